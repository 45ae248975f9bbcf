/*
 * Takes the response's "data" object, turns it back into JSON text and maps that text onto a
 * Cheliang through the string-based JsonUtils.fromJson.
 */
package com.velvinex.wgh.parser;

import com.velvinex.wgh.model.Cheliang;
import com.velvinex.wgh.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheliangInfoParser extends BaseParser {


    @Override
    protected Object parseDataContent(String jsonString) throws JSONException {
        JSONObject jsobj = new JSONObject(jsonString);
        JSONObject object = jsobj.optJSONObject("data");
        // Re-serializing the sub-object lets it go through the same string-taking fromJson that
        // the base parser uses for whole responses.
        String json = object.toString();
        return JsonUtils.fromJson(json, Cheliang.class);
    }
}
