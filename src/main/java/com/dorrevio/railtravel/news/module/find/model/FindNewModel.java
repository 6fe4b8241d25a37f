/*
 * Gson-filled item for the find page, holding a link, a rebate text, an image URL and a rich-text
 * introduction.
 */
package com.dorrevio.railtravel.news.module.find.model;

/**
 * 发现页（酒店、景点、出行相关）条目
 */
public class FindNewModel {

    private String linkUrl;
    private String rebate;
    private String imgUrl;
    private String introduce;//富文本

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getRebate() {
        return rebate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduce() {
        return introduce;
    }
}
