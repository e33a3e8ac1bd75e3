/*
 * Shows msg as a short toast. Toast.makeText needs a thread with a Looper, usually the main
 * thread.
 */
package com.fensarex.game.mobile.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
