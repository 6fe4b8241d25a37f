/*
 * Carries the home screen's four lists: hot cities, home advertisements, hot scenic spots and hot
 * notes. Each list is stored and returned by reference, with no copying or defaulting. Any list
 * the source omits stays null, so callers must guard before reading it.
 */
package com.dorrevio.railtravel.news.model;

import com.dorrevio.railtravel.news.model.bean.CommonAdvModel;
import com.dorrevio.railtravel.news.model.bean.HomeCityModel;
import com.dorrevio.railtravel.news.model.bean.HomeNoteModel;
import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;

import java.util.List;

public class HomeModel<T> {
    private List<HomeCityModel> hotcity;
    /**
     * Shares the CommonAdvModel element type with DestinationModel's advertisement list and with
     * AdvertisementModel.
     */
    private List<CommonAdvModel> homeadv;
    private List<HomeScenicModel> hotscenic;
    private List<HomeNoteModel> hotnote;

    public List<HomeCityModel> getHotcity() {
        return hotcity;
    }

    public void setHotcity(List<HomeCityModel> hotcity) {
        this.hotcity = hotcity;
    }

    public List<CommonAdvModel> getHomeadv() {
        return homeadv;
    }

    public void setHomeadv(List<CommonAdvModel> homeadv) {
        this.homeadv = homeadv;
    }

    public List<HomeScenicModel> getHotscenic() {
        return hotscenic;
    }

    public void setHotscenic(List<HomeScenicModel> hotscenic) {
        this.hotscenic = hotscenic;
    }

    public List<HomeNoteModel> getHotnote() {
        return hotnote;
    }

    public void setHotnote(List<HomeNoteModel> hotnote) {
        this.hotnote = hotnote;
    }
}
