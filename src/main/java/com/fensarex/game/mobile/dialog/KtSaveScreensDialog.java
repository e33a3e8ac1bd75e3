/*
 * Shows the app icon and name and the current account name and password with a countdown, and
 * closes itself when the countdown ends. A nested CountDownTimer writes the whole seconds left
 * into the countdown text and dismisses the dialog on finish. onDestroyView cancels the timer so
 * it stops once the view is gone. As in the quick-login dialog,
 * ScreenshotUtils.copytocustompicturelib runs once after the first layout.
 */
package com.fensarex.game.mobile.dialog;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.utils.KtUtils;
import com.fensarex.game.mobile.utils.ScreenshotUtils;

import java.io.IOException;

/**
 * 保存截图下一步倒计时提示对话框
 */

public class KtSaveScreensDialog extends BaseDialogFragment {

    private TextView countdown;
    private ImageView fensarex_icon;
    private TextView account;
    private TextView password;
    private TextView appName;
    private CodeCountDownUtils mCodeCountDown;


    @Override
    public void initView(View v) {
        countdown = (TextView) v.findViewById(KtUtils.addRInfo("id", "fensarex_tv_countdown"));
        fensarex_icon = (ImageView) v.findViewById(KtUtils.addRInfo("id", "fensarex_icon"));
        fensarex_icon.setImageResource(KtUtils.addRInfo("drawable", "app_icon"));
        account = (TextView) v.findViewById(KtUtils.addRInfo("id", "fensarex_tv_save_account"));
        account.setText(KtBaseInfo.gUser.getUname());
        password = (TextView) v.findViewById(KtUtils.addRInfo("id", "fensarex_tv_save_password"));
        password.setText(KtBaseInfo.gUser.getPwd());
        appName = (TextView) v.findViewById(KtUtils.addRInfo("id", "fensarex_tv_app_name"));
        appName.setText(KtUtils.addRInfo("string", "app_name"));
        // 6000 ms with 1000 ms ticks: the dialog closes about six seconds after it opens.
        mCodeCountDown = new CodeCountDownUtils(countdown,6000,1000);
        mCodeCountDown.start();


        // Removes itself after its first call, so the copy runs once; an IOException is only
        // logged.
        account.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        ScreenshotUtils.copytocustompicturelib(mContext);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    account.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }


        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCodeCountDown.cancel();
    }

    @Override
    public String getLayoutId() {
        return "fensarex_dialog_save_screenshots";
    }

    /**
     * 倒计时内部类，结束后关闭对话框
     */
    class CodeCountDownUtils extends CountDownTimer {
        private TextView mTextView;
        public CodeCountDownUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        /**
         * This is the constructor initView uses; the text view passed here receives every tick.
         */
        public CodeCountDownUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mTextView = textView;
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4300 ms left shows 4.
            mTextView.setText((millisUntilFinished / 1000) + "S后登录");
        }

        @Override
        public void onFinish() {
            // Allowing state loss lets the timer close the dialog even if it finishes after the
            // host has saved its state.
            KtSaveScreensDialog.this.dismissAllowingStateLoss();
        }
    }

}
