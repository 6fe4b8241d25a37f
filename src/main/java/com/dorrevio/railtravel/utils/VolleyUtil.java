/*
 * Wraps the app's HTTP calls to one backend in a single lazily created instance. Each public
 * method builds a request, attaches a success and an error listener, tags it with TAG and adds it
 * to the application-wide request queue. Results therefore arrive later through the matching
 * callback interface declared in this class, never as return values. Three request styles are
 * used: a JSON body built from a map (JsonObjectRequest), form fields supplied by an overridden
 * getParams (StringRequest), or a URL plus a query string from appendParameter handed to
 * MyJsonObjectRequest or MyJsonArrayRequest. The methods share no state beyond the instance and
 * TAG.
 */
package com.dorrevio.railtravel.utils;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.entity.UserBean;
import com.dorrevio.railtravel.vollery.MyJsonArrayRequest;
import com.dorrevio.railtravel.vollery.MyJsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyUtil {

    /**
     * Set on every queued request so the queue can cancel all of them together by this value; it
     * is also the log tag for most log lines.
     */
    public static final String TAG = "VolleyUtil";

    /**
     * 单例模式
     */

    private static VolleyUtil instance;

    private VolleyUtil() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the class
     * keeps no per-call state, so its methods can be called in any order.
     */
    public static VolleyUtil getInstance() {
        if (instance == null) {
            instance = new VolleyUtil();
        }
        return instance;
    }

    /**
     * 注册
     */

    public void register(UserBean userBean, final RegistCallBack registCallBack) {

        // Keys phoneNum and password become the JSON request body; the values are taken from
        // userBean as they are, with no checks here.
        Map<String, Object> params = new HashMap<>();  //存储键值对的集合
        params.put("phoneNum", userBean.getPhoneNum());
        params.put("password", userBean.getPassword());

        // 日志中不输出密码
        Map<String, Object> logParams = new HashMap<>(params);
        // The password is removed from a copy, not from params, because params still becomes the
        // request body below; removing it there would send the request without a password.
        logParams.remove("password");
        LogUtils.i(TAG, "userBean" + logParams.toString());

        // Posts params as a JSON body and expects a JSON object reply carrying status and message
        // fields.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.server.example/railtravel/usersin", new JSONObject(params), new Response.Listener<JSONObject>() {  //新建一个Json对象的Request对象
            @Override
            public void onResponse(JSONObject jsonObject) { //当访问成功时的回调
                try {
                    // get throws JSONException when a key is missing, so a reply without status or
                    // message goes to registError instead of registSuccess.
                    String status = jsonObject.get("status").toString();
                    String message = jsonObject.get("message").toString();
                    LogUtils.d(TAG, "onResponse: status:  " + status + "    message: " + message); //打印状态信息和消息信息

                    // Only a status whose text is exactly true counts as success: a boolean true
                    // and the string "true" both print as true and pass, while "True", "1" or
                    // "false" give registSuccess(false).
                    if ("true".equals(status)) {
                        registCallBack.registSuccess(true);
                    } else {
                        registCallBack.registSuccess(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    registCallBack.registError(String.valueOf(e));
                }
            }
        }, new Response.ErrorListener() {   //访问失败时的回调
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures, timeouts and HTTP error statuses arrive here; the callback
                // gets the error's toString text, never a parsed reply.
                registCallBack.registError(String.valueOf(volleyError));
                LogUtils.i(TAG, String.valueOf(volleyError));
            }
        });
        jsonObjectRequest.setTag(TAG);

        // Adding to the queue starts the request; this method returns at once and the callback
        // fires later.
        CustomApplication.getRequestQueue().add(jsonObjectRequest); //将请求加入RequestQueue

    }

    /**
     * 修改用户信息
     */

    public void userInfoAlter(UserBean userBean, final AlterUserInfoCallback userInfoAlterCallback) {

        // Five fields of userBean, password included, form the JSON body; each is sent as stored
        // in userBean, with no checks here.
        Map<String, Object> params = new HashMap<>();  //存储键值对的集合
        params.put("phoneNum", userBean.getPhoneNum());
        params.put("password", userBean.getPassword());
        params.put("birthday", userBean.getBirthday());
        params.put("locus", userBean.getLocus());
        params.put("sex", userBean.getSex());

        // 日志中不输出密码
        Map<String, Object> logParams = new HashMap<>(params);
        // As in register, the copy keeps the password out of the log while params still carries it
        // to the server.
        logParams.remove("password");
        LogUtils.i(TAG, logParams.toString());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.server.example/railtravel/usersup", new JSONObject(params), new Response.Listener<JSONObject>() {  //新建一个Json对象的Request对象
            @Override
            public void onResponse(JSONObject jsonObject) { //当访问成功时的回调
                try {
                    String status = jsonObject.get("status").toString();
                    String message = jsonObject.get("message").toString();
                    LogUtils.d(TAG, "onResponse: status:  " + status + "   message: " + message);
                    // Same rule as register: only a status printing as true reports success, and a
                    // reply missing status or message reaches alter_Fail through the catch.
                    if ("true".equals(status)) {
                        userInfoAlterCallback.alter_success(true);
                    } else {
                        userInfoAlterCallback.alter_success(false);
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                    userInfoAlterCallback.alter_Fail(String.valueOf(e));
                }
            }
        }, new Response.ErrorListener() {   //访问失败时的回调
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                userInfoAlterCallback.alter_Fail(String.valueOf(volleyError));
                LogUtils.d(TAG, String.valueOf(volleyError));
            }
        });

        jsonObjectRequest.setTag(TAG);

        // Returns at once; alter_success or alter_Fail runs when the queue delivers the outcome.
        CustomApplication.getRequestQueue().add(jsonObjectRequest); //将请求加入RequestQueue

    }


    /**
     * 修改密码
     */

    public void alterPassword(UserBean userBean, final AlterPasswordCallback alterPasswordCallback) {

        // Sends only phoneNum and password, to the same endpoint userInfoAlter uses with its
        // fuller body; the new password is whatever userBean holds.
        Map<String, Object> params = new HashMap<>();  //存储键值对的集合
        params.put("phoneNum", userBean.getPhoneNum());
        params.put("password", userBean.getPassword());

        // 日志中不输出密码
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("password");
        LogUtils.i(TAG, "userBean" + logParams.toString());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.server.example/railtravel/usersup", new JSONObject(params), new Response.Listener<JSONObject>() {  //新建一个Json对象的Request对象
            @Override
            public void onResponse(JSONObject jsonObject) { //当访问成功时的回调
                try {
                    // The whole reply is logged before status and message are read, so a reply
                    // missing those keys still shows up in the log.
                    LogUtils.i(TAG,"jsonObject" + jsonObject.toString());
                    String status = jsonObject.get("status").toString();
                    String message = jsonObject.get("message").toString();
                    LogUtils.d(TAG, "onResponse: status:  " + status + "   message: " + message);
                    if ("true".equals(status)) {
                        alterPasswordCallback.alter_success(true);

                    } else {
                        alterPasswordCallback.alter_success(false);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    alterPasswordCallback.alter_Fail(String.valueOf(e));
                }

            }
        }, new Response.ErrorListener() {   //访问失败时的回调
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike the other handlers in this class, the error is passed on without being
                // logged.
                alterPasswordCallback.alter_Fail(String.valueOf(volleyError));
            }
        });

        jsonObjectRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(jsonObjectRequest); //将请求加入RequestQueue

    }

    /**
     * 登录
     */

    public void login(UserBean userBean, final LoginCallback loginCallback) {

        // Credentials go out as a JSON body of the same shape register sends.
        Map<String, Object> params = new HashMap<>();  //存储键值对的集合
        params.put("phoneNum", userBean.getPhoneNum());
        params.put("password", userBean.getPassword());

        // 日志中不输出密码
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("password");
        LogUtils.i(TAG, " " + logParams.toString());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.server.example/railtravel/getusers", new JSONObject(params), new Response.Listener<JSONObject>() {  //新建一个Json对象的Request对象
            @Override
            public void onResponse(JSONObject jsonObject) { //当访问成功时的回调
                // Unlike register, the reply is handed over unparsed: deciding from its fields
                // whether the login succeeded is left to the LoginCallback.
                loginCallback.login_success(jsonObject);
                LogUtils.i(TAG, "onResponse:" + jsonObject.toString());
            }
        }, new Response.ErrorListener() {   //访问失败时的回调
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loginCallback.login_Fail(String.valueOf(volleyError));
                LogUtils.d("onErrorResponse", String.valueOf(volleyError));
            }
        });

        jsonObjectRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(jsonObjectRequest); //将请求加入RequestQueue

    }


    /**
     * 登录_new
     */

    public void loginNew(final UserBean userBean, final LoginCallback loginCallback) {

        // Form-style login: a StringRequest whose POST body is the map from getParams below, and
        // whose reply text is parsed into a JSONObject here.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://www.server.example/railtravel/phoneLogin", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject jsonObject = null;
                try {
                    // If the reply is not valid JSON the exception is only printed, jsonObject
                    // stays null, and login_success is still called with null, so callers must
                    // handle a null object.
                    jsonObject = new JSONObject(s);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                loginCallback.login_success(jsonObject);
                LogUtils.i(TAG, "onResponse:" + jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loginCallback.login_Fail(String.valueOf(volleyError));
                LogUtils.d("onErrorResponse", String.valueOf(volleyError));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the POST body and form-encodes this map;
                // the values are read from userBean at that moment, not when loginNew was called.
                Map<String, String> map = new HashMap<>();

                map.put("phoneNum", userBean.getPhoneNum());
                map.put("channelName", userBean.getChannelName());
                map.put("deviceNum", userBean.getDeviceNum());
                map.put("systemVersionNo", userBean.getSystemVersionNo());
                map.put("phoneModel", userBean.getPhoneModel());
                map.put("clientVersionNo", userBean.getClientVersionNo());
                map.put("ip", userBean.getIp());
                return map;
            }
        };

        stringRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(stringRequest); //将请求加入RequestQueue
    }

    /**
     * 第三方登录
     */


    public void otherLogin(final String register_id, final int type, final String channel, final String deviceNum, final OtherLoginCallback loginCallback) {

        String url = "http://www.server.example/railtravel/otherLogin";


        // Reply handling matches loginNew: a reply that is not valid JSON reaches login_success as
        // null.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                loginCallback.login_success(jsonObject);
                LogUtils.i(TAG, "onResponse:" + jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loginCallback.login_Fail(String.valueOf(volleyError));
                LogUtils.d("onErrorResponse", String.valueOf(volleyError));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();

                map.put("register_id", register_id);
                // type + "" turns the int into its decimal text, e.g. 2 becomes "2", because form
                // fields are strings.
                map.put("type", type + "");
                map.put("channelName", channel);
                map.put("deviceNum", deviceNum);
                return map;
            }
        };

        stringRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(stringRequest); //将请求加入RequestQueue
    }

    /**
     * 第三方手机登录
     */


    public void otherPhoneLogin(final String phoneNum, final int type, final String register_id, final int is_cover, final String name, final int sex, final String channel, final String deviceNum, final String systemVersionNo, final String phoneModel, final String clientVersionNo, final String ip, final OtherLoginCallback loginCallback) {

        String url = "http://www.server.example/railtravel/otherPhoneLogin";

        // The listeners are built first and handed to the constructor below; they behave like
        // those of loginNew, including a null object when the reply is not JSON.
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                loginCallback.login_success(jsonObject);
                LogUtils.i(TAG, "onResponse:" + jsonObject);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loginCallback.login_Fail(String.valueOf(volleyError));
                LogUtils.d("onErrorResponse", String.valueOf(volleyError));
            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("phoneNum", phoneNum);
                map.put("type", type + "");
                // register_id is already a String, so + "" only changes a null register_id into
                // the text "null" instead of a null value, unlike name or channel below.
                map.put("register_id", register_id + "");
                // is_cover and sex are ints sent as their decimal text, e.g. 0 becomes "0".
                map.put("is_cover", is_cover + "");
                map.put("name", name);
                map.put("sex", sex + "");
                map.put("channelName", channel);
                map.put("deviceNum", deviceNum);
                map.put("systemVersionNo", systemVersionNo);
                map.put("phoneModel", phoneModel);
                map.put("clientVersionNo", clientVersionNo);
                map.put("ip", ip);


                return map;
            }
        };

        stringRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(stringRequest); //将请求加入RequestQueue
    }

    /**
     * 将省份信息传给后台&获取广告
     */

    public void postLocation(String provinceSel, final PostLocation postLocation) {

        // position and phoneSel are fixed values and only provinceSel comes from the caller;
        // getAdvert sends the same body to the same endpoint with a different position.
        Map<String, Object> params = new HashMap<>();  //存储键值对的集合
        params.put("position", "0");
        params.put("provinceSel", provinceSel);
        params.put("phoneSel", "2");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.server.example/railtravel/advertisement", new JSONObject(params), new Response.Listener<JSONObject>() {  //新建一个Json对象的Request对象
            @Override
            public void onResponse(JSONObject jsonObject) { //当访问成功时的回调
                // The raw reply object is passed on; no status check is made here.
                postLocation.post_success(jsonObject);
                LogUtils.i(TAG, "onResponse: jsonObject:" + jsonObject);
            }
        }, new Response.ErrorListener() {   //访问失败时的回调
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                postLocation.post_Fail(String.valueOf(volleyError));
                LogUtils.d("onErrorResponse", String.valueOf(volleyError));
            }
        });

        jsonObjectRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(jsonObjectRequest); //将请求加入RequestQueue

    }


    /**
     * 发评论
     */

    public void setComment(String userId, int scenicId, String content, final SetCommentCallback setCommentCallback) {
        String url = "http://www.server.example/railtravel/setComment";

        // scenicId is boxed as an Integer; appendParameter turns every value into text with
        // String.valueOf.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("scenicId", scenicId);
        params.put("content", content);

        // The query holds only the params; url is passed separately to MyJsonObjectRequest
        // alongside it.
        String query = appendParameter(url, params);

        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(url, query, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                // The SetCommentCallback methods carry login names but report this comment
                // request's outcome.
                setCommentCallback.login_success(jsonObject);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                setCommentCallback.login_Fail(String.valueOf(volleyError));
            }
        });

        jsonObjectRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(jsonObjectRequest); //将请求加入RequestQueue

    }

    /**
     * Appends each entry to a builder made from url, which percent-encodes keys and values, then
     * returns getQuery, the decoded query part. For url without a query and params {userId="u1",
     * scenicId=5} the result is userId=u1&scenicId=5, with pairs in HashMap iteration order, which
     * is not fixed. A null value becomes the text "null", and a query already in url stays ahead
     * of the new pairs.
     */
    private String appendParameter(String url, Map<String, Object> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().getQuery();
    }

    /**
     * 获取评论列表
     */

    public void getCommentList(String userId, int scenicId, int pageSize, final GetCommentListCallback setCommentCallback) {
        // Same query-string pattern as setComment, but the reply is parsed as a JSON array and
        // pageSize goes out as text, e.g. 20 becomes "20".
        String url = "http://www.server.example/railtravel/getCommentList";

        Map<String, Object> params = new HashMap<>();
        params.put("scenicId", scenicId);
        params.put("userId", userId);
        params.put("pageSize", pageSize);
        String query = appendParameter(url, params);

        // MyJsonArrayRequest receives the URL and the query separately, as MyJsonObjectRequest
        // does in setComment.
        MyJsonArrayRequest jsonArrayRequest = new MyJsonArrayRequest(url, query, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                setCommentCallback.login_success(jsonArray);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                setCommentCallback.login_Fail(String.valueOf(volleyError));
            }
        });

        jsonArrayRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(jsonArrayRequest); //将请求加入RequestQueue

    }

    /**
     * Delivers getCommentList's reply or its error text; the parameter named jsonObject is a
     * JSONArray.
     */
    public interface GetCommentListCallback {

        void login_success(JSONArray jsonObject);

        void login_Fail(String msg);
    }


    /**
     * 点赞
     */

    public void setPraise(String userId, int commentId, final SetLikeCallback setLikeCallback) {

        // Sends userId and commentId as a query string built by appendParameter; the reply object
        // goes to set_success unchecked.
        String url = "http://www.server.example/railtravel/setPraise";

        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("commentId", commentId);

        String query = appendParameter(url, params);

        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(url, query, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                setLikeCallback.set_success(jsonObject);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                setLikeCallback.set_Fail(String.valueOf(volleyError));
            }
        });

        jsonObjectRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(jsonObjectRequest); //将请求加入RequestQueue
    }


    /**
     * Outcome of setPraise: the raw reply object or the error text.
     */
    public interface SetLikeCallback {

        void set_success(JSONObject jsonObject);

        void set_Fail(String msg);

    }

    /**
     * Outcome of setComment; the failure text is String.valueOf of the VolleyError.
     */
    public interface SetCommentCallback {

        void login_success(JSONObject jsonObject);

        void login_Fail(String msg);
    }

    /**
     * Used by otherLogin and otherPhoneLogin; login_success may receive null when the reply was
     * not valid JSON.
     */
    public interface OtherLoginCallback {
        void login_success(JSONObject jsonObject);

        void login_Fail(String msg);
    }

    /**
     * Used by login and loginNew; only for loginNew can login_success receive null, when the reply
     * was not valid JSON.
     */
    public interface LoginCallback {

        void login_success(JSONObject jsonObject);

        void login_Fail(String msg);
    }

    /**
     * Shared by postLocation and getAdvert, which both post to the same endpoint.
     */
    public interface PostLocation {

        void post_success(JSONObject jsonObject);

        void post_Fail(String msg);
    }

    /**
     * alter_success gets true only when the reply's status prints as true; alter_Fail covers
     * network errors and replies missing status or message.
     */
    public interface AlterPasswordCallback {

        void alter_success(Boolean aBoolean);

        void alter_Fail(String msg);
    }

    /**
     * Same contract as AlterPasswordCallback, filled by userInfoAlter.
     */
    public interface AlterUserInfoCallback {

        void alter_success(Boolean aBoolean);

        void alter_Fail(String msg);
    }


    /**
     * registSuccess carries the result of the status check; registError carries the text of the
     * VolleyError, or of the JSONException for a reply missing status or message.
     */
    public interface RegistCallBack {

        void registSuccess(Boolean aBoolean);

        void registError(String msg);
    }

    public interface getIpCallback {

        void get_success(JSONObject jsonObject);

        void get_Fail(String msg);
    }

    /**
     * Outcome of getProjectileAdvert: the raw reply object or the error text.
     */
    public interface GetProjectileAdvert {

        void set_success(JSONObject jsonObject);

        void set_Fail(String msg);
    }


    /**
     * Keys here use underscores (device_id, phone_sel), unlike the camelCase keys of getAdvert;
     * isPhoneSel is an int sent as its decimal text in the query.
     */
    public void getProjectileAdvert(String deviceId, int isPhoneSel, String province, final GetProjectileAdvert getProjectileAdvert) {

        String url = "http://www.server.example/railtravel/getProjectileAdvert";

        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("phone_sel", isPhoneSel);
        params.put("province", province);

        String query = appendParameter(url, params);

        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(url, query, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                getProjectileAdvert.set_success(jsonObject);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                getProjectileAdvert.set_Fail(String.valueOf(volleyError));
            }
        });

        jsonObjectRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(jsonObjectRequest); //将请求加入RequestQueue
    }

    /**
     * 获取广告
     */

    public void getAdvert(String provinceSel, final PostLocation postLocation) {

        // Same endpoint and body shape as postLocation, but with position 11 instead of 0.
        Map<String, Object> params = new HashMap<>();  //存储键值对的集合
        params.put("position", "11");
        params.put("provinceSel", provinceSel);
        params.put("phoneSel", "2");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.server.example/railtravel/advertisement", new JSONObject(params), new Response.Listener<JSONObject>() {  //新建一个Json对象的Request对象
            @Override
            public void onResponse(JSONObject jsonObject) { //当访问成功时的回调
                postLocation.post_success(jsonObject);
                LogUtils.i(TAG, "onResponse: jsonObject:" + jsonObject);
            }
        }, new Response.ErrorListener() {   //访问失败时的回调
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                postLocation.post_Fail(String.valueOf(volleyError));
                LogUtils.d("onErrorResponse", String.valueOf(volleyError));
            }
        });

        jsonObjectRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(jsonObjectRequest); //将请求加入RequestQueue

    }

    /**
     * 激活用户统计数
     */

    public void activeUser(String channelName, String deviceId, final PostActiveUser callback) {

        // The keys are all lower case here (channelname, deviceid), unlike the channelName field
        // other methods send.
        Map<String, Object> params = new HashMap<>();  //存储键值对的集合
        params.put("channelname", channelName);
        params.put("deviceid", deviceId);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.server.example/railtravel/addActiveUser", new JSONObject(params), new Response.Listener<JSONObject>() {  //新建一个Json对象的Request对象
            @Override
            public void onResponse(JSONObject jsonObject) { //当访问成功时的回调
                callback.post_success(jsonObject);
                LogUtils.i(TAG, "onResponse: jsonObject:" + jsonObject);
            }
        }, new Response.ErrorListener() {   //访问失败时的回调
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.post_Fail(String.valueOf(volleyError));
                LogUtils.d("onErrorResponse", String.valueOf(volleyError));
            }
        });

        jsonObjectRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(jsonObjectRequest); //将请求加入RequestQueue

    }

    public interface PostActiveUser {

        void post_success(JSONObject jsonObject);

        void post_Fail(String msg);
    }

    /**
     * 微信提现
     */

    public void getCash(String wechatNum, int money, String phoneNum, String ip, final getCash callback) {

        // money is an int sent as its decimal text in the query, e.g. 100 becomes "100"; no range
        // check is made here, so zero or negative values go out as given.
        String url = "http://www.server.example/railtravel/getCash";

        Map<String, Object> params = new HashMap<>();
        params.put("wechatNum", wechatNum);
        params.put("money", money);
        params.put("phoneNum", phoneNum);
        params.put("ip", ip);

        String query = appendParameter(url, params);

        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(url, query, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                callback.post_success(jsonObject);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                callback.post_Fail(String.valueOf(volleyError));
            }
        });

        jsonObjectRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(jsonObjectRequest); //将请求加入RequestQueue
    }

    /**
     * Shares its name with the getCash method; types and methods live in separate namespaces, so
     * both compile.
     */
    public interface getCash {

        void post_success(JSONObject jsonObject);

        void post_Fail(String msg);
    }


    /**
     * 城市分享内容接口
     */

    public void cityShare(String userId, String cityId, final RequestCallBack callback) {

        // Posts userId and cityId as a JSON body and hands the reply object to the RequestCallBack
        // unchecked.
        Map<String, Object> params = new HashMap<>();  //存储键值对的集合
        params.put("userId", userId);
        params.put("cityId", cityId);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.server.example/railtravel/cityInfo", new JSONObject(params), new Response.Listener<JSONObject>() {  //新建一个Json对象的Request对象
            @Override
            public void onResponse(JSONObject jsonObject) { //当访问成功时的回调
                callback.success(jsonObject);
                LogUtils.i(TAG, "onResponse: jsonObject:" + jsonObject);
            }
        }, new Response.ErrorListener() {   //访问失败时的回调
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.fail(String.valueOf(volleyError));
                LogUtils.d("onErrorResponse", String.valueOf(volleyError));
            }
        });

        jsonObjectRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(jsonObjectRequest); //将请求加入RequestQueue

    }


    /**
     * 获取广告位
     */

    public void getAdvertPosition(String url, final RequestCallBack callback){
        // The url argument is not where the request goes: it is sent as a form field named url to
        // the fixed endpoint given here.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://www.server.example/railtravel/getAdvertPosition", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject jsonObject = null;
                try {
                    // A reply that is not valid JSON leaves jsonObject null, and success is still
                    // called with null.
                    jsonObject = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.success(jsonObject);
                LogUtils.i(TAG, "onResponse:" + jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.fail(String.valueOf(volleyError));
                LogUtils.d("onErrorResponse", String.valueOf(volleyError));
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("url",url);
                return param;
            }

        };

        stringRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(stringRequest); //将请求加入RequestQueue
    }

    /**
     * 提交分享
     */

    public void addShare(String phoneNum, String position, String phoneSel, final RequestCallBack callback) {

        // All three values are strings from the caller sent as a JSON body; postLocation and
        // getAdvert instead fix phoneSel themselves.
        Map<String, Object> params = new HashMap<>();  //存储键值对的集合
        params.put("phoneNum", phoneNum);
        params.put("position", position);
        params.put("phoneSel", phoneSel);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.server.example/railtravel/addShare", new JSONObject(params), new Response.Listener<JSONObject>() {  //新建一个Json对象的Request对象
            @Override
            public void onResponse(JSONObject jsonObject) { //当访问成功时的回调
                callback.success(jsonObject);
                LogUtils.i(TAG, "onResponse: jsonObject:" + jsonObject);
            }
        }, new Response.ErrorListener() {   //访问失败时的回调
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.fail(String.valueOf(volleyError));
                LogUtils.d("onErrorResponse", String.valueOf(volleyError));
            }
        });

        jsonObjectRequest.setTag(TAG);

        CustomApplication.getRequestQueue().add(jsonObjectRequest); //将请求加入RequestQueue

    }

    /**
     * Shared by cityShare, getAdvertPosition and addShare; success can receive null only from
     * getAdvertPosition, which parses the reply text itself.
     */
    public interface RequestCallBack {

        void success(JSONObject jsonObject);

        void fail(String msg);
    }
}
