/*
 * Section title row for a multi-type list, holding the title text and an optional icon resource
 * id.
 */
package com.dorrevio.railtravel.news.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 列表中吸顶的分组标题（条目类型1）
 */
public class StickinessModel implements MultiItemEntity {

    private String titleName;
    private int icon_id;//标题图标，0为无图标

    public StickinessModel(String titleName) {
        // Defaults the icon id to 0, which means no icon.
        this(titleName, 0);
    }

    public StickinessModel(String titleName, int icon_id) {
        this.titleName = titleName;
        this.icon_id = icon_id;
    }

    public String getTitleName() {
        return titleName;
    }

    public int getIcon_id() {
        return icon_id;
    }

    @Override
    public int getItemType() {
        // The fixed type 1 lets a multi-item adapter pick the sticky title layout for every
        // instance.
        return 1;
    }
}
