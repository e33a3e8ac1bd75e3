package com.fensarex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.fensarex.game.h5sdk.KtMainActivity;
import com.fensarex.game.h5sdk.KtSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends GameHarness {

    @Test
    public void mainScreenLoadsTheInitAnswersPage() throws Exception {
        server.h5Url = server.url() + "game/start.html";
        KtMainActivity game = startGame();
        waitFor(() -> loadedUrl(game) != null);
        assertEquals(server.url() + "game/start.html", loadedUrl(game));
    }
}
