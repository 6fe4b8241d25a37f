/*
 * Integer codes that say where a request came from, grouped by thousands: 1xxx for home-page
 * requests, 2xxx for destination refreshes and city choice, 3xxx for login requests, 6xxx for
 * city-choice and filter requests, and 4001 for red-envelope cash. All are compile-time constants,
 * so code that reads them has the values inlined and must be recompiled if a value changes.
 */
package com.dorrevio.railtravel.news.common.eventbus;

public class EventCode {

    /**
     * 首页请求
     */
    public static final int HOME_SELECT_TO_CITY_CHOICE = 1001;//首页精选到城市选择
    public static final int HOME_CITY_MORE_TO_CITY_CHOICE = 1002;//首页城市游更多到城市选择
    public static final int HOME_SCENIC_MORE_TO_CITY_CHOICE = 1003;//首页景点更多到城市选择
    public static final int HOME_TRAVELS_MORE_TO_CITY_CHOICE = 1004;//首页游记更多到城市选择
    public static final int HOME_CITY_DETAILS_TO_CITY_CHOICE = 1005;//首页城市详情到城市选择

    /**
     * 目的地请求
     */
    public static final int DESTINATION_OTHER_TO_SCENIC = 2001;//目的地其他景点刷新
    /**
     * Destination codes start at 2001, one per source, in the same pattern as the home block
     * starting at 1001.
     */
    public static final int DESTINATION_OTHER_TO_TRIP = 2002;//目的地其他旅程刷新
    public static final int DESTINATION_OTHER_TO_TRAVELS = 2003;//目的地其他游记刷新
    public static final int DESTINATION_OTHER_REFRESH = 2004;//目的地切换城市刷新
    public static final int DESTINATION_TO_CITY_CHOICE = 2005;//目的地选择城市
    public static final int DESTINATION_OTHER_TO_CITY_CHOICE = 2006;//目的地-其他选择城市

    /**
     * 登录请求
     */
    public static final int HOME_TO_LOGIN = 3001;//首页
    public static final int DESTINATION_TO_LOGIN = 3002;//目的地
    public static final int DESTINATION_OTHER_TO_LOGIN = 3003;//目的地其他
    public static final int MY_TO_LOGIN = 3004;//我的
    public static final int SETTING_TO_LOGIN = 3005;//我的-设置
    public static final int SETTING_TO_INVITE_FRIENDS = 3006;//我的-设置-邀请好友
    public static final int SETTING_TO_COLLECTION = 3007;//我的-设置-用户登录并显示收藏
    public static final int TASK_TO_LOGIN = 3008;//任务页面-未登录
    public static final int SCENIC_DETAILS_TO_LOGIN = 3009;//景点详情页面-未登录
    public static final int CITY_DETAILS_TO_LOGIN = 3010;//城市详细界面-未登录
    /**
     * Values are not in declaration order here (3014 comes before 3013); only the number matters,
     * not where the constant sits.
     */
    public static final int FIND_SCENIC_TO_LOGIN = 3014;//发现景点已登录
    public static final int FIND_TRAIN_TICKETS_TO_LOGIN = 3013;//发现火车票页面
    public static final int FIND_TRAIN_TICKETS_TO_LOGIN_OUT = 3015;//发现火车票页面未登录
    public static final int FIND_VIEWPAGER = 3016;//发现火车票选择viewpager


    /***
     * 选择城市请求
     */
    public static final int CITY_CHOICE_TO_CHILD = 6000;//跳转最热

    /**
     * 首页筛选
     */
    public static final int HOME_SCENIC_MORE_TO_SCREEN = 6001;//首页景点-筛选


    /**
     * 我的红包，从领红包到现金
     */
    public static final int MyRED_ENVELOPES_TOINEED_CASH=4001;
}
