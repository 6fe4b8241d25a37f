/*
 * Gson-filled red packet record with a name, a creation time as text in the same shape as
 * UtilsDate's server patterns, an amount as a double, a type code and delFlag.
 */
package com.dorrevio.railtravel.news.module.my.model;

/**
 * 我的红包
 */
public class MyRedEnvelopesModel {

    /**
     * name : 购票红包
     * createTime : 2018-05-11 10:20:30
     * sumMoney : 5.0
     * type : 1
     * delFlag : 0
     */

    private String name;
    private String createTime;
    private double sumMoney;
    private int type;//1:购票红包
    private int delFlag;//1:已出行/已到账

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getSumMoney() {
        return sumMoney;
    }

    public int getType() {
        return type;
    }

    public int getDelFlag() {
        return delFlag;
    }
}
