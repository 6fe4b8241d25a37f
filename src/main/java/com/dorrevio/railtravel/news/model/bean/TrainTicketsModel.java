/*
 * Wraps one booking: two String identifiers and the list of TrainTicketsInfoModel rows under data.
 * The getter returns the stored list itself, which is null until setData is called.
 */
package com.dorrevio.railtravel.news.model.bean;

import java.util.List;

/**
 * 車票-pnr信息
 */

public class TrainTicketsModel {


    /**
     * orderSerialId :
     * ticketNo :
     * data : [{},{}]
     */

    private String orderSerialId;
    private String ticketNo;
    /**
     * Neither a null list nor duplicate rows are checked for; callers iterating this list should
     * handle null.
     */
    private List<TrainTicketsInfoModel> data;

    public String getOrderSerialId() {
        return orderSerialId;
    }

    public void setOrderSerialId(String orderSerialId) {
        this.orderSerialId = orderSerialId;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public List<TrainTicketsInfoModel> getData() {
        return data;
    }

    public void setData(List<TrainTicketsInfoModel> data) {
        this.data = data;
    }
}
