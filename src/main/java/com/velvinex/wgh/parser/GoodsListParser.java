/*
 * Turns the response's "data" array into an ArrayList of Goods, mapping each element through
 * JsonUtils.fromJson and keeping the array order.
 */
package com.velvinex.wgh.parser;

import com.velvinex.wgh.model.Goods;
import com.velvinex.wgh.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListParser extends BaseParser {


    @Override
    protected Object parseDataContent(String jsonString) throws JSONException {

        JSONArray arrayObj = new JSONObject(jsonString).optJSONArray("data");
        ArrayList<Goods> DataLists = new ArrayList<Goods>();
        // optJSONArray gives null when "data" is missing or is not an array; the result is then an
        // empty list, not null.
        if (arrayObj != null) {
            int length = arrayObj.length();
            for (int i = 0; i < length; i++) {
                String json = arrayObj.getString(i);
                DataLists.add(JsonUtils.fromJson(json, Goods.class));
            }
        }
        return DataLists;
    }

}
