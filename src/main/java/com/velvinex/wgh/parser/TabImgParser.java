/*
 * Maps the response's "data" object onto a TabImg by writing it back out as text. That text is
 * parsed with a new Gson instance instead of JsonUtils.
 */
package com.velvinex.wgh.parser;

import com.google.gson.Gson;
import com.velvinex.wgh.model.TabImg;

import org.json.JSONException;
import org.json.JSONObject;

public class TabImgParser extends BaseParser {

    @Override
    protected Object parseDataContent(String jsonString) throws JSONException {
        JSONObject jObj = new JSONObject(jsonString);
        JSONObject dataJson = jObj.optJSONObject("data");
        Gson gson = new Gson();
        return gson.fromJson(dataJson.toString(), TabImg.class);
    }

}
