/*
 * Callback contract reporting three identifier strings on success, or failure.
 */
package com.fensarex.game.mobile.utils;

public interface AppIdsUpdater {
    void OnIdsAvalid(String oaid, String vaid, String aaid);

    void onFailed();
}
