package com.fensarex.game.sdk;

/**
 * 推送接口
 */
public interface KtPush extends KtPlugin {

    /**
     * Must stay equal to KtConstants.PLUGIN_TYPE_PUSH.
     */
    int PLUGIN_TYPE = 3;

    void addTags(String... tags);

    void removeTags(String... tags);

    void addAlias(String alias);

    void removeAlias(String alias);

    void scheduleNotification(String content);

    void startPush();

    void stopPush();
}
