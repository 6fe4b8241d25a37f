package com.dorrevio.railtravel.news.module.my.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.HomeNoteModel;
import com.dorrevio.railtravel.news.utils.UtilsString;
import com.dorrevio.railtravel.news.widget.JoeGridView;

import java.util.List;

/**
 * Binds saved travel notes. Their content gives both the plain description and the image list for
 * the grid.
 */
public class CollectionTravelsAdapter extends BaseQuickAdapter<HomeNoteModel, BaseViewHolder> {

    public CollectionTravelsAdapter() {
        super(R.layout.item_collection_travels, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNoteModel item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDescribe = helper.getView(R.id.tv_describe);
        JoeGridView gvImg = helper.getView(R.id.gv_img);

        // A recycled row starts empty, so nothing of the note it showed before stays.
        tvTitle.setText("");
        tvDescribe.setText("");
        gvImg.setAdapter(null);

        if (!TextUtils.isEmpty(item.getTravelsTitle())) {
            tvTitle.setText(item.getTravelsTitle());
        }

        // Text and images both come from the content, so empty content leaves both the
        // description and the grid empty.
        if (!TextUtils.isEmpty(item.getTravelsContent())) {
            tvDescribe.setText(UtilsString.delTagsForContent(item.getTravelsContent()));

            List<String> imgStr = UtilsString.getImgStr(item.getTravelsContent());
            // A null or empty image list leaves the grid empty. Otherwise a new grid adapter is
            // created on each bind.
            if (imgStr != null && imgStr.size() > 0) {
                gvImg.setAdapter(new CollectionTravelsGridViewAdapter(mContext, imgStr));
            }
        }
    }
}
