/*
 * Drives a countdown on a Button: each tick disables it and shows the remaining whole seconds, and
 * finishing restores the label and re-enables it.
 */
package com.fensarex.game.mobile.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 *获取验证码按钮的倒计时
 */
public class CodeCountDownUtils extends CountDownTimer {

    public Button mView;

    /**
     * Leaves mView null, so it must be assigned before start() or the first tick throws.
     */
    public CodeCountDownUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public CodeCountDownUtils(long millisInFuture, long countDownInterval, Button view) {
        super(millisInFuture, countDownInterval);
        this.mView = view;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,500 ms left shows 59.
        mView.setEnabled(false);
        mView.setText("重新获取(" + millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        mView.setText("获取验证码");
        mView.setEnabled(true);
    }
}
