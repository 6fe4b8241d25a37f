/*
 * Binds one train-ticket order to each list row. convert first blanks all twelve text views. It
 * then writes the pick-up number from the order itself and the other fields from the first entry
 * of the order's data list, each only when non-empty. Dates go through stringFormat and a weekday
 * is added through getWeek. The other fields are shown as stored, some after a fixed prefix.
 */
package com.dorrevio.railtravel.news.module.my.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.TrainTicketsInfoModel;
import com.dorrevio.railtravel.news.model.bean.TrainTicketsModel;
import com.dorrevio.railtravel.news.utils.UtilsDate;

public class TrainTicketsAdapter extends BaseQuickAdapter<TrainTicketsModel, BaseViewHolder> {

    public TrainTicketsAdapter() {
        // Only the layout is given, so the list holds no rows until data is set.
        super(R.layout.item_train_tickets);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainTicketsModel item) {

        TextView tvTicketNo = helper.getView(R.id.tv_ticketno);
        TextView tvDepartureDate = helper.getView(R.id.tv_departure_date);
        TextView tvDepartStation = helper.getView(R.id.tv_depart_station);
        TextView tvDepartDate = helper.getView(R.id.tv_depart_date);
        TextView tvTrainNo = helper.getView(R.id.tv_trainno);
        TextView tvArrialStation = helper.getView(R.id.tv_arrial_station);
        TextView tvArrialDate = helper.getView(R.id.tv_arrial_date);
        TextView tvPassengerNames = helper.getView(R.id.tv_passenger_names);
        TextView tvTicketPrice = helper.getView(R.id.tv_ticket_price);
        TextView tvTicketStatus = helper.getView(R.id.tv_ticket_status);
        TextView tvCoachnoSeatno = helper.getView(R.id.tv_coachno_seatno);
        TextView tvSeatClass = helper.getView(R.id.tv_seat_class);

        // A recycled row starts empty, so nothing of the order it showed before stays.
        for (TextView tv : new TextView[]{tvTicketNo, tvDepartureDate, tvDepartStation, tvDepartDate, tvTrainNo,
                tvArrialStation, tvArrialDate, tvPassengerNames, tvTicketPrice, tvTicketStatus, tvCoachnoSeatno, tvSeatClass}) {
            tv.setText("");
        }

        if (!TextUtils.isEmpty(item.getTicketNo())) {
            // The number is shown after a fixed label in the same view.
            tvTicketNo.setText("取票号：" + item.getTicketNo());
        }

        // Null or empty data leaves every view except the ticket number empty.
        if (item.getData() != null && item.getData().size() > 0) {
            // Only the first entry is read, and later entries in the same order have no effect on
            // the row.
            TrainTicketsInfoModel ticketsInfoModel = item.getData().get(0);
            if (!TextUtils.isEmpty(ticketsInfoModel.getDepartDate())) {
                // The header line joins three parts with two spaces between each: the date in
                // yyyy-MM-dd form, the weekday from getWeek and a fixed suffix.
                tvDepartureDate.setText(UtilsDate.stringFormat(ticketsInfoModel.getDepartDate(), "yyyy-MM-dd")
                        + "  " + UtilsDate.getWeek(ticketsInfoModel.getDepartDate()) + "  开");
            }

            if (!TextUtils.isEmpty(ticketsInfoModel.getDepartStation())) {
                tvDepartStation.setText(ticketsInfoModel.getDepartStation());
            }
            if (!TextUtils.isEmpty(ticketsInfoModel.getDepartDate())) {
                // The same depart date field feeds this view too, reduced to HH:mm. Arrival uses
                // only this time form.
                tvDepartDate.setText(UtilsDate.stringFormat(ticketsInfoModel.getDepartDate(), "HH:mm"));
            }

            if (!TextUtils.isEmpty(ticketsInfoModel.getTrainNo())) {
                tvTrainNo.setText(ticketsInfoModel.getTrainNo());
            }

            if (!TextUtils.isEmpty(ticketsInfoModel.getArrialStation())) {
                tvArrialStation.setText(ticketsInfoModel.getArrialStation());
            }
            if (!TextUtils.isEmpty(ticketsInfoModel.getArrialDate())) {
                tvArrialDate.setText(UtilsDate.stringFormat(ticketsInfoModel.getArrialDate(), "HH:mm"));
            }

            if (!TextUtils.isEmpty(ticketsInfoModel.getPassengerNames())) {
                tvPassengerNames.setText(ticketsInfoModel.getPassengerNames());
            }

            if (!TextUtils.isEmpty(ticketsInfoModel.getTicketPrice())) {
                // The price string is shown as stored after a currency sign and a space, so
                // "120.5" appears as "￥ 120.5".
                tvTicketPrice.setText("￥ " + ticketsInfoModel.getTicketPrice());
            }

            // Coach and seat numbers are joined with no separator, an empty string when both are
            // empty.
            StringBuffer sf = new StringBuffer();
            if (!TextUtils.isEmpty(ticketsInfoModel.getCoachNo())) {
                sf.append(ticketsInfoModel.getCoachNo());
            }
            if (!TextUtils.isEmpty(ticketsInfoModel.getSeatNo())) {
                sf.append(ticketsInfoModel.getSeatNo());
            }

            // This is set even when both parts are empty. For example, coach "05" and seat "12A"
            // give "0512A".
            tvCoachnoSeatno.setText(sf.toString());

            if (!TextUtils.isEmpty(ticketsInfoModel.getSeatClass())) {
                tvSeatClass.setText(ticketsInfoModel.getSeatClass());
            }

            if (!TextUtils.isEmpty(ticketsInfoModel.getTicketStatus())) {
                // The ticket status is shown as the text the model holds, with no mapping from
                // codes.
                tvTicketStatus.setText(ticketsInfoModel.getTicketStatus());
            }
        }
    }
}
