package com.fensarex.game.sdk;

/**
 * 用户接口
 */
public interface KtUser extends KtPlugin {

    /**
     * Must stay equal to KtConstants.PLUGIN_TYPE_USER.
     */
    int PLUGIN_TYPE = 1;

    void login();

    void logout();

    void queryAntiAddiction();

    void realNameRegister();

    void exit();

    void submitExtraData(KtUserExtraData extraData);
}
