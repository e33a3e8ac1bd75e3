/*
 * Small platform helpers: a resource lookup by name, checks for two apps, and the game's version
 * code.
 */
package com.fensarex.game.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.sdk.utils.KtResourceHelper;

public class KtUtils {

    /**
     * 按类型和名称取资源ID，如 addRInfo("layout", "fensarex_dialog_pay")；找不到时为0
     */
    public static int addRInfo(String type, String name) {
        // Resolves against the shared KtBaseInfo.gContext rather than a caller's context, using
        // the text R.type.name.
        return KtResourceHelper.getIdentifier(KtBaseInfo.gContext, "R." + type + "." + name);
    }

    public static boolean isWxInstall(Context context) {
        try {
            // Counts the app as installed when its package record exists. Any lookup failure means
            // not installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkAliPayInstalled(Context context) {
        // Tests whether any activity handles the alipays scheme instead of looking up a package
        // name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static String getGameVersionCode(Activity activity) {
        try {
            // The numeric version code as text, so 12 becomes "12". A failed lookup gives "".
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
