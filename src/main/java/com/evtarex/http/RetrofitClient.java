/*
 * Builds one shared Retrofit setup for the app. The private constructor wires an OkHttp client
 * with 10-second timeouts and body-level logging into a Retrofit instance. That instance takes its
 * Gson converter from getGson, and its call adapter lets ApiService methods return RxJava 2 types.
 * Callers go through getInstance and then getApi.
 */
package com.evtarex.http;

import com.d.evtarex.adapter.StringTypeAdapter;
import com.evtarex.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static RetrofitClient instance;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private static Gson gson;

    private RetrofitClient() {
        // Each logged line is handed to LogUtil.logDebug, so whether it appears depends on that
        // method.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.logDebug("日志："+message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY);

        okHttpClient = new OkHttpClient.Builder()
                .writeTimeout(10000,TimeUnit.MILLISECONDS)
                .readTimeout(10000,TimeUnit.MILLISECONDS)
                .connectTimeout(10000,TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(logging)
                .build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://api.appservice.example/")
                .build();

    }

    public static RetrofitClient getInstance() {
        // Creates the client lazily on the first call, without locking; later calls return the
        // same object.
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public ApiService getApi() {
        // Each call builds a new ApiService proxy over the one shared Retrofit and OkHttp client.
        return retrofit.create(ApiService.class);
    }


    public static Gson getGson() {
        // Built once and cached; StringTypeAdapter handles every String-typed value this Gson
        // reads or writes.
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, new StringTypeAdapter())
                    .create();
        }
        return gson;
    }

}
