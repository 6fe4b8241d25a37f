/*
 * Binds one FindModel to one item_find row. It sets the title and picks either a slanted category
 * label or an advertisement label from the type string. It also fills a description passed through
 * UtilsString.delTagsForContent and loads a picture through UtilsImage. BaseQuickAdapter calls
 * convert for each bound row and reuses row views, so each field is written on both its filled and
 * its empty path rather than left as the previous row set it.
 */
package com.dorrevio.railtravel.news.module.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.FindModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsString;
import com.dorrevio.railtravel.news.widget.SlantedTextView;

public class FindAdapter extends BaseQuickAdapter<FindModel, BaseViewHolder> {

    /**
     * Starts with no data and the item_find layout; rows appear only once the owner hands over a
     * list with setNewData.
     */
    public FindAdapter() {
        super(R.layout.item_find, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindModel item) {
        // The holder looks the five views up by id in the item_find layout, so each id must exist
        // there before any of them is touched below.
        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_adv_label = helper.getView(R.id.tv_adv_label);
        TextView tv_describe = helper.getView(R.id.tv_describe);
        SlantedTextView stv_label = helper.getView(R.id.stv_label);

        // An empty or null name empties the title, so a reused row keeps none of another's text.
        if (!TextUtils.isEmpty(item.getDiscoveryName())) {
            tv_title.setText(item.getDiscoveryName());
        } else {
            tv_title.setText("");
        }

        // Visibility is reset for every typed row before the switch, because rows are reused and
        // type "5" hides these views. A type outside "1"–"6" keeps this reset state and the
        // label's current text. A blank type empties and hides both labels and shows the
        // description.
        if (!TextUtils.isEmpty(item.getType())) {

            tv_adv_label.setVisibility(View.GONE);
            stv_label.setVisibility(View.VISIBLE);
            tv_describe.setVisibility(View.VISIBLE);

            // Each category case sets a fixed label text and its own slanted color resource; for
            // example type "2" gets that case's text on the bg_slanted_find color.
            switch (item.getType()) {
                case "1":
                    stv_label.setText("景点");
                    stv_label.setSlantedBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_slanted_scenic));
                    break;

                case "2":
                    stv_label.setText("攻略");
                    stv_label.setSlantedBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_slanted_find));
                    break;

                case "3":
                    stv_label.setText("行程");
                    stv_label.setSlantedBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_slanted_trip));
                    break;

                case "4":
                    stv_label.setText("游记");
                    stv_label.setSlantedBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_slanted_travels));
                    break;

                // Type "5" is the advertisement row: the slanted label is cleared and hidden, the
                // plain ad label is shown and the description is hidden.
                case "5":
                    stv_label.setText("");
                    stv_label.setVisibility(View.GONE);
                    tv_adv_label.setVisibility(View.VISIBLE);
                    tv_describe.setVisibility(View.GONE);
                    break;

                case "6":
                    stv_label.setText("文章");
                    stv_label.setSlantedBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_slanted_city));
                    break;
            }
        } else {
            tv_adv_label.setVisibility(View.GONE);
            stv_label.setText("");
            stv_label.setVisibility(View.GONE);
            tv_describe.setVisibility(View.VISIBLE);
        }

        // The info text is run through UtilsString.delTagsForContent before display; an empty or
        // null info skips that call and clears the view instead.
        if (!TextUtils.isEmpty(item.getDiscoveryInfo())) {
            tv_describe.setText(UtilsString.delTagsForContent(item.getDiscoveryInfo()));
        } else {
            tv_describe.setText("");
        }

        // The picture URL, the context and the target view go to the Picasso helper, which loads
        // the image into iv_image.
        if (!TextUtils.isEmpty(item.getDiscoveryPic())) {
            UtilsImage.setImageForPicasso(mContext, item.getDiscoveryPic(), iv_image);
        } else {
            // With no URL the helper clears the picture and cancels a pending load.
            UtilsImage.setImageForPicasso(mContext, null, iv_image);
        }

    }

}
