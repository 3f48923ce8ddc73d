package com.d.evtarex.adapter;

import java.lang.reflect.Type;

/**
 * 类介绍：值为"null"或空时转为空字符串
 */
public class StringTypeAdapter implements com.google.gson.k, com.google.gson.s<String> {

    public com.google.gson.l a(String src, Type typeOfSrc, com.google.gson.r context) {
        return new com.google.gson.q(src);
    }

    /**
     * The text null and an empty value both become an empty string. Anything else passes through.
     */
    public String deserialize(com.google.gson.l json, Type typeOfT, com.google.gson.j context) throws com.google.gson.p {
        try {
            if (json.b().equals("null")) {
                return "";
            } else if (json.b().equals("")) {
                return "";
            }
        } catch (Exception ignore) {

        }
        // Also reached when the checks above threw. A NumberFormatException here is rethrown
        // wrapped in com.google.gson.t.
        try {
            return json.b();
        } catch (NumberFormatException e) {
            throw new com.google.gson.t(e);
        }
    }

    @Override
    public Object b(com.google.gson.l json, Type typeOfT, com.google.gson.j context) throws com.google.gson.p {
        return deserialize(json, typeOfT, context);
    }
}
