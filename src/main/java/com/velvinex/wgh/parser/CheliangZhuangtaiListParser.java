/*
 * Turns the response's "data" array into an ArrayList of CheliangZhuangtai, mapping each element
 * through JsonUtils.fromJson and keeping the array order.
 */
package com.velvinex.wgh.parser;

import com.velvinex.wgh.model.CheliangZhuangtai;
import com.velvinex.wgh.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheliangZhuangtaiListParser extends BaseParser {


    @Override
    protected Object parseDataContent(String jsonString) throws JSONException {

        JSONArray arrayObj = new JSONObject(jsonString).optJSONArray("data");
        ArrayList<CheliangZhuangtai> DataLists = new ArrayList<CheliangZhuangtai>();
        // optJSONArray gives null when "data" is missing or is not an array; the caller then gets
        // an empty list rather than null.
        if (arrayObj != null) {
            int length = arrayObj.length();
            for (int i = 0; i < length; i++) {
                String json = arrayObj.getString(i);
                DataLists.add(JsonUtils.fromJson(json, CheliangZhuangtai.class));
            }
        }
        return DataLists;
    }

}
