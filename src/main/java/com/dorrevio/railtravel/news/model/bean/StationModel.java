/*
 * Gson-filled railway station record holding the station name and a server-relative picture path.
 */
package com.dorrevio.railtravel.news.model.bean;

/**
 * 城市的火车站
 */
public class StationModel {

    /**
     * station : 北京西站
     * pic : /upload/station/1.png
     */

    private String station;
    private String pic;

    public String getStation() {
        return station;
    }

    public String getPic() {
        return pic;
    }
}
