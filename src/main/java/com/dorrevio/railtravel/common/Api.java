/*
 * Collects the server endpoints the app calls as string constants, with no methods or state. Most
 * REST paths are built by concatenating a path onto baseUrl, so they all follow that one host. The
 * share pages and the H5 page addresses are written out in full instead, so changing baseUrl does
 * not move them. The advert detail address ends with a question mark, so callers append their
 * query parameters to it directly.
 */
package com.dorrevio.railtravel.common;

public class Api {
    /**
     * Root that the concatenated endpoints below are built from; the values are fixed when the
     * class initialises, so editing this one string moves every endpoint defined as baseUrl plus a
     * path.
     */
    public static final String baseUrl = "http://www.app-host.example";

    //旅游资讯详情
    public static final String AdvertDetailUrl = "http://www.app-host.example/railtravel/trainTravelAPP/html/adsDetail/index.html?";

    //登录页面 注册用的接口
    public static final String loginUrl = baseUrl + "/railtravel/getusers";

    //登录页面 注册用的接口 (新接口)
    public static final String loginNewUrl = baseUrl + "/railtravel/phoneLogin";

    //修改个人信息
    public static final String userInfoAlter = baseUrl + "/railtravel/usersup";

    //注册 页面用的接口
    public static final String registerUrl = baseUrl + "/railtravel/usersin";

    //分享页面
    public static final String shareRedEnvelope = "http://www.app-host.example/share/index.html";

    //热门停留、网站分享
    public static final String cityShare = baseUrl + "/railtravel/cityInfo";

    //获取广告位
    public static final String getAdvertPosition = baseUrl + "/railtravel/getAdvertPosition";

    //获取广告位详细
    public static final String advertisement = baseUrl + "/railtravel/advertisement";

    //评论点赞数接口
    public static final String setPraise = baseUrl + "/railtravel/setPraise";

    //分享点赞数接口
    public static final String addShare = baseUrl + "/railtravel/addShare";

    //记录活跃用户
    public static final String activeUser = baseUrl + "/railtravel/addActiveUser";

    // 记录分享
    public static final String addShareRedEnvelope = "http://www.app-host.example/railtravel/addShare";

    //旅游资讯获取评论的接口
    public static final String getCommentList = baseUrl + "/railtravel/getCommentList";

    //首页浮窗广告
    public static final String getProjectileAdvert = baseUrl + "/railtravel/getProjectileAdvert";

    // 提交评论
    public static final String setComment = baseUrl + "/railtravel/setComment";

    // 第三方登录
    public static final String otherLogin = baseUrl + "/railtravel/otherLogin";

    // 第三方手机号登陆    otherPhoneLogin
    public static final String otherPhoneLogin = baseUrl + "/railtravel/otherPhoneLogin";

    // 用户提现
    public static final String getCash = baseUrl + "/railtravel/getCash";

    /**
     * Full addresses of the web pages for the home, discovery, personal and destination sections;
     * none of these is derived from baseUrl.
     */
    public static final String H5IndexUrl = "http://www.app-host.example/railtravel/trainTravelAPP/html/home/index.html";
    public static final String H5FindUrl = "http://www.app-host.example/railtravel/trainTravelAPP/html/discovery/index.html";
    public static final String H5MyUrl = "http://www.app-host.example/railtravel/trainTravelAPP/html/admin/index.html";
    public static final String H5DestinationUrl = "http://www.app-host.example/railtravel/trainTravelAPP/html/destination/index.html";

    /**
     * Full addresses of four destination sub-pages, numbered 1 to 4 in the order they are declared
     * here.
     */
    public static final String H5ShowNav_1 = "http://www.app-host.example/railtravel/trainTravelAPP/html/dstCity/index.html";
    public static final String H5ShowNav_2 = "http://www.app-host.example/railtravel/trainTravelAPP/html/dstDst/index.html";
    public static final String H5ShowNav_3 = "http://www.app-host.example/railtravel/trainTravelAPP/html/dstRoute/index.html";
    public static final String H5ShowNav_4 = "http://www.app-host.example/railtravel/trainTravelAPP/html/dstNote/index.html";
}
