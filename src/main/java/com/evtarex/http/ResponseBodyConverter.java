/*
 * Turns a response body into the declared type only when the server reports success. The body text
 * is read once and parsed as a raw HttpResult to get its status. On status 0 the same text is
 * parsed again with the typed adapter; on any other status an ApiException is thrown.
 */
package com.evtarex.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String response = value.string();
            HttpResult httpResponse = gson.fromJson(response, HttpResult.class);
            if (httpResponse.status == 0) {
                MediaType contentType = value.contentType();
                Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8)
                        : StandardCharsets.UTF_8;
                ByteArrayInputStream inputStream = new ByteArrayInputStream(response.getBytes());
                Reader reader = new InputStreamReader(inputStream, charset);
                JsonReader jsonReader = gson.newJsonReader(reader);
                T result = adapter.read(jsonReader);
                // Fails if anything follows the first JSON value, for example a second
                // concatenated object.
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
                return result;
            } else {
                try {
                    value.close();
                    // A body of {"status":3,"info":"expired"} throws ApiException(3, "expired"),
                    // which HttpObserver.onError receives without logging a message.
                    throw new ApiException(httpResponse.status, httpResponse.info);
                } catch (ApiException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        } finally {
            // Runs on every path, including parse failures and the ApiException path, so the body
            // is released either way.
            value.close();
        }
    }
}
