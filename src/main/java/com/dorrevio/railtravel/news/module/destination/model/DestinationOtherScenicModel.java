/*
 * Holds a destination's scenic spots as two lists, one for each JSON key named in the annotations,
 * which Gson fills when it parses; a key missing from the JSON leaves its list null.
 */
package com.dorrevio.railtravel.news.module.destination.model;

import com.google.gson.annotations.SerializedName;
import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;

import java.util.List;

public class DestinationOtherScenicModel {

    @SerializedName("热门")
    private List<HomeScenicModel> popular;
    @SerializedName("全部")
    private List<HomeScenicModel> all;

    public List<HomeScenicModel> getPopular() {
        return popular;
    }

    public void setPopular(List<HomeScenicModel> popular) {
        this.popular = popular;
    }

    public List<HomeScenicModel> getAll() {
        return all;
    }

    public void setAll(List<HomeScenicModel> all) {
        this.all = all;
    }
}
