/*
 * Gson-filled advertisement record with read-only getters; a caller chooses between the url link
 * and the rich-text advContent.
 */
package com.dorrevio.railtravel.news.model.bean;

/**
 * 广告对象
 */
public class CommonAdvModel {

    /**
     * id : 12
     * title : 邀请有礼
     * pic : /upload/adv/12.png
     * url : 广告链接，为空时显示advContent富文本
     * advContent : 富文本详情
     */

    private String id;
    private String title;
    /**
     * A server-relative path, as in the sample above.
     */
    private String pic;
    private String url;
    private String advContent;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getAdvContent() {
        return advContent;
    }
}
