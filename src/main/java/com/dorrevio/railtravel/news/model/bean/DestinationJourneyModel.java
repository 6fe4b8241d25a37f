/*
 * Represents one journey entry with title, picture, info, content, a route URL, a hot level, long
 * timestamps and int flags. Identity rests on tripId alone: equals and hashCode ignore every other
 * field. So two entries with the same tripId but different titles or content collapse into one
 * element in a HashSet and match in List.contains.
 */
package com.dorrevio.railtravel.news.model.bean;

import android.os.Build;

import java.util.Objects;

public class DestinationJourneyModel {

    private int tripId;
    private String cityName;
    private String tripTitle;
    private String tripPic;
    private String tripInfo;
    private String tripContent;
    private String routeUrl;
    private int hotLevel;
    /**
     * createTime and updateTime are long values here, unlike the string times in the scenic
     * models; unset they read as 0.
     */
    private long createTime;
    private long updateTime;
    private int isDiscovery;
    /**
     * islike is a String rather than a boolean, as in the scenic models.
     */
    private String islike;
    private int isShow;

    /**
     * Returns false for null or any object that is not a DestinationJourneyModel; both branches
     * compare only tripId, so trip 7 equals any other trip 7.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof DestinationJourneyModel))
            return false;
        DestinationJourneyModel that = (DestinationJourneyModel) o;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getTripId() == that.getTripId();
        } else {
            return getTripId() == that.getTripId();
        }
    }

    /**
     * Objects.hash wraps tripId in a one-element array, giving 31 + tripId, so tripId 7 hashes to
     * 38. Altering tripId after the entry is added to a hash collection leaves it in the wrong
     * bucket.
     */
    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(getTripId());
        } else {
            return Objects.hash(getTripId());
        }
    }

    public int getTripId() {
        return tripId;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTripTitle() {
        return tripTitle;
    }

    public void setTripTitle(String tripTitle) {
        this.tripTitle = tripTitle;
    }

    public String getTripPic() {
        return tripPic;
    }

    public void setTripPic(String tripPic) {
        this.tripPic = tripPic;
    }

    public String getTripInfo() {
        return tripInfo;
    }

    public void setTripInfo(String tripInfo) {
        this.tripInfo = tripInfo;
    }

    public String getTripContent() {
        return tripContent;
    }

    public void setTripContent(String tripContent) {
        this.tripContent = tripContent;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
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
}
