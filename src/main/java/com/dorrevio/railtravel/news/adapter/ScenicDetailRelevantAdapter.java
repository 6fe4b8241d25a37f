/*
 * Binds a related-content list on a scenic detail screen from mixed items: StickinessModel headers
 * (view type 1) with just a title, and cards for scenic spots, journeys and travel notes
 * (TYPE_CONTENT). Each card has an image, a title and, except for journeys, a description. Both
 * attach hooks pass type 1 to FullSpanUtil so that headers fill the row. Unlike the destination
 * list, cards keep the layout's own image height, and headers carry no link or icon.
 */
package com.dorrevio.railtravel.news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;
import com.dorrevio.railtravel.news.model.bean.DestinationScenicModel;
import com.dorrevio.railtravel.news.model.bean.DestinationTravelModel;
import com.dorrevio.railtravel.news.model.bean.StickinessModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsString;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public class ScenicDetailRelevantAdapter extends JoeBaseMultiItemQuickAdapter<Object, BaseViewHolder> {
    public ScenicDetailRelevantAdapter(List<Object> data) {
        super(data);
        // Type 1 here must match the number given to FullSpanUtil and the case in convert.
        addItemType(1, R.layout.item_scenic_detail_head);
        addItemType(TYPE_CONTENT, R.layout.item_home_travel);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Marks type 1 as full-span for this RecyclerView's grid-style layout manager.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Sets full span for each holder as it attaches, which staggered layouts need.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The view type picks the layout, then the item's class picks the fields; a header that is
        // not a StickinessModel, or a card of another class, leaves its views unchanged.
        switch (helper.getItemViewType()) {
            case 1:
                TextView tv_title = helper.getView(R.id.tv_title);
                if (item instanceof StickinessModel) {
                    StickinessModel stickinessModel = (StickinessModel) item;
                    // An empty title empties the recycled header text.
                    if (!TextUtils.isEmpty(stickinessModel.getTitleName())) {
                        tv_title.setText(stickinessModel.getTitleName());
                    } else {
                        tv_title.setText("");
                    }
                }
                break;
            case TYPE_CONTENT:
                ImageView iv_image = helper.getView(R.id.iv_image);
                // Looks up the same view id as the header's title, but in the card layout; it is
                // named tv_title2 because the case blocks of one switch share a scope with
                // tv_title.
                TextView tv_title2 = helper.getView(R.id.tv_title);
                TextView tv_describe = helper.getView(R.id.tv_describe);
                // Hidden by default; scenic and travel cards show it again, while journeys and any
                // other class leave it hidden.
                tv_describe.setVisibility(View.GONE);
                // Empty fields empty their view, keeping nothing a recycled card showed.
                if (item instanceof DestinationScenicModel) {
                    tv_describe.setVisibility(View.VISIBLE);
                    DestinationScenicModel destinationScenicBean = (DestinationScenicModel) item;
                    if (!TextUtils.isEmpty(destinationScenicBean.getScenicName())) {
                        tv_title2.setText(destinationScenicBean.getScenicName());
                    } else {
                        tv_title2.setText("");
                    }
                    if (!TextUtils.isEmpty(destinationScenicBean.getScenicPic())) {
                        // A picture, if any, loads through UtilsImage.setImageForPicasso; an empty
                        // one passes null.
                        UtilsImage.setImageForPicasso(mContext, destinationScenicBean.getScenicPic(), iv_image);
                    } else {
                        UtilsImage.setImageForPicasso(mContext, null, iv_image);
                    }
                    if (!TextUtils.isEmpty(destinationScenicBean.getScenicSynopsis())) {
                        // Synopses pass through UtilsString.delTagsForContent, which is only given
                        // non-empty text.
                        tv_describe.setText(UtilsString.delTagsForContent(destinationScenicBean.getScenicSynopsis()));
                    } else {
                        tv_describe.setText("");
                    }
                } else if (item instanceof DestinationJourneyModel) {
                    // Journey cards have no description here, so it stays gone.
                    tv_describe.setVisibility(View.GONE);
                    DestinationJourneyModel destinationJourneyBean = (DestinationJourneyModel) item;
                    if (!TextUtils.isEmpty(destinationJourneyBean.getTripTitle())) {
                        tv_title2.setText(destinationJourneyBean.getTripTitle());
                    } else {
                        tv_title2.setText("");
                    }
                    if (!TextUtils.isEmpty(destinationJourneyBean.getTripPic())) {
                        UtilsImage.setImageForPicasso(mContext, destinationJourneyBean.getTripPic(), iv_image);
                    } else {
                        UtilsImage.setImageForPicasso(mContext, null, iv_image);
                    }
                } else if (item instanceof DestinationTravelModel) {
                    tv_describe.setVisibility(View.VISIBLE);
                    DestinationTravelModel destinationTravelBean = (DestinationTravelModel) item;
                    // Travel cards take their title from getScenicName and their text from
                    // getTravelsContent.
                    if (!TextUtils.isEmpty(destinationTravelBean.getScenicName())) {
                        tv_title2.setText(destinationTravelBean.getScenicName());
                    } else {
                        tv_title2.setText("");
                    }
                    if (!TextUtils.isEmpty(destinationTravelBean.getTravelsPic())) {
                        UtilsImage.setImageForPicasso(mContext, destinationTravelBean.getTravelsPic(), iv_image);
                    } else {
                        UtilsImage.setImageForPicasso(mContext, null, iv_image);
                    }
                    if (!TextUtils.isEmpty(destinationTravelBean.getTravelsContent())) {
                        tv_describe.setText(UtilsString.delTagsForContent(destinationTravelBean.getTravelsContent()));
                    } else {
                        tv_describe.setText("");
                    }
                }
                break;
        }
    }
}
