package com.fensarex.game.mobile.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.UUID;

@SuppressLint({"NewApi"})
public class DeviceUtil {
    private static final String UNKNOWN = "unknown";

    public DeviceUtil() {
    }

    public static String getModel() {
        String model = Build.MODEL;
        return isNullOrEmpty(model) ? "unknown" : model;
    }

    public static String getSystemVersion() {
        String version = Build.VERSION.RELEASE;
        return version;
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        return brand;
    }

    public static String getMacAddress(Context context) {
        String result = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if(wifiInfo != null) {
            result = wifiInfo.getMacAddress();
            return result == null || result.equals("") ? "null" : result;
        } else {
            return "null";
        }
    }

    public static String getScreenDpi(Activity mActivity) {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return screenWidth + "×" + screenHeight;
    }

    public static String getUniquePsuedoID() {
        String m_szLongID = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;

        try {
            String serial = Build.class.getField("SERIAL").get((Object)null).toString();
            return (new UUID(m_szLongID.hashCode(), (long)serial.hashCode())).toString();
        } catch (Exception e) {
            return (new UUID(m_szLongID.hashCode(), (long)"serial".hashCode())).toString();
        }
    }

    public static String getCachedDeviceId(Context context) {
        String cachedValue = Ktsp.GetString(context, "fensarex_device_id_cache", "imei");
        if("_default_".equals(cachedValue)) {
            cachedValue = Ktsp.GetString(context, "fensarex_device_id_cache", "android_id");
            if("_default_".equals(cachedValue)) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                    if(Build.VERSION.SDK_INT >= 26) {
                        cachedValue = telephonyManager.getImei();
                    } else if(Build.VERSION.SDK_INT >= 23) {
                        cachedValue = telephonyManager.getDeviceId(0);
                    } else {
                        cachedValue = telephonyManager.getDeviceId();
                    }

                    if(isNullOrEmpty(cachedValue)) {
                        cachedValue = getAndroidId(context);
                    } else {
                        Ktsp.AddString(context, "fensarex_device_id_cache", "imei", cachedValue);
                    }
                } catch (Exception e) {
                    cachedValue = getAndroidId(context);
                }
            }
        }

        return cachedValue;
    }

    public static String getAndroidId(Context context) {
        String uniqueId = "";

        try {
            uniqueId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            e.printStackTrace();
            uniqueId = "unknown";
        }

        if(uniqueId != null && uniqueId.length() != 0) {
            return uniqueId;
        } else {
            return "unknown";
        }
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String NetworkType(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        String netType = "";
        if(activeNetInfo != null && activeNetInfo.isConnected()) {
            if(activeNetInfo.getType() == 1) {
                netType = "WIFI";
            } else if(activeNetInfo.getType() == 0) {
                String subtypeName = activeNetInfo.getSubtypeName();
                // Unrecognised subtypes keep the subtype name as the network type
                netType = subtypeName;
                Log.e("cocos2d-x", "Network getSubtypeName : " + subtypeName);
                int networkType = activeNetInfo.getSubtype();
                switch(networkType) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        netType = "2G";
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        netType = "3G";
                        break;
                    case 13:
                        netType = "4G";
                        break;
                    default:
                        if(subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                            netType = "3G";
                        }
                }

                Log.e("cocos2d-x", "Network getSubtype : " + Integer.valueOf(networkType).toString());
            }
        }

        if(isNullOrEmpty(netType)) {
            netType = "unknown";
        }

        Log.e("cocos2d-x", "Network Type : " + netType);
        return netType;
    }

    public static String getConnectWifiSsid(Activity activity){
        WifiManager wifiManager = (WifiManager)activity.getSystemService(activity.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        //ssid 前后各多出一个双引号”:"A_WIFI_Name_10"
        String mSsid = null;
        if (wifiInfo != null) {
            mSsid = wifiInfo.getSSID();
            Log.d("wifiInfo",wifiInfo.toString());
            Log.d("SSID",wifiInfo.getSSID());
        }
        return mSsid;
    }
}
