/*
 * Push plugin contract: start and stop push, manage tags and aliases, and schedule a notification
 * from content text.
 */
package com.fensarex.game.sdk;

/**
 * 推送接口
 */
public interface KtPush extends KtPlugin {

    int PLUGIN_TYPE = KtConstants.PLUGIN_TYPE_PUSH;

    void addTags(String... tags);

    void removeTags(String... tags);

    void addAlias(String alias);

    void removeAlias(String alias);

    void scheduleNotification(String content);

    void startPush();

    void stopPush();
}
