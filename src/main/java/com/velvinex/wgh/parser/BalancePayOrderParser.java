/*
 * Reads the response's "data" object and returns its "paySn" value as a string; optString gives an
 * empty string when that key is absent.
 */
package com.velvinex.wgh.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class BalancePayOrderParser extends BaseParser {

    @Override
    protected Object parseDataContent(String jsonString) throws JSONException {
        JSONObject jsobj = new JSONObject(jsonString);
        return jsobj.optJSONObject("data").optString("paySn");
    }
}
