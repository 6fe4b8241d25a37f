/*
 * Describes one scenic spot with names, labels, synopsis, picture, hot-period strings, string
 * timestamps, address, opening time and int flags. Equality and hashing use scenicId together with
 * scenicName, so two instances count as the same spot only when both match. All other fields are
 * free to differ. The same type serves as the scenic list element in DestinationModel and
 * HomeSelectModel.
 */
package com.dorrevio.railtravel.news.model.bean;

import android.os.Build;

import java.util.Objects;

public class DestinationScenicModel {

    /**
     * scenicId defaults to 0 and scenicName to null, and those two defaults alone make any two
     * fresh instances equal.
     */
    private int scenicId;
    private String scenicName;
    private String scenicLabel;
    private String cityName;
    private String scenicSynopsis;
    private String scenicPic;
    /**
     * hotStart and hotEnd stay unparsed strings, so no ordering between them is enforced.
     */
    private String hotStart;
    private String hotEnd;
    private String scenicRaiders;
    private String islike;
    private int recommend;
    private int periphery;
    private int scenicType;
    /**
     * Timestamps are strings here, unlike the long values DestinationJourneyModel uses.
     */
    private String createTime;
    private String updateTime;
    private String labelshow;
    /**
     * scenicLabelTc and scenicIdTc are independent of scenicLabel and scenicId; only scenicId
     * takes part in equality.
     */
    private String scenicLabelTc;
    private int scenicIdTc;
    private String address;
    private String opentime;
    private int isDiscovery;
    /**
     * isVisible, isDiscovery and hotLevel are unchecked ints that read 0 until set.
     */
    private int isVisible;
    private int hotLevel;

    /**
     * Returns false for null or any other type. Objects.equals lets two null names match, so spot
     * 3 named null equals another spot 3 named null, yet spot 3 with a different name does not.
     * Both branches compare the same pair.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof DestinationScenicModel))
            return false;
        DestinationScenicModel that = (DestinationScenicModel) o;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getScenicId() == that.getScenicId() &&
                    Objects.equals(getScenicName(), that.getScenicName());
        } else {
            return getScenicId() == that.getScenicId() &&
                    Objects.equals(getScenicName(), that.getScenicName());
        }
    }

    /**
     * Objects.hash folds the two fields as 31 * (31 + scenicId) + the name's hash, with a null
     * name adding 0, so scenicId 3 with name "A" gives 31 * 34 + 65 = 1119. Editing either field
     * while the spot is in a HashSet leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(getScenicId(), getScenicName());
        } else {
            return Objects.hash(getScenicId(), getScenicName());
        }
    }

    /**
     * The scenicId and scenicName setters change the identity that equals and hashCode rely on, so
     * call them before the spot enters a hash collection.
     */
    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public int getScenicId() {
        return scenicId;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    public String getScenicName() {
        return scenicName;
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
