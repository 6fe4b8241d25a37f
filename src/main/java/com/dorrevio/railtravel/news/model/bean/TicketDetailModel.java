/*
 * Carries one ticket option and can travel between Android components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: six Strings, then
 * the int ticketId, then ticketName. Any new field must be added at the same position in both
 * methods. TicketModel relies on CREATOR to rebuild lists of these.
 */
package com.dorrevio.railtravel.news.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 景點門票信息
 */

public class TicketDetailModel implements Parcelable {


    /**
     * timeLimit : 特别说明/有效期等
     * gardenWay : 入园方式
     * price : 7.2
     * tcPrice: 门市价
     * includeProjects : 包含游玩项目
     * orderRules : 预约规则
     */

    private String timeLimit;
    private String gardenWay;
    private String includeProjects;
    /**
     * Prices are Strings, so any arithmetic needs parsing and a check for null.
     */
    private String tcPrice;
    private String price;
    private String orderRules;
    private int ticketId;
    private String ticketName;

    public TicketDetailModel() {
    }

    /**
     * The read order must mirror writeToParcel. Swapping two readString calls would silently put
     * each value into the other field, and moving readInt would misread the rest of the parcel.
     */
    protected TicketDetailModel(Parcel in) {
        timeLimit = in.readString();
        gardenWay = in.readString();
        includeProjects = in.readString();
        tcPrice = in.readString();
        price = in.readString();
        orderRules = in.readString();
        // ticketId is the only int and sits seventh in both sequences.
        ticketId = in.readInt();
        ticketName = in.readString();
    }


    /**
     * Android finds this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<TicketDetailModel> CREATOR = new Creator<TicketDetailModel>() {
        @Override
        public TicketDetailModel createFromParcel(Parcel in) {
            return new TicketDetailModel(in);
        }

        @Override
        public TicketDetailModel[] newArray(int size) {
            return new TicketDetailModel[size];
        }
    };

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getGardenWay() {
        return gardenWay;
    }

    public void setGardenWay(String gardenWay) {
        this.gardenWay = gardenWay;
    }

    public String getIncludeProjects() {
        return includeProjects;
    }

    public void setIncludeProjects(String includeProjects) {
        this.includeProjects = includeProjects;
    }

    public String getTcPrice() {
        return tcPrice;
    }

    public void setTcPrice(String tcPrice) {
        this.tcPrice = tcPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderRules() {
        return orderRules;
    }

    public void setOrderRules(String orderRules) {
        this.orderRules = orderRules;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    /**
     * Exposes the same CREATOR instance, for callers that use a getter instead of the field.
     */
    public static Creator<TicketDetailModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null Strings are written as nulls and read back as null, so unset fields survive the
        // round trip.
        dest.writeString(timeLimit);
        dest.writeString(gardenWay);
        dest.writeString(includeProjects);
        dest.writeString(tcPrice);
        dest.writeString(price);
        dest.writeString(orderRules);
        dest.writeInt(ticketId);
        dest.writeString(ticketName);
    }
}
