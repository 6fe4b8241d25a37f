/*
 * Carries the journey list that Gson parses from the cityJourney JSON key; if a response lacks
 * that key, getCityJourney returns null.
 */
package com.dorrevio.railtravel.news.module.destination.model;

import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;

import java.util.List;

/**
 * 旅程json
 */
public class DestinationOtherTripModel {

    private List<DestinationJourneyModel> cityJourney;

    public List<DestinationJourneyModel> getCityJourney() {
        return cityJourney;
    }

    public void setCityJourney(List<DestinationJourneyModel> cityJourney) {
        this.cityJourney = cityJourney;
    }
}
