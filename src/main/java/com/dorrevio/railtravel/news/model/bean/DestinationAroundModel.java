/*
 * Carries one scenic place in the around-destination list, with names, labels, pictures,
 * hot-period strings, string timestamps and several int flags. It has every field of
 * DestinationScenicModel plus raidersCityBean, yet overrides neither equals nor hashCode. So two
 * instances with equal scenicId remain different objects in lists, sets and maps. Every getter
 * returns its field directly and every setter overwrites it without checks.
 */
package com.dorrevio.railtravel.news.model.bean;

public class DestinationAroundModel {

    /**
     * scenicId is a plain int defaulting to 0, so an instance whose id was never set reads back as
     * id 0 rather than signalling absence.
     */
    private int scenicId;
    private String scenicName;
    private String scenicLabel;
    private String cityName;
    private String scenicSynopsis;
    private String scenicPic;
    /**
     * hotStart and hotEnd are stored as raw strings; nothing here parses or orders them, so any
     * comparison of the two must happen in the caller.
     */
    private String hotStart;
    private String hotEnd;
    private String scenicRaiders;
    /**
     * islike is a String, not a boolean, so callers must compare its text; null means it was never
     * set.
     */
    private String islike;
    private int recommend;
    private int periphery;
    private int scenicType;
    /**
     * createTime and updateTime are strings in this class, while DestinationJourneyModel stores
     * its times as long values.
     */
    private String createTime;
    private String updateTime;
    /**
     * raidersCityBean is held as a plain, unparsed String and is the one field
     * DestinationScenicModel lacks.
     */
    private String raidersCityBean;
    private String labelshow;
    /**
     * scenicLabelTc and scenicIdTc sit alongside scenicLabel and scenicId as separate values;
     * setting one pair never updates the other.
     */
    private String scenicLabelTc;
    private int scenicIdTc;
    private String address;
    private String opentime;
    /**
     * isDiscovery, isVisible and hotLevel are ints with no range checks, and an unset one reads as
     * 0.
     */
    private int isDiscovery;
    private int isVisible;
    private int hotLevel;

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

    public String getScenicLabel() {
        return scenicLabel;
    }

    public void setScenicLabel(String scenicLabel) {
        this.scenicLabel = scenicLabel;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getScenicSynopsis() {
        return scenicSynopsis;
    }

    public void setScenicSynopsis(String scenicSynopsis) {
        this.scenicSynopsis = scenicSynopsis;
    }

    public String getScenicPic() {
        return scenicPic;
    }

    public void setScenicPic(String scenicPic) {
        this.scenicPic = scenicPic;
    }

    public String getHotStart() {
        return hotStart;
    }

    public void setHotStart(String hotStart) {
        this.hotStart = hotStart;
    }

    public String getHotEnd() {
        return hotEnd;
    }

    public void setHotEnd(String hotEnd) {
        this.hotEnd = hotEnd;
    }

    public String getScenicRaiders() {
        return scenicRaiders;
    }

    public void setScenicRaiders(String scenicRaiders) {
        this.scenicRaiders = scenicRaiders;
    }

    public int getHotLevel() {
        return hotLevel;
    }

    public void setHotLevel(int hotLevel) {
        this.hotLevel = hotLevel;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getPeriphery() {
        return periphery;
    }

    public void setPeriphery(int periphery) {
        this.periphery = periphery;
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

    public String getRaidersCityBean() {
        return raidersCityBean;
    }

    public void setRaidersCityBean(String raidersCityBean) {
        this.raidersCityBean = raidersCityBean;
    }

    public String getLabelshow() {
        return labelshow;
    }

    public void setLabelshow(String labelshow) {
        this.labelshow = labelshow;
    }

    public String getScenicLabelTc() {
        return scenicLabelTc;
    }

    public void setScenicLabelTc(String scenicLabelTc) {
        this.scenicLabelTc = scenicLabelTc;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public int getIsDiscovery() {
        return isDiscovery;
    }

    public void setIsDiscovery(int isDiscovery) {
        this.isDiscovery = isDiscovery;
    }

    public int getScenicIdTc() {
        return scenicIdTc;
    }

    public void setScenicIdTc(int scenicIdTc) {
        this.scenicIdTc = scenicIdTc;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public int getScenicType() {
        return scenicType;
    }

    public void setScenicType(int scenicType) {
        this.scenicType = scenicType;
    }
}
