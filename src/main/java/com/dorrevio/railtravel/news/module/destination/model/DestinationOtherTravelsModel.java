/*
 * Wraps the travel entries that Gson parses from the cityTravels JSON key; a response without that
 * key leaves getCityTravels returning null.
 */
package com.dorrevio.railtravel.news.module.destination.model;

import com.dorrevio.railtravel.news.model.bean.DestinationTravelModel;

import java.util.List;

public class DestinationOtherTravelsModel {

    private List<DestinationTravelModel> cityTravels;

    public List<DestinationTravelModel> getCityTravels() {
        return cityTravels;
    }

    public void setCityTravels(List<DestinationTravelModel> cityTravels) {
        this.cityTravels = cityTravels;
    }
}
