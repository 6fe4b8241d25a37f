/*
 * Binds each FindNewModel to an item_find_new row, filling in the rebate text, an image through
 * UtilsImage and an HTML introduction that a tap on the option area shows or hides.
 */
package com.dorrevio.railtravel.news.module.find.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.module.find.model.FindNewModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;

public class FindNewAdapter extends BaseQuickAdapter<FindNewModel, BaseViewHolder> {
    public FindNewAdapter() {
        super(R.layout.item_find_new,null);
    }
    @Override
    protected void convert(BaseViewHolder helper, FindNewModel item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        RelativeLayout rl_option = helper.getView(R.id.rl_option);
        ImageView iv_open = helper.getView(R.id.iv_open);
        TextView tv_details = helper.getView(R.id.tv_details);
        TextView tv_rebate = helper.getView(R.id.tv_rebate);
        // The toggle reads the details view's current visibility on every tap, so the arrow
        // follows it: GONE pairs with icon_arrow_gray and VISIBLE with icon_arrow_gray_top.
        rl_option.setOnClickListener(v->{
            if (tv_details.getVisibility()== View.VISIBLE){
                tv_details.setVisibility(View.GONE);
                iv_open.setImageResource(R.mipmap.icon_arrow_gray);
            }else{
                iv_open.setImageResource(R.mipmap.icon_arrow_gray_top);
                tv_details.setVisibility(View.VISIBLE);
            }
        });
        // Empty values still set text, because a recycled row would otherwise keep the previous
        // item's rebate or introduction.
        if (!TextUtils.isEmpty(item.getRebate()))tv_rebate.setText(item.getRebate());
        else tv_rebate.setText("");
        if (!TextUtils.isEmpty(item.getImgUrl())) UtilsImage.setImageForPicasso(mContext,item.getImgUrl(),iv_image);
        else UtilsImage.setImageForPicasso(mContext,null,iv_image);
        // The introduction is parsed as HTML, so its markup is rendered rather than shown as tags.
        if (!TextUtils.isEmpty(item.getIntroduce())) tv_details.setText(Html.fromHtml(item.getIntroduce()));
        else tv_details.setText("");
    }
}
