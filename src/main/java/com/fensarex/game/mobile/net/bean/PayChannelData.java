/*
 * Plain holder for one payment option: a display name, an icon value, a remote icon path and a pay
 * type. Each is a String with a getter and a setter, with no validation or defaults beyond null.
 */
package com.fensarex.game.mobile.net.bean;

/**
 * 支付渠道数据解析类
 */

public class PayChannelData {

    /**
     * 支付名称
     */
    private String pay_name;

    /**
     * 支付图标
     */
    private String ico;

    /**
     * 支付方式
     */
    private String paytype;

    /**
     * 远程图标路径
     */
    private String ico_url;

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getIco_url() {
        return ico_url;
    }

    public void setIco_url(String ico_url) {
        this.ico_url = ico_url;
    }
}
