// Stand-in for the AppLog ad-reporting SDK (not the real library): logs each game event it receives.
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventLogin(String method, boolean success) {
        AppLog.report("login " + method + " " + success);
    }

    public static void onEventRegister(String method, boolean success) {
        AppLog.report("register " + method + " " + success);
    }

    public static void onEventCreateGameRole(String roleName) {
        AppLog.report("create_gamerole " + roleName);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.report("update_level " + level);
    }

    /**
     * Reports only type, amount and success; the real helper also sends the other arguments.
     */
    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        AppLog.report("purchase " + type + " " + amount + " " + success);
    }
}
