package com.fensarex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.fensarex.game.h5sdk.KtMainActivity;
import com.fensarex.game.h5sdk.KtSplashActivity;
import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.log.CrashHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends GameHarness {

    // The application's start installs the crash handler and initialises the device-id library.
    @Test
    public void applicationStartInitialisesTheLibraries() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals("device-id library initialised", ShadowLog.getLogsForTag("JLibrary").get(0).msg);
    }

    // The page is the init answer's h5_url.
    @Test
    public void mainScreenLoadsTheInitAnswersPage() throws Exception {
        server.h5Url = server.url() + "game/start.html";
        KtMainActivity game = startPlaying();
        assertEquals(server.url() + "game/start.html", loadedUrl(game));
    }

    // The splash asks both permissions; granted or denied, the main screen opens.
    @Test
    public void splashOpensTheGameWhetherPermissionsAreGrantedOrDenied() throws Exception {
        for (int result : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            Activity splash = Robolectric.buildActivity(KtSplashActivity.class).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            assertEquals(2, request.requestedPermissions.length);
            assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{result, result});
            KtMainActivity game = openMain(splash);
            waitFor(() -> loadedUrl(game) != null);
            assertTrue(splash.isFinishing());
        }
    }

    // An init answer with an error code loads no page.
    @Test
    public void failedInitLoadsNoPage() throws Exception {
        server.initCode = 500;
        KtMainActivity game = startGame();
        waitFor(() -> ShadowLog.getLogsForTag("fensarex").stream()
                .anyMatch(log -> log.msg.startsWith("onResult: 2")));
        assertNull(loadedUrl(game));
    }

    // Activation is asked at the first start and not again once stored; the device value stays.
    @Test
    public void activationIsAskedOnceUntilStored() throws Exception {
        int activations = server.requests("sdk/sipequ").size();
        KtMainActivity first = startPlaying();
        assertEquals(activations + 1, server.requests("sdk/sipequ").size());
        String device = KtBaseInfo.gMD5Value;
        assertTrue(device, device.matches("add_[0-9A-F]{32}"));
        main.pause().stop().destroy();
        KtBaseInfo.gMD5Value = null;
        KtMainActivity second = startPlaying();
        assertEquals(activations + 1, server.requests("sdk/sipequ").size());
        assertEquals(device, KtBaseInfo.gMD5Value);
    }

    // A manifest without a channel id is the own channel, whose login dialog opens.
    @Test
    public void missingChannelIdIsTheOwnChannel() throws Exception {
        metaData().remove("FENSAREX_CHANNEL_ID");
        KtMainActivity game = startPlaying();
        game.new JSHook().showLogin();
        waitFor(() -> game.getFragmentManager().findFragmentByTag("loginDialog") != null);
        assertEquals("80001", KtBaseInfo.gChannelId);
    }
}
