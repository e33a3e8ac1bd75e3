// Stand-in for the TurboAgent ad-reporting SDK (not the real library): logs each event it receives.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {

    public static void init(TurboConfig config) {
        report("init appId=" + config.appId + " appName=" + config.appName + " oaid=" + config.oaidProxy.getOAID());
    }

    public static void onRegister() {
        report("register");
    }

    public static void onPageResume(Activity activity) {
        report("onPageResume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        report("onPagePause " + activity.getClass().getSimpleName());
    }

    public static void onGameCreateRole(String roleName) {
        report("createRole " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        report("upgradeRole " + level);
    }

    public static void onPay(float amount) {
        report("pay " + amount);
    }

    /**
     * Only logs to Logcat; the real TurboAgent reports each event to its ad platform.
     */
    private static void report(String event) {
        Log.i("TurboAgent", event);
    }
}
