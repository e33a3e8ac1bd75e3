package com.fensarex.game.sdk;

/**
 * on start 回调
 */
public interface KtOnStartListener {
    /**
     * Single hook with no arguments, so implementers receive no Activity or state.
     */
    void onStart();
}
