/*
 * Supplies Retrofit with Gson-backed converters. For each declared type it fetches a TypeAdapter
 * from the shared Gson and wraps it in RequestBodyConverter or ResponseBodyConverter.
 */
package com.evtarex.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class HttpGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private HttpGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static HttpGsonConverterFactory create(Gson gson) {
        // Rejecting null here makes a missing Gson fail while Retrofit is being built, rather than
        // at the first request.
        if (gson == null)throw new NullPointerException("gson == null");
        return new HttpGsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is for the method's full declared type, for example HttpResult<LoginBean>,
        // so the generic payload is parsed as well.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, adapter);
    }
}
