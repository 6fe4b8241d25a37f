/*
 * Makes a city entry usable through the indexablerv IndexableEntity interface by exposing its
 * Letter field as the index key.
 */
package com.dorrevio.railtravel.news.model.bean;

import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

public class CityModel implements IndexableEntity {

    private String Letter;
    private String cityName;
    private List<String> cityNameArray;

    public String getLetter() {
        return Letter;
    }

    public void setLetter(String letter) {
        Letter = letter;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<String> getCityNameArray() {
        return cityNameArray;
    }

    public void setCityNameArray(List<String> cityNameArray) {
        this.cityNameArray = cityNameArray;
    }

    @Override
    public String getFieldIndexBy() {

        return Letter;
    }

    /**
     * Reads and writes the same Letter field as getLetter and setLetter, so an index value
     * assigned through the interface replaces any letter set directly.
     */
    @Override
    public void setFieldIndexBy(String indexField) {
        this.Letter = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        //不需要
    }
}
