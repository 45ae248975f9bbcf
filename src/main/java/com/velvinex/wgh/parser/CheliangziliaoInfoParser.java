/*
 * Takes the response's "data" object, turns it back into JSON text and maps that text onto a
 * Cheliangziliao through the string-based JsonUtils.fromJson.
 */
package com.velvinex.wgh.parser;

import com.velvinex.wgh.model.Cheliangziliao;
import com.velvinex.wgh.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheliangziliaoInfoParser extends BaseParser {


    @Override
    protected Object parseDataContent(String jsonString) throws JSONException {
        JSONObject jsobj = new JSONObject(jsonString);
        JSONObject object = jsobj.optJSONObject("data");
        String json = object.toString();
        return JsonUtils.fromJson(json, Cheliangziliao.class);
    }
}
