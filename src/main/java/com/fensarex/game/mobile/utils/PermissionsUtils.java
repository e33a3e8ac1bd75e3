/*
 * A singleton helper for runtime permission requests. requestPermission stores the result callback
 * and asks the activity with request code 100. The activity must forward its result to
 * onRequestPermissionsResult, which matches the code and calls one of the callback's two methods.
 * Only one callback is held, so a new request replaces the previous one.
 */
package com.fensarex.game.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 运行时权限申请
 */
public class PermissionsUtils {

    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils instance;
    private IPermissionsResult permissionsResult;

    public static PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    /**
     * Returns true as soon as one permission is not granted, and false for an empty array.
     */
    public boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void requestPermission(Activity activity, String[] permissions, IPermissionsResult result) {
        permissionsResult = result;
        // Activity.requestPermissions exists from API 23.
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * 全部授予时passPermissons，否则forbitPermissons
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results with other request codes are ignored. The callback stays set after it has been
        // called.
        if (requestCode != REQUEST_CODE || permissionsResult == null) {
            return;
        }
        // Starting from length > 0 makes an empty result, as after an interrupted request, count
        // as denied. Example: {GRANTED, DENIED} gives true, then true, then false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionsResult.passPermissons();
        } else {
            permissionsResult.forbitPermissons();
        }
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
