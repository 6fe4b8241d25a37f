package com.dorrevio.railtravel.news.model;

/**
 * 首页更多城市：字段与相同判断同HomeSelectModel（cityName、cityImg、scenicAttr）
 */
public class CityNameMoreModel extends HomeSelectModel {
}
