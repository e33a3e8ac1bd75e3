/*
 * A lazily created singleton at the centre of the SDK. The Application hooks build the application
 * listeners named in manifest meta-data and pass events on to them. init stores the game activity,
 * empties the activity-callback list and starts the user and pay plugins. From then on, the
 * activity's lifecycle, permission, intent and result events go to every registered callback in
 * registration order. Results go to the single KtSDKListener, and onLoginResult also keeps the
 * logged-in token for getUser.
 */
package com.fensarex.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fensarex.game.sdk.plugin.FensarexPay;
import com.fensarex.game.sdk.plugin.FensarexUser;
import com.fensarex.game.sdk.verify.KtRealNameInfo;
import com.fensarex.game.sdk.verify.KtToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK core: holds the game activity, the current user and the listener, and hands activity and
 * application events on to the registered plugin callbacks and application listeners.
 */
public class KtSDK {

    private static KtSDK instance;

    /**
     * Bound to the main looper when created, so posted runnables run on the main thread whatever
     * thread made the instance.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private Application application;
    /**
     * Holds the game Activity passed to init and is null until then. getContext hands it to code
     * such as KtPluginFactory.
     */
    private Activity context;
    private KtSDKListener listener;
    private KtToken tokenData;
    /**
     * Plain ArrayLists walked with for-each. Adding a callback from inside a forwarded event while
     * the loop runs throws ConcurrentModificationException.
     */
    private final List<KtActivityCallback> activityCallbacks = new ArrayList<>();
    private final List<KtApplicationListener> applicationListeners = new ArrayList<>();

    public static KtSDK getInstance() {
        if (instance == null) {
            instance = new KtSDK();
        }
        return instance;
    }

    /**
     * Creates the application listeners that the meta-data FENSAREX_APPLICATION_LISTENER names
     * (class names separated by commas).
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        this.application = application;
        // Clearing first means a second call replaces the listeners instead of adding duplicates.
        applicationListeners.clear();
        String names = KtSDKTools.getMetaData(base, "FENSAREX_APPLICATION_LISTENER");
        if (!TextUtils.isEmpty(names)) {
            for (String name : names.split(",")) {
                try {
                    // Example: "a.B, c.D" splits into "a.B" and " c.D", and trim removes the
                    // space. A class that fails to load, has no public no-argument constructor, or
                    // is not a KtApplicationListener is logged and skipped.
                    applicationListeners.add((KtApplicationListener) Class.forName(name.trim()).newInstance());
                } catch (Exception e) {
                    Log.e("fensarex", "application listener " + name + " not created: " + e);
                }
            }
        }
        // Listeners receive attachBaseContext only after all of them exist, in manifest order.
        for (KtApplicationListener l : applicationListeners) {
            l.onBzProxyAttachBaseContext(base);
        }
    }

    public void onAppCreate(Application application) {
        this.application = application;
        // Uses the listeners built in onAppAttachBaseContext. Without that call the list is empty
        // and nothing is notified.
        for (KtApplicationListener l : applicationListeners) {
            l.onBzProxyCreate();
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (KtApplicationListener l : applicationListeners) {
            l.onBzProxyConfigurationChanged(newConfig);
        }
    }

    public void init(Activity activity) {
        this.context = activity;
        // The plugins register their activity callbacks again as they are created.
        activityCallbacks.clear();
        // Starting the user plugin before the pay plugin fixes the order of anything they
        // register.
        FensarexUser.getInstance().init();
        FensarexPay.getInstance().init();
    }

    public Activity getContext() {
        return context;
    }

    public void setSDKListener(KtSDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(KtActivityCallback callback) {
        activityCallbacks.add(callback);
    }

    public void runOnMainThread(Runnable runnable) {
        // Already on the main thread, the runnable runs inline before this method returns.
        // Otherwise it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainThreadHandler.post(runnable);
        }
    }

    public void onResult(int code, String msg) {
        // Logged even without a listener. With no listener the result goes nowhere else.
        Log.d("fensarex", "onResult: " + code + " " + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * result is the JSON of JsonUtil.getThirdLoginParam; it becomes the current user.
     */
    public void onLoginResult(String result) {
        Log.d("fensarex", "onLoginResult: " + result);
        // Starts as an empty token so that a parse failure still leaves an object to report.
        KtToken token = new KtToken();
        try {
            JSONObject json = new JSONObject(result);
            // getInt also accepts a numeric string such as "123". A missing or non-numeric key
            // leaves the empty token in place.
            token = new KtToken(json.getInt("uid"), null, json.getString("uname"), null,
                    json.getString("token"), null);
        } catch (Exception e) {
            Log.e("fensarex", "login result not read: " + e);
        }
        // Only a token whose isSuc is true becomes the current user. Any other result makes
        // getUser return null, even if a user was logged in before.
        tokenData = token.isSuc() ? token : null;
        if (listener != null) {
            // The listener gets the raw JSON first and then the token, whether or not the login
            // succeeded.
            listener.onLoginResult(result);
            listener.onAuthResult(token);
        }
    }

    public void onRealNameResult(KtRealNameInfo info) {
        if (listener != null) {
            listener.onRealNameResult(info);
        }
    }

    public KtToken getUser() {
        return tokenData;
    }

    public void setUserNull() {
        // getUser stays null until the next successful onLoginResult.
        tokenData = null;
    }

    public int getAdvID() {
        return getIntMetaData("FENSAREX_ADV_ID");
    }

    public int getPkgID() {
        return getIntMetaData("FENSAREX_PKG_ID");
    }

    private int getIntMetaData(String key) {
        String value = KtSDKTools.getMetaData(application, key);
        // Example: meta-data 80001 reads as "80001", which gives 80001, and an absent key gives 0.
        // A non-numeric value throws NumberFormatException. application is set by the Application
        // hooks and is null before them.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    /**
     * Each forwarding method walks the callbacks in registration order. The activity argument is
     * not passed on.
     */
    public void onCreate(Activity activity) {
        for (KtActivityCallback callback : activityCallbacks) {
            callback.onCreate();
        }
    }

    public void onStart(Activity activity) {
        for (KtActivityCallback callback : activityCallbacks) {
            callback.onStart();
        }
    }

    public void onResume(Activity activity) {
        for (KtActivityCallback callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onPause(Activity activity) {
        for (KtActivityCallback callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onStop(Activity activity) {
        for (KtActivityCallback callback : activityCallbacks) {
            callback.onStop();
        }
    }

    public void onDestroy(Activity activity) {
        for (KtActivityCallback callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onRestart(Activity activity) {
        for (KtActivityCallback callback : activityCallbacks) {
            callback.onRestart();
        }
    }

    /**
     * Every callback is told, and none can stop the others from hearing the event.
     */
    public void onBackPressed() {
        for (KtActivityCallback callback : activityCallbacks) {
            callback.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (KtActivityCallback callback : activityCallbacks) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Every callback receives every request code, so each must filter for its own.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (KtActivityCallback callback : activityCallbacks) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onNewIntent(Intent intent) {
        for (KtActivityCallback callback : activityCallbacks) {
            callback.onNewIntent(intent);
        }
    }

    /**
     * As with permissions, each callback must check requestCode itself.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (KtActivityCallback callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (KtActivityCallback callback : activityCallbacks) {
            callback.onWindowFocusChanged(hasFocus);
        }
    }
}
