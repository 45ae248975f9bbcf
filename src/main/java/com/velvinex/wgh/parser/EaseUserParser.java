/*
 * Maps the response's "data" object onto an EmUserInfo by writing it back out as text. That text
 * is parsed with a new Gson instance instead of JsonUtils.
 */
package com.velvinex.wgh.parser;

import com.google.gson.Gson;
import com.velvinex.wgh.model.EmUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class EaseUserParser extends BaseParser {

    @Override
    protected Object parseDataContent(String jsonString) throws JSONException {
        JSONObject jsobj = new JSONObject(jsonString);
        JSONObject object = jsobj.optJSONObject("data");
        Gson gson = new Gson();
        return gson.fromJson(object.toString(), EmUserInfo.class);
    }

}
