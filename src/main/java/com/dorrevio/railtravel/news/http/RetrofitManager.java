/*
 * Lazily builds one Retrofit instance, pointed at Api.baseUrl with Gson body conversion, and hands
 * out service interfaces from it.
 */
package com.dorrevio.railtravel.news.http;

import com.dorrevio.railtravel.news.common.Api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit单例，基于Api.baseUrl，使用Gson解析
 */
public class RetrofitManager {
    private static RetrofitManager instance;
    private final Retrofit retrofit;

    private RetrofitManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Api.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * Returns Retrofit's generated implementation of the given service interface.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
