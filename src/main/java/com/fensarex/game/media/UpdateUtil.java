/*
 * Reports game events (login, registration, page resume and pause, role creation, level ups and
 * payments) to one of two reporting libraries chosen by manifest meta-data. initSDK reads the
 * platform number, app id and app name into static fields, then starts AppLog for platform 1 or
 * TurboAgent for platform 2. Each upload method then branches on that same static platform value.
 * Until initSDK has run, or when the meta-data gives any other number, the platform stays 0 and
 * every upload call does nothing. Callers reach the class through one lazily created instance.
 */
package com.fensarex.game.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

public class UpdateUtil {
    private static UpdateUtil instance;

    public static UpdateUtil getInstance() {
        if (instance == null) {
            instance = new UpdateUtil();
        }
        return instance;
    }

    // 1.头条 2.快手
    private static int SDK_PLATFORM = 0;
    private static int AppId = 0;
    private static String AppName;

    public void initSDK(Activity activity, String oaid) {

        try {
            // GET_META_DATA is required here, or metaData would not be filled from the manifest.
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            SDK_PLATFORM = info.metaData.getInt("FENSAREX_SDK_PLATFORM");
            AppId = info.metaData.getInt("FENSAREX_APPID");
            AppName = info.metaData.getString("FENSAREX_APPNAME");
            Log.d("fensarex", "appid: " + AppId);
            Log.d("fensarex", "appname: " + AppName);
            if (SDK_PLATFORM == 1) {
                // AppLog takes the numeric app id in its string form.
                InitConfig config = new InitConfig(String.valueOf(AppId), "fensarex");
                config.setUriConfig(0);
                config.setLogger(new ILogger() {
                    @Override
                    public void log(String msg, Throwable throwable) {
                        Log.d("fensarex", msg);
                    }
                });
                config.setEnablePlay(true);
                config.setAutoStart(true);
                AppLog.init(activity, config);
                Log.i("fensarex", "头条sdk初始化");
            } else if (SDK_PLATFORM == 2) {
                TurboAgent.init(TurboConfig.TurboConfigBuilder.create(activity)
                        .setAppId(String.valueOf(AppId))
                        .setAppName(AppName)
                        .setOAIDProxy(new OAIDProxy() {
                            @Override
                            public String getOAID() {
                                return oaid;
                            }
                        })
                        .setEnableDebug(true)
                        .build()
                );
                Log.i("fensarex", "快手sdk初始化");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only platform 1 reports logins, so with platform 2 this call has no effect.
     */
    public void uploadLogin() {
        if (SDK_PLATFORM == 1) {
            GameReportHelper.onEventLogin("login", true);
        }
    }

    public void uploadRes() {
        if (SDK_PLATFORM == 1) {
            GameReportHelper.onEventRegister("reg", true);
        } else if (SDK_PLATFORM == 2) {
            TurboAgent.onRegister();
        }

    }

    public void uploadOnResume(Activity activity) {
        if (SDK_PLATFORM == 1) {
            AppLog.onResume(activity);
            Log.i("fensarex", "头条sdk onResume");
        } else if (SDK_PLATFORM == 2) {
            TurboAgent.onPageResume(activity);
        }
    }

    public void uploadOnPause(Activity activity) {
        if (SDK_PLATFORM == 1) {
            AppLog.onPause(activity);
            Log.i("fensarex", "头条sdk onPause");
        } else if (SDK_PLATFORM == 2) {
            TurboAgent.onPagePause(activity);
        }
    }

    public void uploadCreateRole(String name) {
        if (SDK_PLATFORM == 1) {
            GameReportHelper.onEventCreateGameRole(name);
            Log.i("fensarex", "头条sdk CreateRole" + name);
        } else if (SDK_PLATFORM == 2) {
            TurboAgent.onGameCreateRole(name);
        }
    }

    public void uploadUpdateLevel(Integer level) {
        if (SDK_PLATFORM == 1) {
            GameReportHelper.onEventUpdateLevel(level);
            Log.i("fensarex", "头条sdk UpdateLevel" + level);
        } else if (SDK_PLATFORM == 2) {
            TurboAgent.onGameUpgradeRole(level);
        }
    }

    /**
     * The (int) cast drops the fraction for AppLog, so 6.99 is reported as 6, while TurboAgent
     * receives the float unchanged.
     */
    public void uploadPay(float total) {
        if (SDK_PLATFORM == 1) {
            GameReportHelper.onEventPurchase("game", null, null, 1, null, null, true, (int) total);
        } else if (SDK_PLATFORM == 2) {
            TurboAgent.onPay(total);
        }
    }

    private void creatClassByReflection(Context mContext) {

    }


}
