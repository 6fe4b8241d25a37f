/*
 * Holds the server's base address and the page addresses built by adding fixed paths to it. The
 * travel and note page addresses end with '?', so callers can append query parameters to them
 * directly; the discovery page address does not.
 */
package com.dorrevio.railtravel.news.common;

public class Api {
    /**
     * 公用base URL
     */
    public static final String baseUrl = "http://www.trainapp.example";

    /**
     * 首页更多游记
     */
    public static final String H5TravelUrl = baseUrl + "/railtravel/trainTravelAPP" +
            "/html/dstDetail/index.html?";


    /**
     * 首页更多攻略
     */
    public static final String H5NoteUrl = baseUrl + "/railtravel/trainTravelAPP" +
            "/html/noteDetail/index.html?";

    /**
     * 首页更多发现
     */
    public static final String H5FindUrl = baseUrl + "/railtravel/trainTravelAPP" +
            "/html/discovery/index.html";
    /**
     * 填写手机号邀请好友列表
     */
    public static final String H5RedEnvelopeUrl=baseUrl+"/share/index.html";
}
