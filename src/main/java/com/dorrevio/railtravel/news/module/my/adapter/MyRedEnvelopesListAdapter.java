/*
 * Binds one red-envelope record to each list row, showing its name, creation time, amount and a
 * type label. The type and the delete flag together choose the label text. The type picks one of
 * two pairs of labels, and the flag picks one label from that pair.
 */
package com.dorrevio.railtravel.news.module.my.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.module.my.model.MyRedEnvelopesModel;
import com.dorrevio.railtravel.news.utils.UtilsDate;

public class MyRedEnvelopesListAdapter extends BaseQuickAdapter<MyRedEnvelopesModel, BaseViewHolder> {

    public MyRedEnvelopesListAdapter() {
        super(R.layout.item_myredenvelopeslist, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRedEnvelopesModel item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvMoney = helper.getView(R.id.tv_money);

        if (!TextUtils.isEmpty(item.getName())) {
            tvName.setText(item.getName());
        } else {
            tvName.setText("");
        }
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            tvTime.setText(UtilsDate.stringFormat(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            tvTime.setText("");
        }

        // The amount is shown as String.valueOf renders it, with no fixed number of decimals.
        tvMoney.setText(String.valueOf(item.getSumMoney()));

        // Type 1 also forces the label visible and uses 已出行 for delFlag 1, and 未出行 for any other
        // flag. Other types change only the text, using 已到账 or 未到账 in the same way.
        if (item.getType() == 1) {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(item.getDelFlag() == 1 ? "已出行" : "未出行");
        } else {
            tvType.setText(item.getDelFlag() == 1 ? "已到账" : "未到账");
        }

    }
}
