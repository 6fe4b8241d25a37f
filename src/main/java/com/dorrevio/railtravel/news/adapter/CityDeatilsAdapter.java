/*
 * Feeds an AdapterView with at most six picture cards, each an image and a title, from one list
 * whose elements may be stations, home scenic spots, journeys or travel notes. getView reuses an
 * inflated cell through its ViewHolder tag, then checks the element's runtime type to pick which
 * getters supply the title and the picture. Pictures load through UtilsImage.setImageForPicasso
 * with the adapter's context.
 */
package com.dorrevio.railtravel.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;
import com.dorrevio.railtravel.news.model.bean.DestinationTravelModel;
import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;
import com.dorrevio.railtravel.news.model.bean.StationModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;

import java.util.List;

/**
 * T is not constrained: only the four bean types tested in getView produce content, and an element
 * of any other type leaves the cell's views as they were.
 */
public class CityDeatilsAdapter<T> extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so changes the caller makes to this list are seen by the adapter.
     */
    private List<T> mData;

    public CityDeatilsAdapter(Context context, List<T> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // Caps the count at six: a list of 9 gives 6, a list of 6 gives 6, and a list of 4 gives
        // 4, so the AdapterView never asks for a position past index 5.
        return mData.size()>5?6:mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw element; positions stay below getCount, so they fall within the list.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no cell to reuse, so one is inflated and its holder
        // stored as the tag; otherwise the tag already holds the holder made earlier, which saves
        // repeated findViewById calls.
        if(convertView == null){
            // Inflated with a null root, so no parent supplies layout parameters at inflation
            // time.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_details,null);
            viewHolder = new ViewHolder();
            viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty title or picture empties that view, so a recycled cell keeps nothing of what
        // it showed.
        T bean = mData.get(position);
        // The branches differ only in their getters: station and pic, scenic name and scenic pic,
        // trip title and trip pic, travels title and travels pic.
        if (bean instanceof StationModel) {
            StationModel stationBean = (StationModel) bean;
            if(!TextUtils.isEmpty(stationBean.getStation())){
                viewHolder.tv_title.setText(stationBean.getStation());
            }else{
                viewHolder.tv_title.setText("");
            }
            if(!TextUtils.isEmpty(stationBean.getPic())){
                UtilsImage.setImageForPicasso(mContext,stationBean.getPic(),viewHolder.iv_img);
            }else{
                UtilsImage.setImageForPicasso(mContext,null,viewHolder.iv_img);
            }
        }else if(bean instanceof HomeScenicModel){
            HomeScenicModel homeScenicBean = (HomeScenicModel) bean;
            if(!TextUtils.isEmpty(homeScenicBean.getScenicName())){
                viewHolder.tv_title.setText(homeScenicBean.getScenicName());
            }else{
                viewHolder.tv_title.setText("");
            }
            if(!TextUtils.isEmpty(homeScenicBean.getScenicPic())){
                UtilsImage.setImageForPicasso(mContext,homeScenicBean.getScenicPic(),viewHolder.iv_img);
            }else{
                UtilsImage.setImageForPicasso(mContext,null,viewHolder.iv_img);
            }
        }else if(bean instanceof DestinationJourneyModel){
            DestinationJourneyModel homeJourneyBean = (DestinationJourneyModel) bean;
            if(!TextUtils.isEmpty(homeJourneyBean.getTripTitle())){
                viewHolder.tv_title.setText(homeJourneyBean.getTripTitle());
            }else{
                viewHolder.tv_title.setText("");
            }
            if(!TextUtils.isEmpty(homeJourneyBean.getTripPic())){
                UtilsImage.setImageForPicasso(mContext,homeJourneyBean.getTripPic(),viewHolder.iv_img);
            }else{
                UtilsImage.setImageForPicasso(mContext,null,viewHolder.iv_img);
            }
        }else if(bean instanceof DestinationTravelModel){
            DestinationTravelModel destinationTravelBean = (DestinationTravelModel) bean;
            if(!TextUtils.isEmpty(destinationTravelBean.getTravelsTitle())){
                viewHolder.tv_title.setText(destinationTravelBean.getTravelsTitle());
            }else{
                viewHolder.tv_title.setText("");
            }
            if(!TextUtils.isEmpty(destinationTravelBean.getTravelsPic())){
                UtilsImage.setImageForPicasso(mContext,destinationTravelBean.getTravelsPic(),viewHolder.iv_img);
            }else{
                UtilsImage.setImageForPicasso(mContext,null,viewHolder.iv_img);
            }
        }

        return convertView;
    }

    /**
     * Caches the two child views of one inflated cell and lives in that cell's tag between getView
     * calls.
     */
    class ViewHolder{
        ImageView iv_img;
        TextView tv_title;

    }
}
