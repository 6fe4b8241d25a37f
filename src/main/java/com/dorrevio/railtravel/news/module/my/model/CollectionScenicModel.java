/*
 * Wraps one list of HomeScenicModel entries named collection. The getter returns the stored
 * reference, which is null until setCollection is called.
 */
package com.dorrevio.railtravel.news.module.my.model;

import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;

import java.util.List;

public class CollectionScenicModel {

    private List<HomeScenicModel> collection;

    public List<HomeScenicModel> getCollection() {
        return collection;
    }

    public void setCollection(List<HomeScenicModel> collection) {
        this.collection = collection;
    }
}
