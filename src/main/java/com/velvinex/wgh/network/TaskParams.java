package com.velvinex.wgh.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Named string values handed to RequestTask.execute: "url" and "httpmethod" (GET, POST, POST_FILE).
 */
public class TaskParams {

    private final Map<String, String> params = new HashMap<String, String>();

    public void put(String name, String value) {
        params.put(name, value);
    }

    public String get(String name) {
        return params.get(name);
    }
}
