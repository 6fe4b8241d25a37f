/*
 * Binds a mixed list for a destination screen: StickinessModel headers (view type 1) and content
 * cards of scenic spots, journeys, nearby spots and travel notes (TYPE_CONTENT). Headers show a
 * title and an icon, and may offer a more link that opens a fuller list for the city set through
 * setCity. Cards fill an image half the screen width high, a title and, for all but journeys, a
 * description. Both attach hooks hand type 1 to FullSpanUtil so that headers span the full row.
 */
package com.dorrevio.railtravel.news.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.DestinationAroundModel;
import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;
import com.dorrevio.railtravel.news.model.bean.DestinationScenicModel;
import com.dorrevio.railtravel.news.model.bean.DestinationTravelModel;
import com.dorrevio.railtravel.news.model.bean.StickinessModel;
import com.dorrevio.railtravel.news.module.destination.DestinationTripMoreActivity;
import com.dorrevio.railtravel.news.module.home.HomeScenicMoreActivity;
import com.dorrevio.railtravel.news.module.home.HomeTravelsMoreActivity;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsString;
import com.dorrevio.railtravel.news.utils.UtilsType;
import com.dorrevio.railtravel.news.utils.UtilsView;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public class DestinationRVAdapter extends JoeBaseMultiItemQuickAdapter<Object, BaseViewHolder> {

    /**
     * Read when a more link is clicked, not when the header is bound, so a setCity call made after
     * binding still sends the newest city; it stays null until set.
     */
    private String city;

    public void setCity(String city) {
        this.city = city;
    }

    public DestinationRVAdapter(List<Object> data) {
        super(data);

        // Type 1 is the header type, and the same number is passed to FullSpanUtil and matched in
        // convert, so all three must change together.
        addItemType(1, R.layout.item_destination_head_stickiness);
        addItemType(TYPE_CONTENT, R.layout.widget_common);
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
        // Repeats the full-span setting for each holder as it attaches, which staggered layouts
        // read from each item's layout parameters.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The view type decides the layout; the item's class then decides which fields fill it,
        // and an item whose class matches no branch leaves the views unchanged.
        switch (helper.getItemViewType()) {
            case 1:
                ImageView iv_city = helper.getView(R.id.iv_city);
                TextView tv_head_title = helper.getView(R.id.tv_head_title);
                TextView tv_city_more = helper.getView(R.id.tv_city_more);
                ImageView iv_city_arrow = helper.getView(R.id.iv_city_arrow);

                if (item instanceof StickinessModel) {
                    StickinessModel stickinessModel = (StickinessModel) item;
                    if (!TextUtils.isEmpty(stickinessModel.getTitleName())) {
                        tv_head_title.setText(stickinessModel.getTitleName());
                        // Only the title 周边 hides the more link and its arrow; every other
                        // non-empty title shows them.
                        if (TextUtils.equals(stickinessModel.getTitleName(), "周边")) {
                            tv_city_more.setVisibility(View.GONE);
                            iv_city_arrow.setVisibility(View.GONE);
                        } else {
                            tv_city_more.setVisibility(View.VISIBLE);
                            iv_city_arrow.setVisibility(View.VISIBLE);
                        }
                        // The listener is set inside the non-empty title check, so the title is
                        // non-empty when it is bound.
                        tv_city_more.setOnClickListener(v -> {
                            Intent intent = new Intent();
                            intent.putExtra("city", city);
                            // Matches the title at click time: 热门景点 opens HomeScenicMoreActivity,
                            // 行程推荐 opens DestinationTripMoreActivity and 热门游记 opens
                            // HomeTravelsMoreActivity, each with the city extra; any other title
                            // builds the intent but starts nothing.
                            switch (((StickinessModel) item).getTitleName()) {
                                case "热门景点":
                                    intent.setClass(mContext, HomeScenicMoreActivity.class);
                                    mContext.startActivity(intent);
                                    break;
                                case "行程推荐":
                                    intent.setClass(mContext, DestinationTripMoreActivity.class);
                                    mContext.startActivity(intent);
                                    break;
                                case "热门游记":
                                    intent.setClass(mContext, HomeTravelsMoreActivity.class);
                                    mContext.startActivity(intent);
                                    break;
                            }
                        });
                    }
                    // Icon ids of zero or below are skipped, so only a positive resource id is set
                    // on the image.
                    if (stickinessModel.getIcon_id() > 0) {
                        iv_city.setImageResource(stickinessModel.getIcon_id());
                    }
                }

                break;
            case TYPE_CONTENT:
                ImageView iv_image = helper.getView(R.id.iv_image);
                TextView tv_title = helper.getView(R.id.tv_title);
                TextView tv_describe = helper.getView(R.id.tv_describe);
                // Image height is half the display width, set on every bind: a 1080-pixel-wide
                // screen gives 540-pixel-high images.
                UtilsView.setViewHeight(iv_image, UtilsType.getMyDisplayWidth(mContext) / 2);
                // Hidden first so that each branch opts in; journey cards keep it hidden, and so
                // do item classes that match no branch.
                tv_describe.setVisibility(View.GONE);
                // Empty fields empty their view, so a recycled card keeps no previous title, image
                // or text.
                if (item instanceof DestinationScenicModel) {
                    // Undoes the hide above for scenic spots, which carry a synopsis.
                    tv_describe.setVisibility(View.VISIBLE);
                    DestinationScenicModel destinationScenicBean = (DestinationScenicModel) item;
                    if (!TextUtils.isEmpty(destinationScenicBean.getScenicName())) {
                        tv_title.setText(destinationScenicBean.getScenicName());
                    } else {
                        tv_title.setText("");
                    }
                    if (!TextUtils.isEmpty(destinationScenicBean.getScenicPic())) {
                        UtilsImage.setImageForPicasso(mContext, destinationScenicBean.getScenicPic(), iv_image);
                    } else {
                        UtilsImage.setImageForPicasso(mContext, null, iv_image);
                    }
                    if (!TextUtils.isEmpty(destinationScenicBean.getScenicSynopsis())) {
                        // Synopses pass through UtilsString.delTagsForContent before they are
                        // shown.
                        tv_describe.setText(UtilsString.delTagsForContent(destinationScenicBean.getScenicSynopsis()));
                    } else {
                        tv_describe.setText("");
                    }
                } else if (item instanceof DestinationJourneyModel) {
                    // Journey cards show no description field here, so the text view stays gone.
                    tv_describe.setVisibility(View.GONE);
                    DestinationJourneyModel destinationJourneyBean = (DestinationJourneyModel) item;
                    if (!TextUtils.isEmpty(destinationJourneyBean.getTripTitle())) {
                        tv_title.setText(destinationJourneyBean.getTripTitle());
                    } else {
                        tv_title.setText("");
                    }
                    if (!TextUtils.isEmpty(destinationJourneyBean.getTripPic())) {
                        UtilsImage.setImageForPicasso(mContext, destinationJourneyBean.getTripPic(), iv_image);
                    } else {
                        UtilsImage.setImageForPicasso(mContext, null, iv_image);
                    }
                } else if (item instanceof DestinationAroundModel) {
                    tv_describe.setVisibility(View.VISIBLE);
                    DestinationAroundModel destinationAroundBean = (DestinationAroundModel) item;
                    // Nearby spots fill like scenic spots, from scenic name, scenic pic and scenic
                    // synopsis.
                    if (!TextUtils.isEmpty(destinationAroundBean.getScenicName())) {
                        tv_title.setText(destinationAroundBean.getScenicName());
                    } else {
                        tv_title.setText("");
                    }
                    if (!TextUtils.isEmpty(destinationAroundBean.getScenicPic())) {
                        UtilsImage.setImageForPicasso(mContext, destinationAroundBean.getScenicPic(), iv_image);
                    } else {
                        UtilsImage.setImageForPicasso(mContext, null, iv_image);
                    }
                    if (!TextUtils.isEmpty(destinationAroundBean.getScenicSynopsis())) {
                        tv_describe.setText(UtilsString.delTagsForContent(destinationAroundBean.getScenicSynopsis()));
                    } else {
                        tv_describe.setText("");
                    }
                } else if (item instanceof DestinationTravelModel) {
                    tv_describe.setVisibility(View.VISIBLE);
                    DestinationTravelModel destinationTravelBean = (DestinationTravelModel) item;
                    // Travel cards take their title from getScenicName, not from a travels title,
                    // and their text from getTravelsContent.
                    if (!TextUtils.isEmpty(destinationTravelBean.getScenicName())) {
                        tv_title.setText(destinationTravelBean.getScenicName());
                    } else {
                        tv_title.setText("");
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
