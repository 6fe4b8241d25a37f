/*
 * Wraps a single advertisement list, stored and returned by reference, for payloads that carry
 * only ads; it stays null until set.
 */
package com.dorrevio.railtravel.news.model.bean;

import java.util.List;

public class AdvertisementModel {
    private List<CommonAdvModel> advertisement;

    public List<CommonAdvModel> getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(List<CommonAdvModel> advertisement) {
        this.advertisement = advertisement;
    }
}
