/*
 * Saves a screenshot of an activity to the public Pictures folder. The window's decor view is
 * drawn into a bitmap of its size. On Android 8.0 and later, each showing dialog of a
 * DialogFragment in the activity's fragment manager is drawn on top at its offset. The PNG goes to
 * Pictures/fensarex and is handed to the media scanner so that gallery apps list it.
 */
package com.fensarex.game.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截屏保存到相册：活动窗口，再叠上正在显示的对话框窗口
 */
public class ScreenshotUtils {

    public static void copytocustompicturelib(Activity activity) throws IOException {
        View view = activity.getWindow().getDecorView();
        // Needs a laid-out view, because a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // FragmentManager.getFragments exists only from API 26, so older versions save the
        // activity window alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int[] origin = new int[2];
            view.getLocationOnScreen(origin);
            for (Fragment fragment : activity.getFragmentManager().getFragments()) {
                // Only dialogs owned by a DialogFragment are drawn. A plain Dialog does not appear
                // in the picture.
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    View dialogView = dialog.getWindow().getDecorView();
                    int[] at = new int[2];
                    dialogView.getLocationOnScreen(at);
                    canvas.save();
                    // Example: a window at (0,0) and a dialog at (27,600) put the dialog 27 pixels
                    // right and 600 down. save and restore keep this shift from carrying over to
                    // the next dialog.
                    canvas.translate(at[0] - origin[0], at[1] - origin[1]);
                    dialogView.draw(canvas);
                    canvas.restore();
                }
            }
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "fensarex");
        // isDirectory is tested first so that an existing folder is not an error. Otherwise a
        // false result from mkdirs becomes an IOException.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Names differ by the millisecond, as in account_<ms>.png.
        File file = new File(dir, "account_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The quality value of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed even when compress throws, and that exception still leaves the
            // method.
            out.close();
        }
        // The scan runs in the background with no callback, so this method returns before the
        // gallery knows about the file.
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
    }
}
