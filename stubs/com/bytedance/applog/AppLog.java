// Stand-in for the AppLog ad-reporting SDK (not the real library): logs each event it receives.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Events only reach Logcat and the config's logger; the real AppLog uploads them.
 */
public class AppLog {

    static InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        report("init appId=" + initConfig.appId + " channel=" + initConfig.channel);
    }

    public static void onResume(Activity activity) {
        report("onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        report("onPause " + activity.getClass().getSimpleName());
    }

    static void report(String event) {
        Log.i("AppLog", event);
        if (config != null && config.logger != null) {
            config.logger.log("AppLog " + event, null);
        }
    }
}
