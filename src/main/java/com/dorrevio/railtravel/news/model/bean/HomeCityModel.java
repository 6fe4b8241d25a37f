/*
 * Holds one city entry for the home page list as mutable fields, each with a getter and setter.
 * Without equals or hashCode, list contains and remove calls match only the same instance, not
 * another object with the same cityId. The islike and isDiscovery fields follow the same
 * conventions as the matching fields in DestinationTravelModel and HomeScenicModel.
 */
package com.dorrevio.railtravel.news.model.bean;

/**
 * 首頁-城市列表
 */

public class HomeCityModel {


    /**
     * cityId : 2
     * cityName : 库尔勒市
     * provinceName : 新疆维吾尔自治区
     * proInitial : 焉
     * cityPic :
     * citySynopsis : 焉耆回族自治县，隶属于新疆巴音郭楞蒙古自治州，位于天山南麓的塔里木盆地北缘，是古西域35国之一；焉耆、雏耆、乌垒均来自梵语，意为“海宝”。汉属焉耆都护府，唐属安西都护府，元属别失八里等处安抚司，清代辖于迪化府，民国属新疆省焉耆道。1950年，焉耆回民自治州与回民自治区共同隶属于新疆行政公署，1954年，新疆维吾尔自治区成立，隶属于巴音郭楞蒙古自治州，1963年，划新和县入焉耆，成立焉耆县，2017年，设立县级焉耆回族自治县。
     * cityRaiders :
     * cityTime : 白天平均：18-22℃晚上平均：10-18℃
     * scenics : 76
     * createTime : 1523203757000
     * updateTime : 1523203757000
     */

    private int cityId;
    private String cityName;
    private String provinceName;
    /**
     * proInitial is a String, not a char, and may be empty or null.
     */
    private String proInitial;
    private String cityPic;
    private String citySynopsis;
    private String cityRaiders;
    private String cityTime;
    /**
     * scenics is held as an int, not as a list of scenic entries; it defaults to 0.
     */
    private int scenics;
    private String createTime;
    private String updateTime;
    /**
     * A String flag that is null when absent, so compare it against the literal "true" instead of
     * dereferencing it.
     */
    private String islike;//	用戶是否赞过  转化 (已赞=”true“,未赞=”false“)
    /**
     * An int flag per the comment beside it. Any value other than 1 or 0 falls outside what that
     * comment describes.
     */
    private int isDiscovery;//1:為發現頁面數據    0：為首頁發燒遊記數據

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProInitial() {
        return proInitial;
    }

    public void setProInitial(String proInitial) {
        this.proInitial = proInitial;
    }

    public String getCityPic() {
        return cityPic;
    }

    public void setCityPic(String cityPic) {
        this.cityPic = cityPic;
    }

    public String getCitySynopsis() {
        return citySynopsis;
    }

    public void setCitySynopsis(String citySynopsis) {
        this.citySynopsis = citySynopsis;
    }

    public String getCityRaiders() {
        return cityRaiders;
    }

    public void setCityRaiders(String cityRaiders) {
        this.cityRaiders = cityRaiders;
    }

    public String getCityTime() {
        return cityTime;
    }

    public void setCityTime(String cityTime) {
        this.cityTime = cityTime;
    }

    public int getScenics() {
        return scenics;
    }

    public void setScenics(int scenics) {
        this.scenics = scenics;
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
}
