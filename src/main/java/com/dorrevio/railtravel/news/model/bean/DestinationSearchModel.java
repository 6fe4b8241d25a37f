/*
 * Models one search or discovery result with name, picture, info, URL, a type code, a scenic type,
 * an ad flag and string timestamps. The eight fields outside the identity pair carry display data
 * only. They can change freely without moving a result within a set or map.
 */
package com.dorrevio.railtravel.news.model.bean;

import android.os.Build;

import java.util.Objects;

/**
 * Identity is discoveryId with type. scenicType, isAdv and the rest play no part, so
 * deduplicating through a set keeps one item per discoveryId of each type.
 */
public class DestinationSearchModel {

    private int discoveryId;
    private String discoveryName;
    private String discoveryPic;
    private String discoveryInfo;
    private String discoveryUrl;
    /**
     * type is half of the identity, so id 10 of type 1 and id 10 of type 2 are separate results.
     */
    private int type;
    private int scenicType;
    /**
     * isAdv is an int with no range check and reads 0 until set.
     */
    private int isAdv;
    private String createTime;
    private String updateTime;

    /**
     * Returns false for null or any argument that is not a DestinationSearchModel; both branches
     * compare the same two ints, so the outcome does not vary with API level.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof DestinationSearchModel))
            return false;
        DestinationSearchModel that = (DestinationSearchModel) o;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getDiscoveryId() == that.getDiscoveryId() && getType() == that.getType();
        } else {
            return getDiscoveryId() == that.getDiscoveryId() && getType() == that.getType();
        }
    }

    /**
     * Hashes discoveryId and type, consistent with equals.
     */
    @Override
    public int hashCode() {
        // Following Arrays.hashCode, (10, 1) gives 31 * (31 + 10) + 1 = 1272 and (10, 2) gives
        // 1273, so an id shared across types hashes differently per type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(getDiscoveryId(), getType());
        } else {
            return Objects.hash(getDiscoveryId(), getType());
        }
    }

    public int getDiscoveryId() {
        return discoveryId;
    }

    /**
     * setDiscoveryId and setType alter identity, so change them only before the result is placed
     * in a set or used as a map key.
     */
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getScenicType() {
        return scenicType;
    }

    public void setScenicType(int scenicType) {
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
