/*
 * Binds one notice to each list row: its message text, its creation time formatted as yyyy-MM-dd
 * HH:mm, and a marker view that the status value shows or hides.
 */
package com.dorrevio.railtravel.news.module.my.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.module.my.model.NoticeModel;
import com.dorrevio.railtravel.news.utils.UtilsDate;

public class MyNoticeAdapter extends BaseQuickAdapter<NoticeModel, BaseViewHolder> {

    public MyNoticeAdapter() {
        // No initial list is passed, so notices arrive through data the screen sets later.
        super(R.layout.item_notice, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeModel item) {
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvContent = helper.getView(R.id.tv_content);
        View vRed = helper.getView(R.id.v_red);

        if (!TextUtils.isEmpty(item.getMessage())) {
            tvContent.setText(item.getMessage());
        } else {
            tvContent.setText("");
        }

        // The create time is a long passed to transferLongToDate. Zero or a negative value leaves
        // the time view empty.
        if (item.getCreateTime() > 0) {
            tvTime.setText(UtilsDate.transferLongToDate("yyyy-MM-dd HH:mm", item.getCreateTime()));
        } else {
            tvTime.setText("");
        }

        // Status 0 is the only value that shows the marker, and 1 or any other number hides it.
        // Both branches set visibility, so a reused row is reset.
        if (item.getStatus() == 0) {
            vRed.setVisibility(View.VISIBLE);
        } else {
            vRed.setVisibility(View.GONE);
        }

    }
}
