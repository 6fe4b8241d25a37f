/*
 * A card with an image, a title and a description, filled from either a scenic-spot model or a
 * travel-note model. The image height is half the screen width, so the context must be an
 * Activity. Descriptions are stripped of whitespace, HTML tags and &nbsp; before display. A click
 * passes the bound model to the listener set through setLisetener.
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
import com.dorrevio.railtravel.news.model.bean.HomeNoteModel;
import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsType;
import com.dorrevio.railtravel.news.utils.UtilsView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonView extends RelativeLayout {

    /**
     * The context is used for the screen-width query and for Picasso loads.
     */
    private Context mContext;

    private RelativeLayout rl_common;
    private ImageView iv_image;
    private TextView tv_title;

    private TextView tv_describe;

    /**
     * The last model bound, handed to the click listener; it is null until the first bind.
     */
    private Object model;

    /**
     * Kept alongside the click handler that setLisetener installs.
     */
    private CommonViewOnClickLisetener lisetener;

    public CommonView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CommonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CommonView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_common, this);
        rl_common = findViewById(R.id.rl_common);
        iv_image = findViewById(R.id.iv_image);
        tv_title = findViewById(R.id.tv_title);
        tv_describe = findViewById(R.id.tv_describe);
        // Half the screen width, so a 720 px wide screen gives a 360 px tall image.
        UtilsView.setViewHeight(iv_image, UtilsType.getMyDisplayWidth(mContext) / 2);

    }

    /*
     * 绑定景点或游记数据
     * */

    public void bindCommonView(Object model) {
        // A null model keeps both the previous model and what is on screen.
        if (model == null) {
            return;
        }

        // Stored before the type checks, so a model of any other type is still reported on click
        // while the display stays unchanged.
        this.model = model;
        if (model instanceof HomeScenicModel) {
            HomeScenicModel homeScenicModel = (HomeScenicModel) model;

            /**
             * 名称
             */
            if (!TextUtils.isEmpty(homeScenicModel.getScenicName())) {
                // An empty name keeps the previous title, so a reused card can show stale text.
                tv_title.setText(homeScenicModel.getScenicName());
            }

            /**
             * 图片
             */
            if (!TextUtils.isEmpty(homeScenicModel.getScenicPic())) {
                UtilsImage.setImageForPicasso(mContext, homeScenicModel.getScenicPic(), iv_image);
            }

            /**
             * 简介
             */
            if (!TextUtils.isEmpty(homeScenicModel.getScenicSynopsis())) {
                // The description's visibility is set in both branches, unlike the title and
                // image, so an empty synopsis always hides it.
                tv_describe.setVisibility(VISIBLE);
                tv_describe.setText(delTagsForContent(homeScenicModel.getScenicSynopsis()));
            } else {
                tv_describe.setVisibility(GONE);
            }
        } else if (model instanceof HomeNoteModel) {
            // The travel-note path mirrors the scenic one, using title, picture and content.
            HomeNoteModel homeNoteModel = (HomeNoteModel) model;
            /**
             * 标题
             */
            if (!TextUtils.isEmpty(homeNoteModel.getTravelsTitle())) {
                tv_title.setText(homeNoteModel.getTravelsTitle());
            }

            /**
             * 图片
             */
            if (!TextUtils.isEmpty(homeNoteModel.getTravelsPic())) {
                UtilsImage.setImageForPicasso(mContext, homeNoteModel.getTravelsPic(), iv_image);
            }

            /**
             * 内容
             */
            if (!TextUtils.isEmpty(homeNoteModel.getTravelsContent())) {
                tv_describe.setVisibility(VISIBLE);
                tv_describe.setText(delTagsForContent(homeNoteModel.getTravelsContent()));
            } else {
                tv_describe.setVisibility(GONE);
            }
        }
    }

    public void setLisetener(CommonViewOnClickLisetener lisetener) {
        this.lisetener = lisetener;
        // The lambda reads the model field at click time, so a later bind changes what gets
        // reported. A null listener removes the click handler.
        setOnClickListener(lisetener == null ? null : v -> lisetener.commonViewLisetener(model));
    }

    public interface CommonViewOnClickLisetener {
        void commonViewLisetener(Object model);
    }

    /**
     * 去除HTML标签
     */
    private String delTagsForContent(String htmlTagsStr) {
        // All whitespace is removed first, including spaces between words, e.g. "<p>Hi
        // there</p>&nbsp;" becomes "Hithere".
        htmlTagsStr = htmlTagsStr.replaceAll("\\s*", "");
        //去掉html标签
        Pattern pattern = Pattern.compile("<[^>]+>");
        // The matcher scans the string as it was when the matcher was created, and each tag found
        // is removed everywhere in the local copy, so "<p>a</p><p>b</p>" becomes "ab".
        Matcher matcher = pattern.matcher(htmlTagsStr);
        while (matcher.find()) {
            htmlTagsStr = htmlTagsStr.replace(matcher.group(), "");
        }

        //去掉html转意字符
        htmlTagsStr = htmlTagsStr.replaceAll("&nbsp;", "");

        return htmlTagsStr;
    }
}
