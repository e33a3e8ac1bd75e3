/*
 * Application subclass whose startup only runs the platform's default onCreate.
 */
package com.fensarex.game.media;

import android.app.Application;

public class MediaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
