/*
 * Builds, once per process, the Retrofit stack for the api host and hands out ApiService proxies
 * from it. The first getInstance call runs the constructor, which wires OkHttp (10-second
 * timeouts, full-body logging through LogUtil) to Retrofit with HttpGsonConverterFactory, so every
 * response is status-checked before typed parsing. The RxJava2 adapter makes service methods
 * return Observables. getGson lazily builds the one Gson shared by this class, registering
 * StringTypeAdapter for every String value.
 */
package com.evtarex.http;

import com.d.evtarex.adapter.StringTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.evtarex.utils.LogUtil;

public class ApiClient {

    private static ApiClient instance;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private static Gson gson ;
    private ApiClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.logDebug("日志：" + message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY);
        // 5 * 2000 ms is 10,000 ms, so write, read and connect each time out after 10 seconds; a
        // failed connection is retried by OkHttp before the error reaches the caller.
        okHttpClient = new OkHttpClient.Builder()
                .writeTimeout(5 * 2000, TimeUnit.MILLISECONDS)
                .readTimeout(5 * 2000, TimeUnit.MILLISECONDS)
                .connectTimeout(5 * 2000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(interceptor)
                .build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(HttpGsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://api.carapp.example/")
                .build();
    }

    public static ApiClient getInstance() {
        if (null == instance) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(String.class, new StringTypeAdapter());
            gson = builder.create();
        }
        return gson;
    }

    /**
     * Each call asks Retrofit for a proxy, and all proxies share this client's OkHttp instance,
     * converter and call adapter.
     */
    public ApiService getService() {
        return retrofit.create(ApiService.class);
    }
}
