/*
 * Holds one scenic spot for home page lists as mutable fields with a getter and setter each.
 * equals and hashCode use scenicId only, so two instances with the same scenicId match in
 * collections even if their names, labels or scenicIdTc differ. Several text flags such as
 * labelshow and islike are Strings holding "true" or "false" rather than booleans, so callers
 * compare them as text and must allow for null.
 */
package com.dorrevio.railtravel.news.model.bean;

import android.os.Build;

import java.util.Objects;

/**
 * 首頁-景點列表
 */

public class HomeScenicModel {


    /**
     * scenicId : 4
     * scenicName : 轩辕黄帝庙
     * scenicLabel : test2
     * cityName : 宝鸡
     * scenicSynopsis : 轩辕黄帝庙，位于陕西省宝鸡市东侧的李家崖上，依山傍水，风景优美，环境幽雅，系1984年为弘扬华夏文化，规划修建。
     * scenicPic :
     * hotStart : 1523203757000
     * hotEnd : 1523203757000
     * scenicRaiders : **
     * hotLevel : 1
     * recommend : 0
     * periphery : 0
     * createTime : 1523203757000
     * updateTime : 1523203757000
     */

    private int scenicId;
    private String scenicName;
    private String scenicLabel;
    private String cityName;
    private String scenicSynopsis;
    /**
     * scenicType is an int, while FindModel keeps a field of the same name as a String. Its
     * accessors sit after hashCode, at the end of the class.
     */
    private int scenicType;//景點類型(4A,5A收索熱點)
    private String scenicPic;
    /**
     * hotStart and hotEnd are Strings, so any comparison between them needs parsing first.
     */
    private String hotStart;
    private String hotEnd;
    private String scenicRaiders;
    private int hotLevel;
    private int recommend;
    private int periphery;
    private String createTime;
    private String updateTime;
    /**
     * Per its comment, a null or empty value means the same as "false": test with
     * "true".equals(labelshow).
     */
    private String labelshow;//是否展示label'true'，'false'不展示或空
    /**
     * Kept alongside scenicLabel rather than replacing it, so callers choose between the two
     * fields.
     */
    private String scenicLabelTc;//香港标签转换成简体
    private String islike;//	用戶是否赞过  转化 (已赞=”true“,未赞=”false“)
    private String address;//	景點地址
    private String opentime;//	景點開放時間
    private int isDiscovery;//1:為發現頁面數據    0：為首頁發燒遊記數據
    /**
     * A second id that does not take part in equals or hashCode; only scenicId does.
     */
    private int scenicIdTc;//景點Id（繁體）
    /**
     * An int restriction code as listed in the comment beside it; its default is 0.
     */
    private int isVisible;//限制條件(0:全部可見,1:手機不可見)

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

    /**
     * Only scenicId decides equality. The instanceof check also makes a null argument return
     * false. For example, ids 4 and 4 are equal even when one scenicName is empty.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof HomeScenicModel))
            return false;
        HomeScenicModel that = (HomeScenicModel) obj;
        if (this.getScenicId() != that.getScenicId())
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Both branches hash only scenicId, consistent with equals. For scenicId 4, Objects.hash
        // yields 31 + 4 = 35.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(getScenicId());
        } else {
            return Objects.hash(this.getScenicId());
        }
    }

    /**
     * Returns the int scenicType field declared near the top of the class.
     */
    public int getScenicType() {
        return scenicType;
    }

    public void setScenicType(int scenicType) {
        this.scenicType = scenicType;
    }

}
