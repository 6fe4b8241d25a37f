/*
 * Gson-filled system message; status is the only field that can change after loading.
 */
package com.dorrevio.railtravel.news.module.my.model;

/**
 * 系统消息
 */
public class NoticeModel {

    private int id;
    private String message;
    private long createTime;//毫秒时间戳
    private int status;//0:未读  1:已读

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only setter, so a message's read state can be updated in place.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
