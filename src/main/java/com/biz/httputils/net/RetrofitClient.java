/*
 * Hands out one shared Retrofit instance with Gson conversion and RxJava2 call adapters, built on
 * HttpRequestUtil.CLIENT. Each call reads the base URL again. The instance is rebuilt only when
 * that URL differs from the one it was built with, so an instance kept elsewhere keeps its old
 * URL.
 */
package com.biz.httputils.net;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for App.getBaseUrl() + "/", rebuilt when the base URL changes, on HttpRequestUtil's
 * client (which adds the "token" header).
 */
public class RetrofitClient {
    private static Retrofit retrofit;
    private static String baseUrl;

    /**
     * Synchronized so two threads cannot build two instances or see retrofit and baseUrl out of
     * step.
     */
    public static synchronized Retrofit getRetrofit() {
        String url = App.getInstance().getBaseUrl() + "/";
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder().baseUrl(url).client(HttpRequestUtil.CLIENT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // Recorded only after a build, so the next call compares against the URL this instance
            // really uses.
            baseUrl = url;
        }
        return retrofit;
    }
}
