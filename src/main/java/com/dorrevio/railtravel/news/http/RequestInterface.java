package com.dorrevio.railtravel.news.http;

import com.google.gson.JsonObject;
import com.dorrevio.railtravel.news.model.CityNameMoreModel;
import com.dorrevio.railtravel.news.model.DestinationModel;
import com.dorrevio.railtravel.news.model.HomeModel;
import com.dorrevio.railtravel.news.model.HomeSelectModel;
import com.dorrevio.railtravel.news.model.bean.AdvertisementModel;
import com.dorrevio.railtravel.news.model.bean.CityDetailsModel;
import com.dorrevio.railtravel.news.model.bean.CommonAdvModel;
import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;
import com.dorrevio.railtravel.news.model.bean.DestinationScenicModel;
import com.dorrevio.railtravel.news.model.bean.DestinationSearchModel;
import com.dorrevio.railtravel.news.model.bean.DestinationTravelModel;
import com.dorrevio.railtravel.news.model.bean.FindModel;
import com.dorrevio.railtravel.news.model.bean.HomeNoteModel;
import com.dorrevio.railtravel.news.model.bean.ScenicDetailModel;
import com.dorrevio.railtravel.news.model.bean.TrainTicketsModel;
import com.dorrevio.railtravel.news.module.city.LabelModel;
import com.dorrevio.railtravel.news.module.destination.model.DestinationOtherScenicModel;
import com.dorrevio.railtravel.news.module.destination.model.DestinationOtherTravelsModel;
import com.dorrevio.railtravel.news.module.destination.model.DestinationOtherTripModel;
import com.dorrevio.railtravel.news.module.find.model.FindNewModel;
import com.dorrevio.railtravel.news.module.my.model.AdmissionTicketsModel;
import com.dorrevio.railtravel.news.module.my.model.AutoLoginModel;
import com.dorrevio.railtravel.news.module.my.model.CollectionScenicModel;
import com.dorrevio.railtravel.news.module.my.model.CollectionTravelsModel;
import com.dorrevio.railtravel.news.module.my.model.CollectionTripModel;
import com.dorrevio.railtravel.news.module.my.model.HistoryModel;
import com.dorrevio.railtravel.news.module.my.model.MyRedEnvelopesModel;
import com.dorrevio.railtravel.news.module.my.model.NoticeModel;
import com.dorrevio.railtravel.news.module.my.model.WithdrawalsRecordModel;
import com.dorrevio.railtravel.news.module.webview.model.StationInfoModel;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/***
 * description :网络请求接口
 */
public interface RequestInterface {
    /**
     * description:首页精选
     */
    @FormUrlEncoded
    @POST("/railtravel/homeselect")
    Call<List<HomeSelectModel>> getSelect(@Field("station") String station,
                                          @Field("timesel") int timesel,
                                          @Field("labels") String labelStr,
                                          @Field("inSeason") int inSeason,
                                          @Field("sortBy") int sortBy,
                                          @Field("pageSize") int pageSize);


    /**
     * description:首页顶部广告
     */
    @POST("/railtravel/homepagefr")
    Call<HomeModel<CommonAdvModel>> getHomeTopAdv(@Body RequestBody body);

    /**
     * description:首页
     */
    @POST("/railtravel/homepagefr")
    Call<HomeModel> getHome(@Body RequestBody body);


    /**
     * description:城市列表标签汇总
     */
    @GET("/railtravel/lableselect")
    Call<List<LabelModel>> lableselect();

    /**
     * description ：首页更多-城市更多
     */
    @FormUrlEncoded
    @POST("/railtravel/homecitymore")
    Call<List<CityNameMoreModel>> getCityMore(@Field("cityName") String cityName,
                                              @Field("pageSize") int pageSize);

    /**
     * description ：首页更多-景点更多
     */
    @FormUrlEncoded
    @POST("/railtravel/getdscenicmore")
    Call<List<DestinationScenicModel>> getScenicMore(@Field("cityName") String cityName,
                                                     @Field("inSeason") int inSeason,
                                                     @Field("pageSize") int pageSize,
                                                     @Field("labels") String labels);

    /**
     * description ：首页更多-游记更多
     */
    @FormUrlEncoded
    @POST("/railtravel/hometravelmore")
    Call<List<DestinationTravelModel>> getdTravelMore(@Field("cityName") String cityName,
                                                      @Field("pageSize") int pageSize);

