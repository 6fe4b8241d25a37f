/*
 * Carries one history record: an id, a sign, a type, a senicType, name, picture, info text and
 * url, plus four fields typed as Object for the user and timestamps. Those four fields take any
 * value that is set, so readers must check or cast them. equals and hashCode define the record's
 * identity in collections.
 */
package com.dorrevio.railtravel.news.module.my.model;

import java.util.Objects;

/**
 * One history entry. Equality and hash use historySign and type, so records with different id or
 * url but the same sign and type count as one in sets and in contains or remove.
 */
public class HistoryModel {
    private int id;
    private Object userId;
    private String historySign;
    private int type;
    /**
     * senicType is not part of equality, so records that differ only in this field count as the
     * same entry.
     */
    private int senicType;
    private Object browseTime;
    private Object createTime;
    private Object updateTime;
    private String historyName;
    private String historyPic;
    private String historyInfo;
    private String url;

    /**
     * Because the check uses instanceof, a subclass instance can equal a plain HistoryModel.
     * Objects.equals treats two null signs as a match, so two records that both have a null sign
     * and type 2 compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HistoryModel)) return false;
        HistoryModel that = (HistoryModel) o;
        return getType() == that.getType() && Objects.equals(getHistorySign(), that.getHistorySign());
    }

    /**
     * Must hash exactly the fields that equals compares. If historySign or type changes on a
     * record already inside a HashSet or HashMap, the record stays filed under its old hash, and
     * contains or remove will then miss it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getHistorySign(), getType());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public String getHistorySign() {
        return historySign;
    }

    public void setHistorySign(String historySign) {
        this.historySign = historySign;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSenicType() {
        return senicType;
    }

    public void setSenicType(int senicType) {
        this.senicType = senicType;
    }

    public Object getBrowseTime() {
        return browseTime;
    }

    public void setBrowseTime(Object browseTime) {
        this.browseTime = browseTime;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public String getHistoryName() {
        return historyName;
    }

    public void setHistoryName(String historyName) {
        this.historyName = historyName;
    }

    public String getHistoryPic() {
        return historyPic;
    }

    public void setHistoryPic(String historyPic) {
        this.historyPic = historyPic;
    }

    public String getHistoryInfo() {
        return historyInfo;
    }

    public void setHistoryInfo(String historyInfo) {
        this.historyInfo = historyInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
