/*
 * Holds a generic list in the homeadv field, read and written through plain accessors.
 */
package com.dorrevio.railtravel.news.model.response;

import java.util.List;

public class HomeTopAdvResponse<T> {

    private List<T> homeadv;

    public List<T> getHomeadv() {
        return homeadv;
    }

    public void setHomeadv(List<T> homeadv) {
        this.homeadv = homeadv;
    }
}