    /**
     * description ：目的地-日志信息
     */
    @FormUrlEncoded
    @POST("/railtravel/destinationload")
    Call<DestinationModel> getDestination(@Field("cityName") String cityName);

    /***
     * description ：目的地顶部广告
     */
    @POST("/railtravel/advertisement")
    Call<DestinationModel<CommonAdvModel>> getDestinationTopAdv(@Body RequestBody body);

    /**
     * description ：目的地-搜索
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("/railtravel/destinationSearch")
    Call<List<DestinationSearchModel>> destinationSearch(@Field("search") String search,
                                                         @Field("pageSize") int pageSize,
                                                         @Field("cityName") String cityName);

    /***
     * description ：省列表
     */
    @GET("/railtravel/provincecityhome")
    Call<JsonObject> provincecityhome();


    /***
     * description ：发现
     */
    @FormUrlEncoded
    @POST("/railtravel/discovery")
    Call<List<FindModel>> loadFind(@Field("randomP") int randomP,@Field("provinceSel") String provinceSel,@Field("phoneSel")int phoneSel);

    /**
     * description ：目的地-其他旅程
     */
    @FormUrlEncoded
    @POST("/railtravel/scanJourney")
    Call<DestinationOtherTripModel> loadScanJourney(@Field("cityName") String cityName, @Field("pageSize") int pageSize);

    /**
     * description ：目的地-其他游记
     */
    @FormUrlEncoded
    @POST("/railtravel/scanTravel")
    Call<DestinationOtherTravelsModel> loadScanTravel(@Field("cityName") String cityName, @Field("pageSize") int pageSize);

    /**
     * description ：目的地-其他景点
     */
    @FormUrlEncoded
    @POST("/railtravel/newScanScenics")
    Call<DestinationOtherScenicModel> loadScanScenics(@Field("cityName") String cityName);

    /**
     * description ：用户自动登录并显示游记列表
     */
    @FormUrlEncoded
    @POST("/railtravel/autoLogin")
    Call<AutoLoginModel> autoLogin(@Field("phoneNum") String phoneNum);

    /**
     * description ：输入邀请码
     */
    @POST("/railtravel/addActiveUser")
    Call<JsonObject> addActuveUser(@Body RequestBody body);

    /**
     * description ：邀请直推总数
     */
    @FormUrlEncoded
    @POST("/railtravel/getInviteUserNum")
    Call<JsonObject> getInviteUserNum(@Field("phoneNum") String phoneNum);


    /**
     * description ：我的红包金额和可提现积分
     */
    @FormUrlEncoded
    @POST("/railtravel/getUserInfo")
    Call<JsonObject> getRedPackageInfo(@Field("phoneNum") String phoneNum);

    /**
     * description ：我的红包列表
     */
    @FormUrlEncoded
    @POST("/railtravel/redPackageList")
    Call<List<MyRedEnvelopesModel>> getRedPackageList(@Field("token") String phoneNum);

    /**
     * description ：获取提现详情列表
     */
    @FormUrlEncoded
    @POST("/railtravel/getCashList")
    Call<List<WithdrawalsRecordModel>> getCashList(@Field("phoneNum") String phoneNum);

    /**
     * description ：领取红包
     */
    @FormUrlEncoded
    @POST("/railtravel/getCash")
    Call<JsonObject> getCash(@Field("wechatNum") String wechatNum, @Field("money") int money,
                             @Field("phoneNum") String phoneNum, @Field("ip") String ip);
    /***
     * 判断是否领取红包
     */
    @FormUrlEncoded
    @POST("/railtravel/isRedPackage")
    Call<JsonObject> isRedPackage(@Field("token") String token);
    /**
     * description ：我的-历史浏览
     */
    @FormUrlEncoded
    @POST("/railtravel/getHistory")
    Call<List<HistoryModel>> getHistory(@Field("userId") String userId, @Field("pageSize") int pageSize);

    /**
     * description ：我的-历史浏览-删除
     */
    @FormUrlEncoded
    @POST("/railtravel/delHistoryScan")
    Call<JsonObject> deleteHistory(@Field("userId") String userId);

    /**
     * description ：我的-历史浏览-新增
     */
    @POST("/railtravel/inHistoryScan")
    Call<JsonObject> addHistory(@Body RequestBody body);

    /**
     * description ：我的-意见反馈
     */
    @POST("/railtravel/feedbackin")
    Call<JsonObject> feedBackIn(@Body RequestBody body);

