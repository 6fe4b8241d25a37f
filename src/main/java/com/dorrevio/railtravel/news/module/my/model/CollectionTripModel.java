/*
 * Wraps one list of DestinationJourneyModel entries named collection. The getter hands back the
 * same stored reference, which is null until setCollection is called.
 */
package com.dorrevio.railtravel.news.module.my.model;

import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;

import java.util.List;

public class CollectionTripModel {


    private List<DestinationJourneyModel> collection;

    public List<DestinationJourneyModel> getCollection() {
        return collection;
    }

    public void setCollection(List<DestinationJourneyModel> collection) {
        this.collection = collection;
    }

}
