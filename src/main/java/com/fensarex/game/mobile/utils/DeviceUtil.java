/*
 * Static helpers that read device and network details and return them as strings, several falling
 * back to a placeholder such as "unknown" or "null" instead of a blank. Each getter works alone
 * except getCachedDeviceId, which reads the Ktsp store and falls back to getAndroidId;
 * isNullOrEmpty backs the blank checks.
 */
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
        return isNullOrEmpty(model) ? UNKNOWN : model;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getMacAddress(Context context) {
        String result = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if(wifiInfo != null) {
            result = wifiInfo.getMacAddress();
            // Gives the text "null", not a null reference, when the address is empty or missing,
            // and likewise when no Wi-Fi service or connection info exists.
            return result == null || result.equals("") ? "null" : result;
        } else {
            return "null";
        }
    }

    // Despite the name, returns the display's pixel width and height joined by a multiplication
    // sign, for example "1080×1920".
    public static String getScreenDpi(Activity mActivity) {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return screenWidth + "×" + screenHeight;
    }

    public static String getUniquePsuedoID() {
        // The seed is "35" followed by seven digits, each the last digit of a Build field's
        // length; a BRAND of "google" (6 characters) contributes 6, so the seed is always nine
        // characters.
        String m_szLongID = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;

        try {
            // SERIAL is read by reflection; the seed's hash fills the UUID's high 64 bits and the
            // serial's hash the low bits, so the same build fields and serial always give the same
            // UUID.
            String serial = Build.class.getField("SERIAL").get(null).toString();
            return (new UUID(m_szLongID.hashCode(), serial.hashCode())).toString();
        } catch (Exception e) {
            // If the field lookup or its toString fails, the literal "serial" is hashed instead,
            // so devices with equal seeds share one UUID.
            return (new UUID(m_szLongID.hashCode(), "serial".hashCode())).toString();
        }
    }

    // Tries the cached "imei" entry, then the cached "android_id" entry, treating "_default_" as a
    // miss; only when both miss does it query the telephony service, choosing the call by API
    // level.
    public static String getCachedDeviceId(Context context) {
        String cachedValue = Ktsp.GetString(context, "fensarex_device_id_cache", "imei");
        if("_default_".equals(cachedValue)) {
            cachedValue = Ktsp.GetString(context, "fensarex_device_id_cache", "android_id");
            if("_default_".equals(cachedValue)) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        cachedValue = telephonyManager.getImei();
                    } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        cachedValue = telephonyManager.getDeviceId(0);
                    } else {
                        cachedValue = telephonyManager.getDeviceId();
                    }

                    // A blank telephony result falls back to the Android ID, which is returned but
                    // not cached, so the next call repeats this query.
                    if(isNullOrEmpty(cachedValue)) {
                        cachedValue = getAndroidId(context);
                    } else {
                        // Only a non-blank telephony identifier is cached, so later calls return
                        // it from the first lookup.
                        Ktsp.AddString(context, "fensarex_device_id_cache", "imei", cachedValue);
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing permission or a null service, also falls
                    // back to the Android ID.
                    cachedValue = getAndroidId(context);
                }
            }
        }

        return cachedValue;
    }

    public static String getAndroidId(Context context) {
        String uniqueId = "";

        try {
            uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            uniqueId = UNKNOWN;
        }

        // Null, empty and failed lookups all yield "unknown"; a whitespace-only ID passes this
        // check.
        if(uniqueId != null && uniqueId.length() != 0) {
            return uniqueId;
        } else {
            return UNKNOWN;
        }
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    // Classifies the active connection as "WIFI", "2G", "3G", "4G", the raw subtype name, or
    // "unknown" when nothing is connected or the result is blank, logging each step under the
    // "cocos2d-x" tag.
    public static String NetworkType(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        String netType = "";
        if(activeNetInfo != null && activeNetInfo.isConnected()) {
            if(activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "WIFI";
            } else if(activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subtypeName = activeNetInfo.getSubtypeName();
                // Unrecognised subtypes keep the subtype name as the network type
                netType = subtypeName;
                Log.e("cocos2d-x", "Network getSubtypeName : " + subtypeName);
                int networkType = activeNetInfo.getSubtype();
                switch(networkType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "4G";
                        break;
                    default:
                        // Unmatched subtypes still count as "3G" when named TD-SCDMA, WCDMA or
                        // CDMA2000, ignoring case; a subtype named "wcdma" gives "3G".
                        if(subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                            netType = "3G";
                        }
                }

                Log.e("cocos2d-x", "Network getSubtype : " + networkType);
            }
        }

        if(isNullOrEmpty(netType)) {
            netType = UNKNOWN;
        }

        Log.e("cocos2d-x", "Network Type : " + netType);
        return netType;
    }

    // Returns null when there is no Wi-Fi service or connection info; otherwise the SSID exactly
    // as reported, quotes included.
    public static String getConnectWifiSsid(Activity activity){
        WifiManager wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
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
