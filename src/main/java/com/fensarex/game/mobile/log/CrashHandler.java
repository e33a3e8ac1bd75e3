/*
 * A process-wide handler for uncaught exceptions, created lazily as a singleton. init installs it
 * and remembers whichever handler was there before. On a crash it sends the stack-trace text
 * through KtInitAPI.crashLog and sleeps two seconds so the request can go out. It then passes the
 * exception on to the remembered handler.
 */
package com.fensarex.game.mobile.log;

import android.content.Context;
import android.util.Log;

import com.fensarex.game.mobile.net.api.KtInitAPI;
import com.fensarex.game.mobile.net.bean.BaseResponse;
import com.fensarex.game.mobile.net.callback.BzHttpCallback;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃日志：未捕获的异常先上报服务器，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // Without this check a second init would store this handler as its own predecessor, and
        // uncaughtException would then call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        KtInitAPI.crashLog(mContext, "crash", writer.toString(), new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onFailed(String message) {
            }
        });
        // The send result is ignored, and this fixed 2000 ms pause is the only wait for it. The
        // pause blocks the crashing thread.
        try {
            // 等待日志发出
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            Log.e("fensarex", "crash log wait interrupted");
        }
        // When there was no previous handler, nothing here ends the process.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
