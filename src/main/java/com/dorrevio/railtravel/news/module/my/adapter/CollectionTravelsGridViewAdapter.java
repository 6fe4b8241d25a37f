/*
 * BaseAdapter that shows a list of image URL strings in a GridView, one image per cell. Cells are
 * inflated once and reused, and each bind hands the URL and the cell to
 * UtilsImage.setImageForPicasso.
 */
package com.dorrevio.railtravel.news.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.utils.UtilsImage;

import java.util.List;

/**
 * 收藏游记行里的图片网格：每格显示游记正文中的一张图片.
 */
public class CollectionTravelsGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mImgs;

    public CollectionTravelsGridViewAdapter(Context context, List<String> imgs) {
        this.mContext = context;
        this.mImgs = imgs;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never reached.
        return mImgs == null ? 0 : mImgs.size();
    }

    @Override
    public String getItem(int position) {
        return mImgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast below requires item_collection_travels_grid to have an ImageView as its root
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collection_travels_grid, parent, false);
        }
        // The cell itself is the image target; nothing inside it is looked up.
        UtilsImage.setImageForPicasso(mContext, getItem(position), (ImageView) convertView);
        return convertView;
    }
}
