/*
 * Builds and shows loading dialogs that inflate one layout, put a message into its text view and
 * apply a style looked up by name through KtUtils.addRInfo. The static methods keep the most
 * recent dialog in one class-wide field, so cancelDialogForLoading can close it from any caller.
 * The instance methods keep their own dialog per object, which cancelCustomDialogForLoading on
 * that same object closes. For either pair, show must run before cancel, because cancel does
 * nothing while its field is null.
 */
package com.fensarex.game.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensarex.game.mobile.utils.KtUtils;

/**
 * @describe 加载中对话框
 */

public class KtLoadingDialog {

    /**
     * Each static show overwrites this shared field, so a cancel reaches only the dialog shown
     * last, and earlier ones are no longer reachable from here.
     */
    private static Dialog mLoadingDialog;
    /**
     * Per-instance counterpart for the custom methods, so separate objects each hold and cancel
     * their own dialog.
     */
    private Dialog mCustomLoadingDialog;

    /**
     * 显示加载中对话框
     *
     * @param context
     * @param msg
     */
    public static Dialog showDialogForLoading(Activity context, String msg, boolean cancelable) {
        // Inflated with no parent, so the match-parent params passed to setContentView decide its
        // size.
        View view = LayoutInflater.from(context).inflate(KtUtils.addRInfo("layout", "fensarex_dialog_loading"), null);
        TextView text = (TextView) view.findViewById(KtUtils.addRInfo("id", "fensarex_tv_loadview_msg"));
        text.setText(msg);
        mLoadingDialog = new Dialog(context, KtUtils.addRInfo("style", "fensarex_CustomDialog"));
        mLoadingDialog.setCancelable(cancelable);
        // Touches outside never close it; when cancelable is true only the back key can.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    /**
     * Same steps as the overload above, with a fixed message and cancelable always true.
     */
    public static Dialog showDialogForLoading(Activity context) {
        View view = LayoutInflater.from(context).inflate(KtUtils.addRInfo("layout", "fensarex_dialog_loading"), null);
        TextView text = (TextView) view.findViewById(KtUtils.addRInfo("id", "fensarex_tv_loadview_msg"));
        text.setText("加载中...");
        mLoadingDialog = new Dialog(context, KtUtils.addRInfo("style", "fensarex_CustomDialog"));
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    /**
     * 关闭加载中对话框
     *
     */
    public static void cancelDialogForLoading() {

        // The field is null only before the first static show; after a cancel it still holds the
        // old dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * 自定义加载中对话框
     */
    public Dialog showCustomDialogForLoading(Activity context) {
        initCustomDiaLoading(context, "加载中...");
        return mCustomLoadingDialog;
    }

    /**
     * 自定义加载中对话框
     */
    public Dialog showCustomDialogForLoading(Activity context, String msg) {
        initCustomDiaLoading(context, msg);
        return mCustomLoadingDialog;
    }

    private void initCustomDiaLoading(Activity context, String msg) {
        View view = LayoutInflater.from(context).inflate(KtUtils.addRInfo("layout", "fensarex_dialog_loading"), null);
        TextView text = (TextView) view.findViewById(KtUtils.addRInfo("id", "fensarex_tv_loadview_msg"));
        text.setText(msg);
        mCustomLoadingDialog = new Dialog(context, KtUtils.addRInfo("style", "fensarex_CustomDialog"));
        mCustomLoadingDialog.setCancelable(true);
        mCustomLoadingDialog.setCanceledOnTouchOutside(false);
        // Unlike the static path, this sets the window type to an ordinary application window
        // before content is set and shown.
        mCustomLoadingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        mCustomLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mCustomLoadingDialog.show();

    }

    /**
     * 关闭自定义加载中对话框
     */
    public void cancelCustomDialogForLoading() {
        if (mCustomLoadingDialog != null) {
            mCustomLoadingDialog.cancel();
        }
    }

}