    /**
     * description ：我的-收藏-游记
     */
    @FormUrlEncoded
    @POST("/railtravel/getcollection")
    Call<CollectionTravelsModel> getCollectionTravels(@Field("userId") String userId,
                                                      @Field("pageSize") int pageSize,
                                                      @Field("type") int type);

    /**
     * description ：我的-收藏-旅程
     */
    @FormUrlEncoded
    @POST("/railtravel/getcollection")
    Call<CollectionTripModel> getCollectionTrip(@Field("userId") String userId,
                                                @Field("pageSize") int pageSize,
                                                @Field("type") int type);

    /**
     * description ：我的-收藏-景点
     */
    @FormUrlEncoded
    @POST("/railtravel/getcollection")
    Call<CollectionScenicModel> getCollectionScenic(@Field("userId") String userId,
                                                    @Field("pageSize") int pageSize,
                                                    @Field("type") int type);

    /**
     * description ：我的-收藏
     */
    @FormUrlEncoded
    @POST("/railtravel/mycollection")
    Call<JsonObject> myCollection(@Field("collectionId") int collectionId,
                                  @Field("type") int type,
                                  @Field("userId") String userId);

    /**
     * 车站信息
     */
    @FormUrlEncoded
    @POST("/railtravel/stationinfo")
    Call<StationInfoModel> loadStationInfo(@Field("cityName") String cityName, @Field("stationName") String stationName);


    /**
     * 用户旅程信息及游记预览
     */
    @FormUrlEncoded
    @POST("/railtravel/journeyInfo")
    Call<DestinationJourneyModel> journeyInfo(@Field("userId") String userId, @Field("tripId") int tripId);

    /**
     * description ：游记详情
     */
    @FormUrlEncoded
    @POST("/railtravel/travelInfo")
    Call<HomeNoteModel> travelInfo(@Field("userId") String userId, @Field("travelsId") int travelsId);

    /**
     * description ：发现-新版
     */
    @FormUrlEncoded
    @POST("/railtravel/getDisList")
    Call<List<FindNewModel>> getFindNew(@Field("position") int position);


    /**
     * description ：景点详情
     */
    @FormUrlEncoded
    @POST("/railtravel/scenicDetail")
    Call<ScenicDetailModel> getScenicDetail(@Field("id") int id);


    /**
     * description ：景点详情-日志足迹新增-修改
     */
    @FormUrlEncoded
    @POST("/railtravel/scenicScan")
    Call<DestinationScenicModel> scenicScan(@Field("userId") String userId,
                                            @Field("scenicId") int scenicId);


    /**
     * description ：城市浏览
     */
    @FormUrlEncoded
    @POST("/railtravel/cityScan")
    Call<CityDetailsModel> cityScan(@Field("cityName") String cityName,
                                    @Field("pageSize") int pageSize);


    /**
     * description ：我的-通知
     */
    @FormUrlEncoded
    @POST("/railtravel/getSystemMessage")
    Call<List<NoticeModel>> getSystemMessage(@Field("phoneNum") String phoneNum);


    /**
     * description ：我的-获取系统通知中的消息张数
     */
    @FormUrlEncoded
    @POST("/railtravel/getSystemMessageNum")
    Call<JsonObject> getSystemMessageNum(@Field("phoneNum") String phoneNum);


    /**
     * description ：我的-系统通知id查询内容
     */
    @FormUrlEncoded
    @POST("/railtravel/getMessageInfoById")
    Call<NoticeModel> getSystemMessageInfoById(@Field("id") int id);


    /**
     * description ：广告展示
     */
    @POST("/railtravel/advertisement")
    Call<AdvertisementModel> getAdvertisement(@Body RequestBody body);


    /**
     * description ：景点门票-火车票订单列表
     */
    @FormUrlEncoded
    @POST("/railtravel/ticketOrderList")
    Call<List<TrainTicketsModel>> getTicketOrderList(@Field("token") String phoneNum);

    /**
     * description ：景点门票-景点门票订单列表
     */
    @FormUrlEncoded
    @POST("/railtravel/sceneryOrderList")
    Call<List<AdmissionTicketsModel>> getSceneryOrderList(@Field("tel") String phoneNum);

    /**
     * description ：订单退款
     */
    @FormUrlEncoded
    @POST("/railtravel/setOrderRefund")
    Call<JsonObject> setOrderRefund(@Field("serialId") String serialId,
                               @Field("operatorName") String operatorName,
                               @Field("tickets") int tickets);
}
