/*
 * Base plugin contract; callers ask whether a method, named by a string, is supported.
 */
package com.fensarex.game.sdk;

/**
 * 插件基类
 */
public interface KtPlugin {
    boolean isSupportMethod(String funcName);
}
