/*
 * Carries one entry for the discovery list as plain fields with getters and setters. There is no
 * equals or hashCode, so two instances are equal only when they are the same object.
 */
package com.dorrevio.railtravel.news.model.bean;

/**
 * 發現Adapter  bean對象
 */

public class FindModel {

    /**
     * discoveryId : 9
     * discoveryName : a
     * discoveryPic : null
     * discoveryInfo : null
     * discoveryUrl : null
     * type : journey
     * scenicType : null
     * isAdv : 0
     * createTime : 1524476677000
     * updateTime : 1524476677000
     */

    private int discoveryId;
    private String discoveryName;
    private String discoveryPic;
    private String discoveryInfo;
    private String discoveryUrl;
    /**
     * type is free text, compared as a String wherever it selects an entry's kind; it is null
     * until set.
     */
    private String type;
    private String scenicType;
    /**
     * isAdv is an int flag rather than a boolean; its default is 0.
     */
    private int isAdv;
    /**
     * Both timestamps are Strings here, unlike the long timestamps in DestinationTravelModel.
     */
    private String createTime;
    private String updateTime;


    public int getDiscoveryId() {
        return discoveryId;
    }

    public void setDiscoveryId(int discoveryId) {
        this.discoveryId = discoveryId;
    }

    public String getDiscoveryName() {
        return discoveryName;
    }

    public void setDiscoveryName(String discoveryName) {
        this.discoveryName = discoveryName;
    }

    public String getDiscoveryPic() {
        return discoveryPic;
    }

    public void setDiscoveryPic(String discoveryPic) {
        this.discoveryPic = discoveryPic;
    }

    public String getDiscoveryInfo() {
        return discoveryInfo;
    }

    public void setDiscoveryInfo(String discoveryInfo) {
        this.discoveryInfo = discoveryInfo;
    }

    public String getDiscoveryUrl() {
        return discoveryUrl;
    }

    public void setDiscoveryUrl(String discoveryUrl) {
        this.discoveryUrl = discoveryUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScenicType() {
        return scenicType;
    }

    public void setScenicType(String scenicType) {
        this.scenicType = scenicType;
    }

    public int getIsAdv() {
        return isAdv;
    }

    public void setIsAdv(int isAdv) {
        this.isAdv = isAdv;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
