/*
 * Gson-filled auto-login response; only the red packet count is read.
 */
package com.dorrevio.railtravel.news.module.my.model;

/**
 * 自动登录（/railtravel/autoLogin）
 */
public class AutoLoginModel {

    private int packetNum;//购票红包数，大于0表示购票任务已完成

    public int getPacketNum() {
        return packetNum;
    }
}
