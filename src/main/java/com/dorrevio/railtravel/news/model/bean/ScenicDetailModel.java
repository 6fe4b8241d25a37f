/*
 * Groups everything shown for one scenic spot's detail view: basic text fields, three lists of
 * ticket entries, and lists of related spots, travel notes and journeys. Every field is mutable,
 * and the list getters return the stored list itself, so changes made through a getter alter this
 * bean. A list that was never set stays null, so callers must check before iterating.
 */
package com.dorrevio.railtravel.news.model.bean;

import java.util.List;

/**
 * 景點詳情
 */

public class ScenicDetailModel {


    /**
     * scenicId : 4
     * scenicName : 轩辕黄帝庙s
     * scenicPic :
     * scenicRaiders : **
     * scenicIdTc : 4
     * elder : [{},{}]
     * children : [{},{}]
     * audit : [{},{}]
     * openTime : 2018-04-21 - 2018-04-30
     * policy : 规则说明
     * relativeScenic : [{},{}]
     * hotnote : [{},{}]
     */

    private int scenicId;
    /**
     * scenicIdTc is stored next to scenicId; neither one is used for equality here because this
     * class has no equals.
     */
    private int scenicIdTc;
    private String scenicName;
    private String scenicPic;
    private String scenicRaiders;
    /**
     * openTime is one String that may hold a date range such as the sample in the class comment;
     * nothing splits it into parts.
     */
    private String openTime;
    private String address;
    private String policy;
    private String reminder;
    /**
     * elder, children and audit all hold TicketDetailModel, so each list can be passed whole to
     * TicketModel.setTicketList when building a parcelable group.
     */
    private List<TicketDetailModel> elder;
    private List<TicketDetailModel> children;
    private List<TicketDetailModel> audit;
    private List<DestinationScenicModel> relativeScenic;
    /**
     * Entries compare by travelsId, so contains or remove on this list matches any note with the
     * same id.
     */
    private List<DestinationTravelModel> hotnote;
    /**
     * Declared after hotnote and independent of it; either list may be set without the other.
     */
    private List<DestinationJourneyModel> cityJourney;//城市景點新增遊記

    public String getScenicName() {
        return scenicName;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public String getScenicPic() {
        return scenicPic;
    }

    public void setScenicPic(String scenicPic) {
        this.scenicPic = scenicPic;
    }

    public int getScenicId() {
        return scenicId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public int getScenicIdTc() {
        return scenicIdTc;
    }

    public void setScenicIdTc(int scenicIdTc) {
        this.scenicIdTc = scenicIdTc;
    }

    public String getScenicRaiders() {
        return scenicRaiders;
    }

    public void setScenicRaiders(String scenicRaiders) {
        this.scenicRaiders = scenicRaiders;
    }

    public List<TicketDetailModel> getElder() {
        return elder;
    }

    public void setElder(List<TicketDetailModel> elder) {
        this.elder = elder;
    }

    public List<TicketDetailModel> getChildren() {
        return children;
    }

    public void setChildren(List<TicketDetailModel> children) {
        this.children = children;
    }

    public List<TicketDetailModel> getAudit() {
        return audit;
    }

    public void setAudit(List<TicketDetailModel> audit) {
        this.audit = audit;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public List<DestinationScenicModel> getRelativeScenic() {
        return relativeScenic;
    }

    public void setRelativeScenic(List<DestinationScenicModel> relativeScenic) {
        this.relativeScenic = relativeScenic;
    }

    public List<DestinationTravelModel> getHotnote() {
        return hotnote;
    }

    public void setHotnote(List<DestinationTravelModel> hotnote) {
        this.hotnote = hotnote;
    }

    public List<DestinationJourneyModel> getCityJourney() {
        return cityJourney;
    }

    public void setCityJourney(List<DestinationJourneyModel> cityJourney) {
        this.cityJourney = cityJourney;
    }
}
