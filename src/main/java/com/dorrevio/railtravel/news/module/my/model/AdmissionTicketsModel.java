/*
 * Holds one admission ticket order in twelve private fields, and each field is read and written
 * only through its own getter and setter. No setter checks or converts its input. Numeric fields
 * start at 0 and text fields start at null until they are set. Values such as the travel date and
 * payment status are kept exactly as the strings given.
 */
package com.dorrevio.railtravel.news.module.my.model;

public class AdmissionTicketsModel {

    private String bookingMan;
    private String gardenWay;
    /**
     * buyNum is a plain int, so a count that was never set reads as 0 rather than as missing.
     */
    private int buyNum;
    /**
     * Stored as a raw String, with no date parsing or format check here.
     */
    private String travelDate;
    private String scenicPic;
    /**
     * scenicIdTc and scenicId are set separately, and nothing here keeps the two ids consistent
     * with each other.
     */
    private int scenicIdTc;
    private int scenicId;
    private String orderNum;
    /**
     * Any String is accepted, because this class enforces no fixed set of status values.
     */
    private String currentPayStatus;
    private String gardenTime;
    private String gardenAdress;
    private String ticketName;

    public String getBookingMan() {
        return bookingMan;
    }

    public void setBookingMan(String bookingMan) {
        this.bookingMan = bookingMan;
    }

    public String getGardenWay() {
        return gardenWay;
    }

    public void setGardenWay(String gardenWay) {
        this.gardenWay = gardenWay;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public String getScenicPic() {
        return scenicPic;
    }

    public void setScenicPic(String scenicPic) {
        this.scenicPic = scenicPic;
    }

    public int getScenicIdTc() {
        return scenicIdTc;
    }

    public void setScenicIdTc(int scenicIdTc) {
        this.scenicIdTc = scenicIdTc;
    }

    public int getScenicId() {
        return scenicId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getCurrentPayStatus() {
        return currentPayStatus;
    }

    public void setCurrentPayStatus(String currentPayStatus) {
        this.currentPayStatus = currentPayStatus;
    }

    public String getGardenTime() {
        return gardenTime;
    }

    public void setGardenTime(String gardenTime) {
        this.gardenTime = gardenTime;
    }

    public String getGardenAdress() {
        return gardenAdress;
    }

    public void setGardenAdress(String gardenAdress) {
        this.gardenAdress = gardenAdress;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }
}
