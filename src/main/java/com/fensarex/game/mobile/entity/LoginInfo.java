/*
 * One saved login-history entry. KtLoginUtil fills it from the stored keys name, password and
 * time, where time is epoch milliseconds taken when the entry was saved.
 */
package com.fensarex.game.mobile.entity;

/**
 * 登录历史中的一个帐号：帐号、密码、登录时间
 */
public class LoginInfo {

    private String u;
    private String p;
    private long time;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
