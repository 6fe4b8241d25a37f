/*
 * A compound card that inflates an image and a title. It sets the image height to half the screen
 * width, then fills the card from either a CommonAdvModel or a HomeScenicModel. The context must
 * be an Activity, because the width lookup casts it.
 */
package com.dorrevio.railtravel.news.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.CommonAdvModel;
import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsType;
import com.dorrevio.railtravel.news.utils.UtilsView;

public class CommonAdvView extends RelativeLayout {

    /**
     * The context is kept for the screen-width query and for image loading.
     */
    private Context mContext;

    private RelativeLayout rl_common;
    private ImageView iv_image;
    private TextView tv_title;

    private Object model;

    public CommonAdvView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CommonAdvView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CommonAdvView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the children to this view, so the findViewById
        // calls that follow resolve against it.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_common_adv, this);
        rl_common = findViewById(R.id.rl_common);
        iv_image = findViewById(R.id.iv_image);
        tv_title = findViewById(R.id.tv_title);
        // Half the screen width, so a 1080 px wide screen gives a 540 px tall image. This is
        // computed once, at construction.
        UtilsView.setViewHeight(iv_image, UtilsType.getMyDisplayWidth(mContext) / 2);

    }

    public void bindCommonView(Object model) {
        // A null model leaves whatever the card already shows.
        if (model == null) {
            return;
        }


        if (model instanceof CommonAdvModel) {
            CommonAdvModel commonAdvModel = (CommonAdvModel) model;
            // An empty title or picture leaves the earlier text or image in place, so a reused
            // card can keep stale content.
            if (!TextUtils.isEmpty(commonAdvModel.getTitle())) {
                tv_title.setText(commonAdvModel.getTitle());
            }

            if (!TextUtils.isEmpty(commonAdvModel.getPic())) {
                UtilsImage.setImageForPicasso(mContext, commonAdvModel.getPic(), iv_image);
            }
        }

        // HomeScenicModel gets its own check, so a scenic item fills the card from its name and
        // picture.
        if (model instanceof HomeScenicModel) {
            HomeScenicModel homeScenicModel = (HomeScenicModel) model;
            if (!TextUtils.isEmpty(homeScenicModel.getScenicName())) {
                tv_title.setText(homeScenicModel.getScenicName());
            }

            if (!TextUtils.isEmpty(homeScenicModel.getScenicPic())) {
                UtilsImage.setImageForPicasso(mContext, homeScenicModel.getScenicPic(), iv_image);
            }
        }
    }
}
