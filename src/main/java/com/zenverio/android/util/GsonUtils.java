/*
 * Wraps one shared Gson instance, built with HTML escaping disabled so that characters such as < >
 * & = appear literally in the output. Every helper here uses that instance, so all code that goes
 * through this class serializes the same way. SubParameter's equality relies on this.
 */
package com.zenverio.android.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class GsonUtils {

    private static Gson gson =
            new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();

    /**
     * Returns null for null or empty text, for text that fails to parse, and for valid JSON that
     * is not an object. For example, "[1]" or "null" makes getAsJsonObject throw, and the catch
     * turns that into null.
     */
    public static JsonObject parseJsonObject(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) return null;
        JsonParser parser = new JsonParser();

        JsonElement rootElement = null;
        try {
            rootElement = parser.parse(jsonString);
            if (rootElement != null) {
                return rootElement.getAsJsonObject();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike parseJsonObject, the fromJson variants let JsonSyntaxException reach the caller.
     */
    public static <T> T fromJson(JsonElement element, Class<T> classOfT)
            throws JsonSyntaxException {
        return gson.fromJson(element, classOfT);
    }


    public static <T> T fromJson(String json, Class<T> classOfT)
            throws JsonSyntaxException {
        return gson.fromJson(json, classOfT);
    }

    /**
     * Takes a Type instead of a Class, so generic targets such as a list of a model type can be
     * described.
     */
    public static <T> T fromJson(String json, Type typeOfT)
            throws JsonSyntaxException {
        return gson.fromJson(json, typeOfT);
    }

    /**
     * With the default configuration, null fields are omitted from the output.
     */
    public final static String toJson(Object object) {
        return gson.toJson(object);
    }
}
