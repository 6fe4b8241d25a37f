/*
 * Holds one city's detail payload: name, synopsis, image and id as strings, plus lists of scenery,
 * nearby spots, stations, notes and routes. Every list is kept and returned by reference and is
 * null until its setter runs.
 */
package com.dorrevio.railtravel.news.model.bean;

import java.util.List;

public class CityDetailsModel {

    private String cityName;
    private String citySynopsis;
    private String cityImg;
    /**
     * The city id is a String here, whereas HomeSelectModel keeps its cityId as an int, so
     * comparing ids across the two needs a conversion.
     */
    private String cityId;
    /**
     * Scenery and around share the HomeScenicModel element type, so only the field an item sits in
     * tells the two groups apart.
     */
    private List<HomeScenicModel> scenery;
    private List<HomeScenicModel> around;
    private List<StationModel> station;
    private List<DestinationTravelModel> notes;
    private List<DestinationJourneyModel> route;

    public List<DestinationTravelModel> getNotes() {
        return notes;
    }

    public void setNotes(List<DestinationTravelModel> notes) {
        this.notes = notes;
    }

    public List<DestinationJourneyModel> getRoute() {
        return route;
    }

    public void setRoute(List<DestinationJourneyModel> route) {
        this.route = route;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCitySynopsis() {
        return citySynopsis;
    }

    public void setCitySynopsis(String citySynopsis) {
        this.citySynopsis = citySynopsis;
    }

    public String getCityImg() {
        return cityImg;
    }

    public void setCityImg(String cityImg) {
        this.cityImg = cityImg;
    }

    public List<StationModel> getStation() {
        return station;
    }

    public void setStation(List<StationModel> station) {
        this.station = station;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public List<HomeScenicModel> getScenery() {
        return scenery;
    }

    public void setScenery(List<HomeScenicModel> scenery) {
        this.scenery = scenery;
    }

    public List<HomeScenicModel> getAround() {
        return around;
    }

    public void setAround(List<HomeScenicModel> around) {
        this.around = around;
    }
}
