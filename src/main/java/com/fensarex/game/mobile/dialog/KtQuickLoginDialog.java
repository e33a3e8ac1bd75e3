/*
 * Shows the current user's account name and password from KtBaseInfo.gUser with the app name, and
 * calls ScreenshotUtils.copytocustompicturelib once the first layout pass completes. Pressing the
 * enter button opens KtSaveScreensDialog and closes this dialog.
 */
package com.fensarex.game.mobile.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.utils.KtUtils;
import com.fensarex.game.mobile.utils.ScreenshotUtils;

import java.io.IOException;

/**
 * 快速登录对话框
 */

public class KtQuickLoginDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView account;
    private TextView password;
    private TextView appName;
    private Button enterGame;

    @Override
    public String getLayoutId() {
        return "fensarex_dialog_quick";
    }

    @Override
    public void initView(View v) {
        enterGame = (Button) v.findViewById(KtUtils.addRInfo("id", "fensarex_btn_enter_game"));
        account = (TextView) v.findViewById(KtUtils.addRInfo("id", "fensarex_tv_quick_account"));
        password = (TextView) v.findViewById(KtUtils.addRInfo("id", "fensarex_tv_quick_password"));
        appName = (TextView) v.findViewById(KtUtils.addRInfo("id", "fensarex_tv_quick_app_name"));
        appName.setText(KtUtils.addRInfo("string", "app_name"));
        // Global layout fires after the texts set below are laid out; the listener removes itself,
        // so the copy runs only once per view.
        enterGame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // Uses the global KtBaseInfo.gContext cast to Activity, not this fragment's
                    // context; an IOException is only logged and the dialog carries on.
                    ScreenshotUtils.copytocustompicturelib((Activity) KtBaseInfo.gContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                enterGame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

        });
        account.setText(KtBaseInfo.gUser.getUname());
        password.setText(KtBaseInfo.gUser.getPwd());
        enterGame.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == enterGame) {
            KtSaveScreensDialog mKtSaveScreensDialog = new KtSaveScreensDialog();
            // The next dialog is shown through mContext's fragment manager before this one is
            // dismissed.
            mKtSaveScreensDialog.show(mContext.getFragmentManager(), "saveScreensDialog");
            dismiss();
        }
    }
}
