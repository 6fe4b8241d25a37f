package com.dorrevio.railtravel.news.module.city;

/**
 * 筛选标签（/railtravel/lableselect），客户端不读取其字段
 */
public class LabelModel {
}
