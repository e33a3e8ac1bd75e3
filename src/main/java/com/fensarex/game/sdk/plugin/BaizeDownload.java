/*
 * Lazily creates one BaizeDownload on the first getInstance call and returns that same object
 * afterwards.
 */
package com.fensarex.game.sdk.plugin;

public class BaizeDownload {

    private static BaizeDownload instance;

    public static BaizeDownload getInstance() {
        if (instance == null) {
            instance = new BaizeDownload();
        }
        return instance;
    }

}
