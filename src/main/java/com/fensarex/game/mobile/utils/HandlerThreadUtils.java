/*
 * Runs a periodic task on a Handler: startThread posts a runnable that calls upload and reposts
 * itself, and removeCallbacks cancels it and clears both fields so a later start can begin again.
 * The shared instance holds this state between calls.
 */
package com.fensarex.game.mobile.utils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.fensarex.game.sdk.KtUserExtraData;

public class HandlerThreadUtils {
    private static HandlerThreadUtils instance;
    private Handler mHandler;
    private Runnable runnable;

    public HandlerThreadUtils(){

    }

    public static HandlerThreadUtils getInstance(){
        if (instance == null) {
            instance = new HandlerThreadUtils();
        }
        return instance;
    }

    /**
     * Ignored while a loop is running, even with another interval; the Handler binds to the
     * calling thread's Looper, so that thread needs one.
     */
    public void startThread(final Activity context, final int time, final KtUserExtraData ktUserExtraData){
        Log.d("baize","start time:"+time);
        if(mHandler == null && runnable == null){
            Log.d("baize","start .....:"+time);
            mHandler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    upload(context);
                    // The first run is immediate; a time of 30 then repeats every 30000 ms.
                    mHandler.postDelayed(this,time * 1000);
                }
            };
            mHandler.post(runnable);
        }
    }

    public void removeCallbacks(){
        if(mHandler == null && runnable == null)
            return;
        mHandler.removeCallbacks(runnable);
        mHandler = null;
        runnable = null;
    }

    private void upload(Activity context){
    }
}
