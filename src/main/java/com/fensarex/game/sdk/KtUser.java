/*
 * The contract for the user plugin: login, logout, anti-addiction query, real-name registration,
 * exit, and role-data reporting.
 */
package com.fensarex.game.sdk;

/**
 * 用户接口
 */
public interface KtUser extends KtPlugin {

    int PLUGIN_TYPE = KtConstants.PLUGIN_TYPE_USER;

    void login();

    void logout();

    void queryAntiAddiction();

    void realNameRegister();

    void exit();

    void submitExtraData(KtUserExtraData extraData);
}
