/*
 * Writes the remaining whole seconds into a Button's label on each tick. Finishing changes
 * nothing, so the last tick's text stays and the button is never disabled.
 */
package com.fensarex.game.mobile.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 *切换帐号按钮的倒计时
 */
public class CountDownTimerUtils extends CountDownTimer {

    public Button mView;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public CountDownTimerUtils(long millisInFuture, long countDownInterval, Button view) {
        super(millisInFuture, countDownInterval);
        this.mView = view;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        mView.setText("切换帐号(" + millisUntilFinished/1000 +")S");
    }

    @Override
    public void onFinish() {
    }
}
