/*
 * Describes one selectable city entry with its picture, scenic spots, a duration and a rail id.
 * Its identity is the city id plus the city name. The other fields carry display data only and
 * never affect equality. So two entries for the same city with different pictures or spot lists
 * count as one item in sets and maps.
 */
package com.dorrevio.railtravel.news.model;

import android.os.Build;

import com.dorrevio.railtravel.news.model.bean.DestinationScenicModel;

import java.util.List;
import java.util.Objects;

public class HomeSelectModel {

    private String cityName;
    private String cityImg;
    private int cityId;
    private List<DestinationScenicModel> scenicAttr;

    private int dur;
    private String railId;

    /**
     * Objects.equals treats two null names as equal, so cityId 5 with no name matches another
     * cityId 5 with no name, while a cityId 5 with a different name does not; both branches
     * compare the same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof HomeSelectModel))
            return false;
        HomeSelectModel that = (HomeSelectModel) o;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getCityId() == that.getCityId() &&
                    Objects.equals(getCityName(), that.getCityName());
        } else {
            return getCityId() == that.getCityId() &&
                    Objects.equals(getCityName(), that.getCityName());
        }
    }

    /**
     * Hashes the same two fields that equals compares. Changing cityId or cityName while the entry
     * is in a HashSet leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(getCityName(), getCityId());
        } else {
            return Objects.hash(getCityName(), getCityId());
        }
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityImg() {
        return cityImg;
    }

    public void setCityImg(String cityImg) {
        this.cityImg = cityImg;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public List<DestinationScenicModel> getScenicAttr() {
        return scenicAttr;
    }

    public void setScenicAttr(List<DestinationScenicModel> scenicAttr) {
        this.scenicAttr = scenicAttr;
    }

    public int getDur() {
        return dur;
    }

    public void setDur(int dur) {
        this.dur = dur;
    }

    public String getRailId() {
        return railId;
    }

    public void setRailId(String railId) {
        this.railId = railId;
    }
}
