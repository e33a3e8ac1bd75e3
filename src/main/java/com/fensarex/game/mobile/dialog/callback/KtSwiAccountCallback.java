/*
 * Callback contract with two events, an account switch and a login timeout.
 */
package com.fensarex.game.mobile.dialog.callback;

public interface KtSwiAccountCallback {
    void swiAccount();

    void timeOutLogin();
}
