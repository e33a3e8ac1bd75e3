/*
 * Starts the SDK and turns its numeric result codes into calls on the game's KtInitListener.
 * initSDK copies manifest meta-data into KtBaseInfo and, on Android 10 and later, waits up to two
 * seconds for a device id. It then sends one init request, plus an activation request until one
 * has succeeded. KtSDK reports results through onResult, and sdkListener maps each known code to a
 * listener method. pay is the only game call that goes to KtControlCenter whatever the channel.
 */
package com.fensarex.game.mobile.connect;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.fensarex.game.media.UpdateUtil;
import com.fensarex.game.mobile.base.KtAppInfo;
import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.net.api.KtInitAPI;
import com.fensarex.game.mobile.net.bean.BaseResponse;
import com.fensarex.game.mobile.net.bean.InitBean;
import com.fensarex.game.mobile.net.callback.BzHttpCallback;
import com.fensarex.game.mobile.utils.AppIdsUpdater;
import com.fensarex.game.mobile.utils.Constants;
import com.fensarex.game.mobile.utils.Ktsp;
import com.fensarex.game.mobile.utils.MiitHelper;
import com.fensarex.game.sdk.KtInitListener;
import com.fensarex.game.sdk.KtPayParams;
import com.fensarex.game.sdk.KtSDK;
import com.fensarex.game.sdk.KtSDKListener;
import com.fensarex.game.sdk.KtSDKTools;
import com.fensarex.game.sdk.KtUserExtraData;
import com.fensarex.game.sdk.plugin.FensarexUser;
import com.fensarex.game.sdk.verify.KtRealNameInfo;
import com.fensarex.game.sdk.verify.KtToken;

/**
 * Entry point for the game. Each call runs on the main thread and goes either to FensarexUser, when
 * isFensarex is false, or to this SDK's own login, logout and real-name handling.
 */
public class KtConnectSDK {

    private final String TAG = getClass().toString();
    /**
     * Set by the first initSDK after each device-id request, so a later device-id callback or the
     * two-second fallback below starts no second init.
     */
    private boolean hasCallback;
    private KtInitListener listener;
    /**
     * Created lazily by getInstance. Every caller shares this one instance, with its listener and
     * its hasCallback flag.
     */
    private static KtConnectSDK instance;

    /**
     * Returns the last value given to submitExtraData, or null before the first call.
     */
    public KtUserExtraData getExtraData() {
        return extraData;
    }

    private KtUserExtraData extraData;

    public static KtConnectSDK getInstance() {
        if (instance == null) {
            instance = new KtConnectSDK();
        }
        return instance;
    }

    /**
     * SDK初始化
     */
    public void initSDK(Activity activity, Bundle bundle, KtInitListener listener) {
        Log.e("fensarex", "研发 initSDK");
        Log.e("fensarex", "activity : " + activity);
        // setAppInfo must run first. It fills KtBaseInfo.gChannelId, which isFensarex reads, and it
        // starts the init request.
        setAppInfo(activity);
        Log.e("fensarex", "ktBaseInfo.gChannelId : " + KtBaseInfo.gChannelId);
        // Every result that sdkListener forwards goes to this listener. Each initSDK call replaces
        // it.
        this.listener = listener;
        // Registers sdkListener with KtSDK, so codes passed to KtSDK.onResult reach the switch
        // below.
        KtSDK.getInstance().setSDKListener(sdkListener);
        KtSDK.getInstance().init(activity);
        Log.e("fensarex", "onCreate");
        KtSDK.getInstance().onCreate(activity);
    }

    /**
     * 初始化公共数据
     */
    private void setAppInfo(Activity activity) {
        KtAppInfo appInfo = new KtAppInfo();
        appInfo.setCtx(activity);
        appInfo.setGid(KtSDKTools.getMetaData(activity, "FENSAREX_GID"));
        appInfo.setSubId(KtSDKTools.getMetaData(activity, "FENSAREX_SUB_GID"));
        appInfo.setChannelId(KtSDKTools.getMetaData(activity, "FENSAREX_CHANNEL_ID"));
        appInfo.setAdvCid(KtSDK.getInstance().getAdvID());
        appInfo.setPkgId(KtSDK.getInstance().getPkgID());

        // initAppInfo copies these values into KtBaseInfo. A null or empty channel id is later
        // turned into "80001" by isFensarex.
        KtControlCenter.getInstance().initAppInfo(appInfo, activity);
        // Reset so that the guarded initSDK below can run once for this setAppInfo.
        hasCallback = false;
        // From Android 10 (API 29) the device id is an OAID from MiitHelper. Older versions skip
        // the wait and init at once with an empty id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MiitHelper helper = new MiitHelper(new AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaid, String vaid, String aaid) {
                    Log.e("fensarex", "oaid: " + oaid);
                    Log.e("fensarex", "VAID: " + vaid);
                    Log.e("fensarex", "AAID: " + aaid);

                    // A non-empty OAID is cached in the fensarex_device_id_cache preferences under
                    // the key imei. The init below runs whether or not the OAID is empty.
                    if (!TextUtils.isEmpty(oaid)) {
                        Ktsp.AddString(activity, "fensarex_device_id_cache",
                                "imei", oaid);
                    }
                    initSDK(activity, oaid);
                }

