/*
 * Plain holder for the Context, game id, sub id, channel id, advertising channel id and package
 * id. KtConnectSDK.setAppInfo fills one from manifest meta-data and from KtSDK, then passes it on.
 */
package com.fensarex.game.mobile.base;

import android.content.Context;

/**
 * Carries the values read in setAppInfo to KtControlCenter.initAppInfo, which copies each field into
 * the static fields of KtBaseInfo. Nothing here checks them.
 */
public class KtAppInfo {

    private Context ctx;
    private String gid;
    private String subId;
    private String channelId;
    /**
     * advCid and pkgId come from KtSDK.getAdvID and getPkgID, not from manifest meta-data.
     */
    private int advCid;
    private int pkgId;

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getAdvCid() {
        return advCid;
    }

    public void setAdvCid(int advCid) {
        this.advCid = advCid;
    }

    public int getPkgId() {
        return pkgId;
    }

    public void setPkgId(int pkgId) {
        this.pkgId = pkgId;
    }
}
