/*
 * Holds the settings returned by initialization as plain strings, with a getter and setter for
 * each field and a toString that prints them all. Every field, including switches and orientation,
 * is a String that starts as null, so readers must compare text and handle null themselves. The
 * class parses and checks nothing.
 */
package com.fensarex.game.mobile.net.bean;

/**
 * 初始化数据信息
 */

public class InitData {


    private String apple_id;//苹果ID
    private String pay_notify_url;//充值通知地址
    private String h5_url;//Web SDK地址
    /**
     * Stored as text rather than a boolean. No conversion happens in this class, so the value's
     * format is whatever the setter received.
     */
    private String quick_login;//快速登录开关
    private String bind_phone;// 出现绑定手机页面的事件
    private String bind_idcard;//出现绑定身份证页面的事件
    private String apple_check;//苹果支付开关
    /**
     * Also held as text, so any test against a flag value is left to the caller.
     */
    private String is_vertical;//是否是竖屏
    private String layout;//布局
    private String show_init;//是否显示初始化页面
    private String lang;//语言
    /**
     * switch_pay and pay_rule are also kept as raw strings; this class does not interpret the rule
     * text.
     */
    private String switch_pay;//是否支持支付
    private String pay_rule;//支付规则
    private String h5_apple;//是否支持苹果支付
    /**
     * Has no fixed meaning in this class; it is stored and printed like the other fields.
     */
    private String remark;


    /**
     * Getters return the stored reference as it is, with no default substituted for null.
     */
    public String getApple_id() {
        return apple_id;
    }

    /**
     * Setters accept any value, including null, and replace the field without validation.
     */
    public void setApple_id(String apple_id) {
        this.apple_id = apple_id;
    }

    public String getPay_notify_url() {
        return pay_notify_url;
    }

    public void setPay_notify_url(String pay_notify_url) {
        this.pay_notify_url = pay_notify_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getQuick_login() {
        return quick_login;
    }

    public void setQuick_login(String quick_login) {
        this.quick_login = quick_login;
    }

    public String getBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(String bind_phone) {
        this.bind_phone = bind_phone;
    }

    public String getBind_idcard() {
        return bind_idcard;
    }

    public void setBind_idcard(String bind_idcard) {
        this.bind_idcard = bind_idcard;
    }

    public String getApple_check() {
        return apple_check;
    }

    public void setApple_check(String apple_check) {
        this.apple_check = apple_check;
    }

    public String getIs_vertical() {
        return is_vertical;
    }

    public void setIs_vertical(String is_vertical) {
        this.is_vertical = is_vertical;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getShow_init() {
        return show_init;
    }

    public void setShow_init(String show_init) {
        this.show_init = show_init;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getSwitch_pay() {
        return switch_pay;
    }

    public void setSwitch_pay(String switch_pay) {
        this.switch_pay = switch_pay;
    }

    public String getPay_rule() {
        return pay_rule;
    }

    public void setPay_rule(String pay_rule) {
        this.pay_rule = pay_rule;
    }

    public String getH5_apple() {
        return h5_apple;
    }

    public void setH5_apple(String h5_apple) {
        this.h5_apple = h5_apple;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // Built by plain concatenation, so a null field prints as 'null' inside quotes and cannot
        // be told apart from the literal text null. Fields appear in declaration order.
        return "InitData{" +
                "apple_id='" + apple_id + '\'' +
                ", pay_notify_url='" + pay_notify_url + '\'' +
                ", h5_url='" + h5_url + '\'' +
                ", quick_login='" + quick_login + '\'' +
                ", bind_phone='" + bind_phone + '\'' +
                ", bind_idcard='" + bind_idcard + '\'' +
                ", apple_check='" + apple_check + '\'' +
                ", is_vertical='" + is_vertical + '\'' +
                ", layout='" + layout + '\'' +
                ", show_init='" + show_init + '\'' +
                ", lang='" + lang + '\'' +
                ", switch_pay='" + switch_pay + '\'' +
                ", pay_rule='" + pay_rule + '\'' +
                ", h5_apple='" + h5_apple + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
