/*
 * Travel note entry that adds only the isAdv flag to DestinationTravelModel.
 */
package com.dorrevio.railtravel.news.model.bean;

/**
 * 首页热门游记：游记字段同DestinationTravelModel（按travelsId判断相同），另有isAdv
 */
public class HomeNoteModel extends DestinationTravelModel {

    private int isAdv;//0:打开游记网页  其他：游记详情

    public int getIsAdv() {
        return isAdv;
    }
}
