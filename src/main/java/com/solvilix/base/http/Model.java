package com.solvilix.base.http;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Base of the server models. The static helpers share one Gson that maps field fooBar to the
 * JSON key foo_bar, the same naming the server uses.
 */
public class Model {

    private static Gson sGson;

    public static synchronized Gson gson() {
        if (sGson == null) {
            sGson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();
        }
        return sGson;
    }

    public static String toJson(Object object) {
        return gson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson().fromJson(json, clazz);
    }

    public static <T> List<T> fromJsonToList(String json, Class<T> clazz) {
        return gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static <T> T create(JsonElement element, Class<T> clazz) {
        return gson().fromJson(element, clazz);
    }
}
