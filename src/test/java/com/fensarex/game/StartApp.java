package com.fensarex.game;

import com.fensarex.game.h5sdk.KtMainActivity;

import org.junit.Test;

/**
 * The app's start (README): launches KtSplashActivity against the stand-in platform server, waits
 * out the splash and prints the page that KtMainActivity loaded. Run only by name.
 */
public class StartApp extends GameHarness {

    @Test
    public void start() throws Exception {
        KtMainActivity game = startPlaying();
        System.out.println("KtMainActivity loaded: " + loadedUrl(game));
    }
}
