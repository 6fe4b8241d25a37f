/*
 * Wraps one list of HomeNoteModel entries named collection. The getter returns the stored
 * reference, which is null until setCollection is called.
 */
package com.dorrevio.railtravel.news.module.my.model;

import com.dorrevio.railtravel.news.model.bean.HomeNoteModel;

import java.util.List;

public class CollectionTravelsModel {

    private List<HomeNoteModel> collection;

    public List<HomeNoteModel> getCollection() {
        return collection;
    }

    public void setCollection(List<HomeNoteModel> collection) {
        this.collection = collection;
    }
}
