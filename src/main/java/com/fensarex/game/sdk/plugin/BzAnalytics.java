/*
 * Lazily creates one BzAnalytics on the first getInstance call and returns that same object
 * afterwards.
 */
package com.fensarex.game.sdk.plugin;

public class BzAnalytics {

    private static BzAnalytics instance;

    public static BzAnalytics getInstance() {
        if (instance == null) {
            instance = new BzAnalytics();
        }
        return instance;
    }
}
