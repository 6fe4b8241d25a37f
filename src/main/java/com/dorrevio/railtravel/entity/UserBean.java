/*
 * Holds one user's data as a plain bean that fastjson fills from server replies and writes to
 * local storage through its getters and setters, so property names must match the JSON keys. The
 * same type carries requests: password login sets phone and password, code login adds the device
 * fields, and profile edits change birthday, locus and sex.
 */
package com.dorrevio.railtravel.entity;

/**
 * 登录用户（fastjson解析与保存，见CustomApplication.userBean）
 */
public class UserBean {
    /**
     * The login pages treat an empty value in a server reply as a failed login.
     */
    private String phoneNum;
    private String password;
    private String token;
    private String birthday;
    private String locus;
    /**
     * "1" means male and "2" female, as read and written by PersonalDataActivity; other values
     * select neither.
     */
    private String sex;
    /**
     * channelName through ip are filled only by LogInActivity.loginByCode before its request.
     */
    private String channelName;
    private String deviceNum;
    private String systemVersionNo;
    private String phoneModel;
    private String clientVersionNo;
    private String ip;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLocus() {
        return locus;
    }

    public void setLocus(String locus) {
        this.locus = locus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getSystemVersionNo() {
        return systemVersionNo;
    }

    public void setSystemVersionNo(String systemVersionNo) {
        this.systemVersionNo = systemVersionNo;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getClientVersionNo() {
        return clientVersionNo;
    }

    public void setClientVersionNo(String clientVersionNo) {
        this.clientVersionNo = clientVersionNo;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
