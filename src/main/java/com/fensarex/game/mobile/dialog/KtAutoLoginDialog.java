/*
 * Shows the stored account name for about three seconds with a switch-account button, then logs in
 * automatically. A Timer posts a message every second to a Handler on the thread that built the
 * dialog; the Handler counts duration down. Once duration drops below zero, the Handler closes the
 * dialog and calls callback.timeOutLogin. Tapping the button instead stops the timer and calls
 * callback.swiAccount, while a CountDownTimerUtils runs the button over the same three seconds.
 */
package com.fensarex.game.mobile.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensarex.game.mobile.dialog.callback.KtSwiAccountCallback;
import com.fensarex.game.mobile.utils.CountDownTimerUtils;
import com.fensarex.game.mobile.utils.KtUtils;

import java.util.Timer;
import java.util.TimerTask;

public class KtAutoLoginDialog extends BaseDialogFragment implements View.OnClickListener {

    private Button switchLogin;


    private TextView mAccount;
    private KtSwiAccountCallback callback;
    private String name;

    private Timer mTimer;//定时器
    private TimerTask mTask;
    /**
     * Milliseconds left. The first tick comes at 0 ms and ticks are 1000 ms apart, so duration
     * goes 2000, 1000, 0, -1000, and timeOutLogin fires on the fourth tick, about 3000 ms after
     * the start.
     */
    private long duration = 3000;
    private CountDownTimerUtils mCountDown;
    //3秒内没用的话，就执行自动登陆

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            duration -= 1000;
            if (duration < 0) {
                // Cancels further ticks before the dialog closes and the callback starts the
                // login.
                stopTimer();

                dismissAllowingStateLoss();
                //触发自动登录回调
                callback.timeOutLogin();
            }
        }
    };

    public KtAutoLoginDialog(KtSwiAccountCallback callback, String name) {
        this.callback = callback;
        this.name = name;
    }

    /** Used when the system restores the dialog: its login is gone, so onCreate closes it. */
    public KtAutoLoginDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a callback neither the timeout nor the switch button could be handled.
        if (callback == null) {
            dismissAllowingStateLoss();
        }
    }


    @Override
    public void initView(View view) {
        switchLogin = (Button) view.findViewById(KtUtils.addRInfo("id", "fensarex_btn_switch"));
        mAccount = (TextView) view.findViewById(KtUtils.addRInfo("id", "fensarex_tv_auto_account"));
        mAccount.setText(name);

        switchLogin.setOnClickListener(this);
        // Both countdowns use 3000 ms in 1000 ms steps, so the button and the timeout run over the
        // same span.
        mCountDown = new CountDownTimerUtils(3000, 1000, switchLogin);//创建CountDownTimerUtils对象
        mCountDown.start();
        startTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window from the shorter screen side, 80% wide and 50% high; for example, a
        // 1920x1080 landscape screen gives 864x540.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (outMetrics.widthPixels > outMetrics.heightPixels) {
                getDialog()
                        .getWindow()
                        .setLayout(
                                (int) (outMetrics.heightPixels * 0.8),
                                (int) (outMetrics.heightPixels * 0.5));
            } else {
                getDialog()
                        .getWindow()
                        .setLayout(
                                (int) (outMetrics.widthPixels * 0.8),
                                (int) (outMetrics.widthPixels * 0.5));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping here keeps the Timer from posting ticks after the view is gone.
        stopTimer();
        mCountDown.cancel();
    }

    @Override
    public String getLayoutId() {
        return "fensarex_dialog_auto_login";
    }


    @Override
    public void onClick(View v) {
        // The timer stops before swiAccount is called, so the timeout cannot also start a login.
        if (v == switchLogin) {
            stopTimer();

            callback.swiAccount();
            dismiss();
        }

    }

    private void startTimer() {
        mTimer = new Timer();
        mTask = new TimerTask() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        };
        mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * Both fields are nulled after cancelling, so repeated calls do nothing.
     */
    private void stopTimer() {

        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }


        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


}
