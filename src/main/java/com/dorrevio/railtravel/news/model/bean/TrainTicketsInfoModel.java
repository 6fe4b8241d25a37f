/*
 * Holds one train ticket row of a booking as mutable fields with getters and setters. Dates,
 * prices, seat data and the status code are all Strings, while changedType is the only int.
 * TrainTicketsModel keeps a list of these under data.
 */
package com.dorrevio.railtravel.news.model.bean;

/**
 * 车票信息
 */

public class TrainTicketsInfoModel {


    /**
     * departDate : 2018-05-11
     * arrialDate : 2018-05-11
     * departStation : 乌鲁木齐客运中心站
     * arrialStation : 库尔勒站
     * seatClass : 硬座
     * seatNo : 116号 B座
     * passengerNames :
     * originalOrderNo :
     * changedType :
     * ticketStatus：	ticket状态	   current ticket status  1-待付款  2-已取票 3-已付款 4-已退票 5-已改签  6-已废票
     * ticketPrice：	ticket價格
     * coachNo：	車廂號
     * trainNo：	列車號
     */

    private String departDate;
    /**
     * arrialDate and arrialStation keep that spelling in their accessor names as well.
     */
    private String arrialDate;
    private String departStation;
    private String arrialStation;
    private String seatClass;
    private String seatNo;
    private String passengerNames;
    private String originalOrderNo;
    /**
     * An int flag; its default is 0, which the comment beside it reads as a normal purchase.
     */
    private int changedType;//1:改簽   0：正常購買
    /**
     * The status codes listed in the class comment are digits but the field is a String, so
     * compare against "1" through "6" as text, for example "4".equals(getTicketStatus()).
     */
    private String ticketStatus;
    /**
     * The price is a String; parse it before doing arithmetic, and guard against null or empty
     * values.
     */
    private String ticketPrice;
    private String coachNo;
    private String trainNo;

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getPassengerNames() {
        return passengerNames;
    }

    public void setPassengerNames(String passengerNames) {
        this.passengerNames = passengerNames;
    }

    public String getArrialStation() {
        return arrialStation;
    }

    public void setArrialStation(String arrialStation) {
        this.arrialStation = arrialStation;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getDepartStation() {
        return departStation;
    }

    public void setDepartStation(String departStation) {
        this.departStation = departStation;
    }

    public String getOriginalOrderNo() {
        return originalOrderNo;
    }

    public void setOriginalOrderNo(String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
    }

    public int getChangedType() {
        return changedType;
    }

    public void setChangedType(int changedType) {
        this.changedType = changedType;
    }

    public String getSeatClass() {
        return seatClass;
    }

    public void setSeatClass(String seatClass) {
        this.seatClass = seatClass;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getArrialDate() {
        return arrialDate;
    }

    public void setArrialDate(String arrialDate) {
        this.arrialDate = arrialDate;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }
}
