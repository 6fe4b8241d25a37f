package com.dorrevio.railtravel.news.common;

/**
 * description ：处理返回键逻辑的接口
 */
public interface HandleBackInterface {

    /**
     * 处理返回键的逻辑
     */
    boolean onBackPressed();
}
