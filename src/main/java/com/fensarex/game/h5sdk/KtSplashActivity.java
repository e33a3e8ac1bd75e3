/*
 * Splash screen that makes sure phone-state and storage permissions have been asked for, then
 * opens KtMainActivity after a short countdown. If either permission is missing it requests both
 * through PermissionsUtils. Whether they are granted or refused, it continues to the same
 * countdown, so the game starts either way. Permission results are also forwarded to the SDK.
 */
package com.fensarex.game.h5sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.cmdnx.tt.a.R;
import com.fensarex.game.mobile.FensarexAPI;
import com.fensarex.game.mobile.utils.PermissionsUtils;

public class KtSplashActivity extends Activity {

    private String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_splash);
        // lacksPermissions is true when at least one listed permission is missing, and then the
        // request covers the whole array.
        if(PermissionsUtils.getInstance().lacksPermissions(this,permissions)){
            Log.e("fensarex", "fensarex sdk 进行权限申请");
            PermissionsUtils.getInstance().requestPermission(this, permissions,
                    new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            Log.d("fensarex", "fensarex sdk passPermissons success");
                            appendAnimation();
                        }

                        @Override
                        public void forbitPermissons() {
                            Log.d("fensarex", "fensarex sdk forbitPermissons fail");
                            // A refusal takes the same path as a grant; the game still starts
                            // without the permissions.
                            appendAnimation();
                        }
                    });
        }else{
            Log.e("fensarex", "fensarex sdk 权限已全部申请");
            appendAnimation();
        }

    }

    private void appendAnimation(){
        // 1500 ms in total with a tick every 500 ms; onTick is empty, so only the finish after
        // about 1.5 s matters.
        CountDownTimer timer=new CountDownTimer(1500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Intent i = new Intent(KtSplashActivity.this, KtMainActivity.class);
                KtSplashActivity.this.startActivity(i);
                // The splash finishes after starting the main activity, so back from the game does
                // not return here.
                KtSplashActivity.this.finish();
            }
        };
        //倒计时
        timer.start();
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FensarexAPI.getInstance().onRequestPermissionResult(this,requestCode, permissions, grantResults);
    }
}
