/*
 * Binds one admission-ticket order to each row of a list built on BaseQuickAdapter, which calls
 * convert whenever a row is shown or reused. convert looks up the image and eight text views of
 * the row layout and fills each one from the model. An empty text field writes an empty string, so
 * a reused row keeps nothing from the item it showed before. The payment status code picks the
 * status label and decides whether the refund view appears. Taps on that view go to the adapter's
 * child-click listener, set by the hosting screen.
 */
package com.dorrevio.railtravel.news.module.my.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.module.my.model.AdmissionTicketsModel;
import com.dorrevio.railtravel.news.utils.UtilsDate;
import com.dorrevio.railtravel.news.utils.UtilsImage;

public class AdmissionTicketsAdapter extends BaseQuickAdapter<AdmissionTicketsModel, BaseViewHolder> {

    public AdmissionTicketsAdapter() {
        // Only the row layout is given, so the list holds no rows until the hosting screen
        // supplies data.
        super(R.layout.item_admission_tickets);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdmissionTicketsModel item) {

        ImageView ivImg = helper.getView(R.id.iv_img);
        TextView tvTicketName = helper.getView(R.id.tv_ticket_name);
        TextView tvGardenWay = helper.getView(R.id.tv_garden_way);
        TextView tvBuyNum = helper.getView(R.id.tv_buy_num);
        TextView tvTravelDate = helper.getView(R.id.tv_travel_date);
        TextView tvGardenTime = helper.getView(R.id.tv_garden_time);
        TextView tvGardenAddress = helper.getView(R.id.tv_garden_address);
        TextView tvPayStatus = helper.getView(R.id.tv_pay_status);
        TextView tvPayRefund = helper.getView(R.id.tv_pay_refund);

        // This is registered on every bind, so a tap on the refund view reaches the adapter's
        // item-child-click listener with this row's position.
        helper.addOnClickListener(R.id.tv_pay_refund);

        if (!TextUtils.isEmpty(item.getScenicPic())) {
            UtilsImage.setImageForPicasso(mContext, item.getScenicPic(), ivImg);
        } else {
            UtilsImage.setImageForPicasso(mContext, null, ivImg);
        }

        if (!TextUtils.isEmpty(item.getTicketName())) {
            tvTicketName.setText(item.getTicketName());
        } else {
            tvTicketName.setText("");
        }

        if (!TextUtils.isEmpty(item.getGardenWay())) {
            tvGardenWay.setText(item.getGardenWay());
        } else {
            tvGardenWay.setText("");
        }

        // The buy count has no empty check and is shown as plain digits, so 3 becomes "3".
        tvBuyNum.setText(String.valueOf(item.getBuyNum()));

        if (!TextUtils.isEmpty(item.getTravelDate())) {
            // The stored travel date goes through stringFormat with the yyyy-MM-dd pattern before
            // display.
            tvTravelDate.setText(UtilsDate.stringFormat(item.getTravelDate(), "yyyy-MM-dd"));
        } else {
            tvTravelDate.setText("");
        }

        if (!TextUtils.isEmpty(item.getGardenTime())) {
            tvGardenTime.setText(item.getGardenTime());
        } else {
            tvGardenTime.setText("");
        }

        if (!TextUtils.isEmpty(item.getGardenAdress())) {
            tvGardenAddress.setText(item.getGardenAdress());
        } else {
            tvGardenAddress.setText("");
        }

        // The refund view is hidden first, and only status "2" shows it again. A status outside
        // "0" to "4" leaves the status text as it was. An empty status hides the refund view and
        // empties the status text.
        if (!TextUtils.isEmpty(item.getCurrentPayStatus())) {//当前支付状态 0:无需支付，1：待支付，2：已支付(全部)，3：已支付(部分)，4：已退款
            // Hiding comes before the switch because rows are reused. Without it, a row that last
            // showed a fully paid order would keep its refund view.
            tvPayRefund.setVisibility(View.GONE);
            // The match is on exact strings, so a code such as "02" or " 2" matches no case.
            switch (item.getCurrentPayStatus()) {
                case "0": //无需支付
                    tvPayStatus.setText("无需支付");
                    break;
                case "1": //待支付
                    tvPayStatus.setText("待支付");
                    break;
                case "2": //已支付(全部)
                    tvPayStatus.setText("已支付(全部)");
                    tvPayRefund.setVisibility(View.VISIBLE);
                    break;
                case "3": //已支付(部分)
                    tvPayStatus.setText("已支付(部分)");
                    break;
                case "4": //已退款
                    tvPayStatus.setText("已退款");
                    break;
            }
        } else {
            tvPayRefund.setVisibility(View.GONE);
            tvPayStatus.setText("");
        }
    }
}
