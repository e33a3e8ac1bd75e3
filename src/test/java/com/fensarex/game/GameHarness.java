package com.fensarex.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.fensarex.game.h5sdk.KtMainActivity;
import com.fensarex.game.h5sdk.KtSplashActivity;
import com.fensarex.game.mobile.base.KtBaseInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.PlatformServer;

/**
 * Starts the app as a user does (splash, then the game page) against the stand-in platform
 * server, with the SDK's process-wide state reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {

    protected static PlatformServer server;
    protected Application app;
    protected ActivityController<KtMainActivity> main;

    @Before
    public void resetGame() throws Exception {
        if (server == null) {
            server = new PlatformServer();
        }
        server.initCode = 200;
        server.switchPay = 2;
        System.setProperty("fensarex.api", server.url());
        ShadowEnvironment.setExternalStorageState("mounted");
        app = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"sdk.KtSDK", "sdk.KtPluginFactory", "sdk.plugin.FensarexUser",
                "sdk.plugin.FensarexPay", "mobile.connect.KtConnectSDK", "mobile.connect.KtLoginControl",
                "mobile.connect.KtControlCenter", "mobile.utils.PermissionsUtils", "mobile.FensarexAPI"}) {
            setStatic(Class.forName("com.fensarex.game." + name), "instance", null);
        }
        KtBaseInfo.gUser = null;
        KtBaseInfo.gData = null;
        KtBaseInfo.gChannelId = null;
        // The own channel's manifest; a test changes it before the game starts.
        metaData().remove("FENSAREX_PLUGIN_1");
        metaData().remove("FENSAREX_PLUGIN_2");
        metaData().putInt("FENSAREX_CHANNEL_ID", 80001);
        metaData().putInt("FENSAREX_SDK_PLATFORM", 0);
        // KtApplication's start reached KtSDK before the reset: hand it the application again.
        com.fensarex.game.sdk.KtSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
    }

    protected static void setStatic(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected Bundle metaData() throws Exception {
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    /** Runs the main looper, and waits on the network, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Splash with the permissions already granted, then the main screen it opens. */
    protected KtMainActivity startGame() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(KtSplashActivity.class).setup().get();
        return openMain(splash);
    }

    /** startGame(), then waits until the game page has loaded. */
    protected KtMainActivity startPlaying() throws Exception {
        KtMainActivity game = startGame();
        waitFor(() -> loadedUrl(game) != null);
        return game;
    }

    /** Waits out the splash's 1.5 s and starts the main screen it asked for. */
    protected KtMainActivity openMain(Activity splash) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        main = Robolectric.buildActivity(KtMainActivity.class, next).setup();
        return main.get();
    }

    protected static WebView page(KtMainActivity activity) {
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(com.cmdnx.tt.a.R.id.fensarex_wv_game);
        return (WebView) x5.getView();
    }

    protected static String loadedUrl(KtMainActivity activity) {
        return shadowOf(page(activity)).getLastLoadedUrl();
    }
}
