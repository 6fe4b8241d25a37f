/*
 * Binds one withdrawal record to each list row, showing only its amount with two decimals.
 */
package com.dorrevio.railtravel.news.module.my.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.module.my.model.WithdrawalsRecordModel;

import java.text.DecimalFormat;

public class WithdrawalsRecordAdapter extends BaseQuickAdapter<WithdrawalsRecordModel, BaseViewHolder> {

    public WithdrawalsRecordAdapter() {
        super(R.layout.item_withdrawals_record, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalsRecordModel item) {
        TextView tvMoney = helper.getView(R.id.tv_money);

        // With the pattern #.00, 1234.5 shows as 1234.50 and 0.5 shows as .50, because # writes no
        // lone zero before the point.
        DecimalFormat df = new DecimalFormat("#.00");
        tvMoney.setText(String.valueOf(df.format(item.getMoney())));
    }
}
