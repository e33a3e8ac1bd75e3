package com.fensarex.game.mobile.net.callback;

/**
 * The answer is parsed into T, which KtHttpUtil reads from the implementing class's type argument.
 */
public interface BzHttpCallback<T> {

    void onSuccess(T t);

    void onFailed(String message);
}
