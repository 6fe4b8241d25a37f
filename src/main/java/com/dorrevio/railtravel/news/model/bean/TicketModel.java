/*
 * Pairs a title with a list of TicketDetailModel and makes the pair Parcelable. The title is
 * written first and the list second, and the parcel constructor reads them in the same order.
 */
package com.dorrevio.railtravel.news.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 門票數據
 */

public class TicketModel implements Parcelable {

    //标题
    public String ticketTitle;
    //门票数据
    public List<TicketDetailModel> ticketList;

    public String getTicketTitle() {
        return ticketTitle;
    }

    public void setTicketTitle(String ticketTitle) {
        this.ticketTitle = ticketTitle;
    }

    public List<TicketDetailModel> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<TicketDetailModel> ticketList) {
        this.ticketList = ticketList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ticketTitle);
        // Each element is written with its own writeToParcel; a null list is recorded as null.
        dest.writeTypedList(this.ticketList);
    }

    public TicketModel() {
    }

    protected TicketModel(Parcel in) {
        this.ticketTitle = in.readString();
        // Rebuilds the list through TicketDetailModel.CREATOR, so a list that was written as null
        // comes back as null rather than empty.
        this.ticketList = in.createTypedArrayList(TicketDetailModel.CREATOR);
    }

    public static final Parcelable.Creator<TicketModel> CREATOR = new Parcelable.Creator<TicketModel>() {
        @Override
        public TicketModel createFromParcel(Parcel source) {
            return new TicketModel(source);
        }

        @Override
        public TicketModel[] newArray(int size) {
            return new TicketModel[size];
        }
    };
}
