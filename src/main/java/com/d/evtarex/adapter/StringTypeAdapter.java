/*
 * Gson adapter for String fields. Writing wraps the value in a JSON primitive. Reading turns the
 * literal text null or an empty value into an empty string and returns any other value's string
 * form.
 */
package com.d.evtarex.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 类介绍：值为"null"或空时转为空字符串
 */
public class StringTypeAdapter implements JsonDeserializer<String>, JsonSerializer<String> {

    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Only the exact strings null and empty are mapped, so NULL or a single space is
            // returned unchanged by the second getAsString.
            if (json.getAsString().equals("null")) {
                return "";
            } else if (json.getAsString().equals("")) {
                return "";
            }
        } catch (Exception ignore) {

        }
        // Also reached when the checks above threw. A NumberFormatException here is rethrown
        // wrapped in JsonSyntaxException.
        try {
            return json.getAsString();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