                @Override
                public void onFailed() {
                    initSDK(activity, "");
                }
            });
            helper.getDeviceIds(activity);
            // 超时未回调时以空设备码初始化
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!hasCallback) {
                        initSDK(activity, "");
                    }
                }
            }, 2000);
        } else {
            initSDK(activity, "");
        }

        // Activation is requested on every setAppInfo until a 200 response has stored
        // fensarex_active. A failed request is not retried until then.
        if (!isActive(activity)) {
            active(activity);
        }
    }

    /**
     * 登入SDK
     */
    public void loginSDK(Activity activity) {
        Log.e("fensarex", "研发 loginSDK");
        KtSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isFensarex()) {
                    FensarexUser.getInstance().login();
                } else {
                    KtLoginControl.getInstance().login(activity, false, "");
                }
            }
        });
    }

    /**
     * 登出SDK
     */
    public void logoutSDK(Activity activity) {
        Log.e("fensarex", "研发 logoutSDK");
        KtSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isFensarex()) {
                    FensarexUser.getInstance().logout();
                } else {
                    // Clears the auto-login flag and the user before reporting code 8. sdkListener
                    // passes code 8 to onLogoutResult(8).
                    Ktsp.setSharePreferences(activity,
                            Constants.FENSAREX_AUTO_LOGIN, false);
                    setUserInfoNull();
                    KtSDK.getInstance().onResult(8, "fensarex sdk logout success");
                }
            }
        });
    }

    /**
     * 防沉迷调用
     */
    public void queryAntiAddiction(Activity activity) {
        Log.e("fensarex", "研发 queryAntiAddiction");
        KtSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // When isFensarex is true, this call does nothing.
                if (!isFensarex()) {
                    FensarexUser.getInstance().queryAntiAddiction();
                }
            }
        });


    }

    public void realNameRegister(Activity activity) {
        Log.e("fensarex", "研发 realNameRegister");
        KtSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isFensarex()) {
                    FensarexUser.getInstance().realNameRegister();
                } else {
                    // On the own channel, real-name registration opens KtControlCenter's bind-card
                    // dialog.
                    KtControlCenter.getInstance().realNameRegister(activity);
                }
            }
        });
    }

    public void submitExtraData(KtUserExtraData data) {
        Log.e("fensarex", "研发 submitExtraData");
        // Stored before the main-thread dispatch, so getExtraData returns the new data at once.
        // The code 41 reported next has no case in sdkListener's switch.
        this.extraData = data;
        KtSDK.getInstance().onResult(41, "研发 submitExtraData");

        KtSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 非打包渠道
                if (!isFensarex()) {
                    FensarexUser.getInstance().submitExtraData(data);
                } else {
                    KtControlCenter.getInstance().submitExtraData(data);
                }
            }
        });
    }

    /**
     * 退出SDK
     */
    public void exitSDK(Activity activity) {
        Log.e("fensarex", "研发 exitSDK");
        KtSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isFensarex()) {
                    FensarexUser.getInstance().exit();
                } else {
                    // Exit is reported as code 36 at once, with no dialog or request. sdkListener
                    // passes it to onExitSDK.
                    KtSDK.getInstance().onResult(36, "fensarex sdk exit success");
                }
            }
        });
    }

    /**
     * 支付
     */
    public void pay(Activity activity, KtPayParams params) {
        Log.e("fensarex", "研发 pay");
        KtSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Pay is not split by channel. KtControlCenter fetches an order and picks the pay
                // path from the server's answer.
                KtControlCenter.getInstance().pay(activity, params);
            }
        });
    }

    /**
     * 初始化SDK
     *
     * @param oaid 设备唯一码
     */
    private void initSDK(Activity activity, String oaid) {
        // Runs at most once per setAppInfo: the first caller sets hasCallback and every later
        // caller returns here.
        if (hasCallback) {
            return;
        }
        hasCallback = true;
        // UpdateUtil receives the device id, which may be empty, before the init request starts.
        UpdateUtil.getInstance().initSDK(activity, oaid);
        KtInitAPI.initSDK(activity, new BzHttpCallback<InitBean>() {
            @Override
            public void onSuccess(InitBean bean) {
                // Only a 200 code stores the init data in KtBaseInfo.gData and reports 1. Any
                // other code, or a failed request, reports 2, which sdkListener passes on as
                // onInitResult(2).
                if (bean.getCode() == 200) {
                    KtBaseInfo.gData = bean.getData();
                    KtSDK.getInstance().onResult(1, "fensarex sdk init success");
                } else {
                    KtSDK.getInstance().onResult(2, "fensarex sdk init fail");
                }
            }

            @Override
            public void onFailed(String message) {
                KtSDK.getInstance().onResult(2, "fensarex sdk init fail");
            }
        });
    }

    /**
     * 激活
     */
    private void active(Activity activity) {
        KtInitAPI.active(activity, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.getCode() == 200) {
                    Ktsp.setSharePreferences(activity,
                            Constants.FENSAREX_ACTIVE, true);
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    /**
     * 判断激活状态
     */
    public boolean isActive(Context ctx) {
        return Ktsp.getStringKeyForBoolValue(ctx, Constants.FENSAREX_ACTIVE);
    }

    // 判断是否为打包渠道
    public boolean isFensarex() {
        Log.d("fensarex", "ChannelId:" + KtBaseInfo.gChannelId);
        // Example: with no FENSAREX_CHANNEL_ID the id becomes "80001" and the result is true, so
        // the SDK's own login, logout and real-name paths run. A value such as "12345" gives false
        // and sends those calls to FensarexUser.
        if (TextUtils.isEmpty(KtBaseInfo.gChannelId)) {
            Log.e("fensarex", "ChannelId is null");
            KtBaseInfo.gChannelId = "80001";
        }
        return KtBaseInfo.gChannelId.equals("80001");
    }

    private void setUserInfoNull() {
        // Returns early when KtSDK holds no user, which also leaves KtBaseInfo.gUser untouched.
        if (KtSDK.getInstance().getUser() == null) {
            return;
        }

        KtBaseInfo.gUser = null;
        // Each field of the KtSDK user is blanked before setUserNull drops it.
        KtSDK.getInstance().getUser().setExt(null);
        KtSDK.getInstance().getUser().setPartner_uid(null);
        KtSDK.getInstance().getUser().setPartner_uname(null);
        KtSDK.getInstance().getUser().setAccess_token(null);
        KtSDK.getInstance().getUser().setSuc(false);
        KtSDK.getInstance().getUser().setUid(0);
        KtSDK.getInstance().getUser().setUname(null);
        KtSDK.getInstance().setUserNull();
    }

    private KtSDKListener sdkListener = new KtSDKListener() {
        @Override
        public void onLoginResult(String msg) {

        }

        @Override
        public void onResult(int code, String msg) {
            // Codes with no case here, such as 41 and 42, reach the game as nothing.
            switch (code) {
                case 1:
                    listener.onInitResult(1);
                    break;
                case 2:
                    listener.onInitResult(2);
                    break;
                case 5:
                    Log.d("fensarex", "code: " + code);
                    Log.d("fensarex", "msg: " + msg);
                    // Code 5 and a failed onAuthResult both reach the game as onLoginResult(5,
                    // null).
                    listener.onLoginResult(5, null);
                    break;
                case 8:
                    listener.onLogoutResult(8);
                    break;
                case 10:
                    listener.onPayResult(10);
                    break;
                case 11:
                    listener.onPayResult(11);
                    break;
                case 36:
                    listener.onExitSDK(36);
                    break;
                case 37:
                    listener.onExitSDK(37);
                    break;
            }
        }

        @Override
        public void onRealNameResult(KtRealNameInfo info) {
            listener.onRealNameResult(info);
        }

        @Override
        public void onAuthResult(KtToken token) {
            Log.d("fensarex", "suc: " + token.isSuc());
            Log.d("fensarex", "uid: " + token.getUid());
            // A successful token reaches the game as onLoginResult(4, token).
            if (token.isSuc()) {
                listener.onLoginResult(4, token);
            } else {
                listener.onLoginResult(5, null);
            }
        }
    };
}
