package com.velvinex.wgh.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtils {
    private static final String TAG = "JsonUtils";
    private static final Gson GSON = new Gson();

    /**
     * Maps JSON text onto cls with Gson. Returns null for null input or text that does not fit cls.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null || cls == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            LogUtil.e(TAG, "cannot map to " + cls.getSimpleName() + ": " + json, e);
            return null;
        }
    }
}
