/*
 * Holds one travel note as plain mutable fields, each with its own getter and setter. Identity
 * rests on travelsId alone: equals and hashCode both ignore every other field, so two instances
 * with the same id behave as one note in sets, maps and list lookups. ScenicDetailModel carries
 * lists of these in its hotnote field.
 */
package com.dorrevio.railtravel.news.model.bean;

import android.os.Build;

import java.util.Objects;

/**
 * 山水游記對象
 */

public class DestinationTravelModel {


    /**
     * travelsId : 1
     * scenicId : 2
     * scenicName : 星悦湾温泉度假区
     * cityName : null
     * travelsPic :
     * travelsTitle : 标题1
     * travelsUrl :
     * travelsContent : 天安门
     * hotLevel : 1
     * createTime : 1520688000000
     * updateTime : 1520688000000
     */

    private int travelsId;
    private int scenicId;
    private String scenicName;
    private String cityName;
    private String travelsPic;
    private String travelsTitle;
    private String travelsUrl;
    private String travelsContent;
    private int hotLevel;
    /**
     * Both timestamps are held as long here. FindModel and HomeCityModel keep theirs as String, so
     * values copied between these beans must be converted.
     */
    private long createTime;
    private long updateTime;
    /**
     * The like flag is a String, not a boolean, and stays null until set. Test it with
     * "true".equals(getIslike()) rather than calling a method on the field.
     */
    private String islike;//	用戶是否赞过  转化 (已赞=”true“,未赞=”false“)
    private int isDiscovery;//1:為發現頁面數據    0：為首頁發燒遊記數據
    private int isShow;//遊記系列默認狀態為負選狀態與景點切換一致     0。不選中  1.選中
    /**
     * Leaves every int and long at 0 and every String at null until a setter runs.
     */
    public DestinationTravelModel() {
    }


    public int getTravelsId() {
        return travelsId;
    }

    public void setTravelsId(int travelsId) {
        this.travelsId = travelsId;
    }

    public int getScenicId() {
        return scenicId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public String getScenicName() {
        return scenicName;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTravelsPic() {
        return travelsPic;
    }

    public void setTravelsPic(String travelsPic) {
        this.travelsPic = travelsPic;
    }

    public String getTravelsTitle() {
        return travelsTitle;
    }

    public void setTravelsTitle(String travelsTitle) {
        this.travelsTitle = travelsTitle;
    }

    public String getTravelsUrl() {
        return travelsUrl;
    }

    public void setTravelsUrl(String travelsUrl) {
        this.travelsUrl = travelsUrl;
    }

    public String getTravelsContent() {
        return travelsContent;
    }

    public void setTravelsContent(String travelsContent) {
        this.travelsContent = travelsContent;
    }

    public int getHotLevel() {
        return hotLevel;
    }

    public void setHotLevel(int hotLevel) {
        this.hotLevel = hotLevel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public int getIsDiscovery() {
        return isDiscovery;
    }

    public void setIsDiscovery(int isDiscovery) {
        this.isDiscovery = isDiscovery;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    /**
     * Compares travelsId only. The instanceof check returns false for null and for any other type.
     * For example, two notes with id 1 but different titles are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof DestinationTravelModel))
            return false;
        DestinationTravelModel that = (DestinationTravelModel) obj;
        if (this.getTravelsId() != that.getTravelsId())
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Both branches hash only travelsId, which keeps hashCode consistent with equals.
        // Objects.hash of one value gives 31 plus that value's hash, so id 1 hashes to 32.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(getTravelsId());
        } else {
            return Objects.hash(this.getTravelsId());
        }
    }
}
