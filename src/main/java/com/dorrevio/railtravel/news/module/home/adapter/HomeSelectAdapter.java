/*
 * Binds recommended-city rows: picture, name, shortest travel time, a recommended train number, a
 * grid of scenic spots, and a reserve button. The reserve button opens TicketWebViewActivity only
 * when UtilsIsLogin.isLogin(mContext, 11) returns true. Tapping a grid spot opens
 * ScenicDetailActivity with its id. Every field is reset on each bind, so reused rows keep nothing
 * from earlier items.
 */
package com.dorrevio.railtravel.news.module.home.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.activity.ScenicDetailActivity;
import com.dorrevio.railtravel.news.model.HomeSelectModel;
import com.dorrevio.railtravel.news.model.bean.DestinationScenicModel;
import com.dorrevio.railtravel.news.module.webview.TicketWebViewActivity;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsIsLogin;
import com.dorrevio.railtravel.news.utils.UtilsTime;

public class HomeSelectAdapter extends BaseQuickAdapter<HomeSelectModel, BaseViewHolder> {

    public HomeSelectAdapter() {
        super(R.layout.item_home_select, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSelectModel item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_label = helper.getView(R.id.tv_label);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_reserve = helper.getView(R.id.tv_reserve);
        // Visibility and listener are set on every bind, so each row shows the button whatever
        // state a reused view was in.
        tv_reserve.setVisibility(View.VISIBLE);
        tv_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ticket page opens only when this returns true; otherwise the tap starts
                // nothing here.
                if(UtilsIsLogin.isLogin(mContext,  11)) {
                    mContext.startActivity(new Intent(mContext, TicketWebViewActivity.class));
                }
            }
        });
        TextView tv_train_number = helper.getView(R.id.tv_train_number);
        GridView gv_label = helper.getView(R.id.gv_label);

        if(!TextUtils.isEmpty(item.getCityImg())) {
            UtilsImage.setImageForPicasso(mContext, item.getCityImg(), iv_image);
        } else {
            UtilsImage.setImageForPicasso(mContext, null, iv_image);
        }

        if(!TextUtils.isEmpty(item.getCityName())) {
            tv_title.setText(item.getCityName());
        } else {
            tv_title.setText("");
        }

        // A duration of zero or less leaves the time line empty. Other values are formatted by
        // UtilsTime.getHour.
        if(item.getDur() > 0) {
            // The prefix reads "shortest from the departure point", followed by the
            // UtilsTime.getHour text.
            tv_time.setText("距离出发地最短：" + UtilsTime.getHour(item.getDur()));
        } else {
            tv_time.setText("");
        }

        if(!TextUtils.isEmpty(item.getRailId())) {
            // The prefix reads "recommended train number", followed by the rail id as given.
            tv_train_number.setText("推荐车次：" + item.getRailId());
        } else {
            tv_train_number.setText("");
        }

        if(item.getScenicAttr() != null && item.getScenicAttr().size() > 0) {
            // The adapter and listener are replaced on each bind. The listener reads the spot from
            // the grid's adapter, whose getItem must return a DestinationScenicModel for the cast.
            gv_label.setAdapter(new HomeSelectGridViewAdapter(mContext, item.getScenicAttr()));
            gv_label.setOnItemClickListener((parent, view, position, id) -> {
                DestinationScenicModel model = (DestinationScenicModel) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.setClass(mContext, ScenicDetailActivity.class);
                intent.putExtra("id", model.getScenicId());
                mContext.startActivity(intent);
            });
        } else {
            // A null adapter empties the grid, so a reused row shows none of another city's spots.
            gv_label.setAdapter(null);
        }
    }
}
