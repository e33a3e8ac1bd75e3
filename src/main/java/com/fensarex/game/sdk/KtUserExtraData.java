/*
 * A plain holder for the role data a game reports through KtUser.submitExtraData: data type,
 * server, role, currency, VIP, gender, power, guild and profession. Most fields have a getter and
 * a setter. roleCreateTime and partyName have only setters, so nothing in this class reads them
 * back.
 */
package com.fensarex.game.sdk;

/**
 * 角色上报数据
 */
public class KtUserExtraData {

    /**
     * Free text whose values are not checked here.
     */
    private String dataType;
    /**
     * An int here, while KtPayParams keeps the server id as a String.
     */
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * A String here, while KtPayParams keeps the role level as an int.
     */
    private String roleLevel;
    private int moneyNum;
    /**
     * Has a setter but no getter.
     */
    private String roleCreateTime;
    private String vip;
    /**
     * Kept as an int. Its codes are not defined here.
     */
    private int roleGender;
    /**
     * Kept as text rather than a number.
     */
    private String power;
    private String partyID;
    /**
     * Has a setter but no getter, unlike the party ID and master fields beside it.
     */
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;
    private String professionID;
    private String professionName;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public String getProfessionID() {
        return professionID;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }
}
