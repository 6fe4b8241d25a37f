package com.dorrevio.railtravel.news.module.webview.model;

/**
 * 车站信息（/railtravel/stationinfo），客户端不读取其字段
 */
public class StationInfoModel {
}
