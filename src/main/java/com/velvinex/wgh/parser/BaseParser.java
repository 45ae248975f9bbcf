/*
 * Base for the response parsers. parse reads the whole stream into a string, logs it, and hands
 * non-empty text to parseDataContent. Subclasses override parseDataContent to pick out the "data"
 * part of the response. The default implementation maps the whole text onto the class set through
 * the constructor or setClassType. A null stream, empty text or any IOException or JSONException
 * all end in a null result.
 */
package com.velvinex.wgh.parser;

import android.text.TextUtils;

import com.velvinex.wgh.network.HttpUtil;
import com.velvinex.wgh.utils.JsonUtils;
import com.velvinex.wgh.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public class BaseParser implements IParser {
    public static final String TAG = "Parser";

    /**
     * Target type for the default parseDataContent; it stays null if the no-argument constructor
     * is used and setClassType is never called.
     */
    private Class<?> classType;

    public BaseParser() {
    }

    public BaseParser(Class<?> clz) {
        this.setClassType(clz);
    }

    @Override
    public Object parse(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            String str = HttpUtil.inputStream2String(in);
            LogUtil.d(TAG, str);
            // TextUtils.isEmpty counts both null and "" as empty, so either one returns null
            // without parsing.
            if (TextUtils.isEmpty(str)) {
                return null;
            }

            // The finally block still runs after this return, so the stream is closed before the
            // caller gets the result.
            return parseDataContent(str);
        } catch (IOException e) {
            LogUtil.e(TAG, e.toString(), e);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString(), e);
        } finally {
            // the stream is closed exactly once on every path
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, e.toString(), e);
                }

        }
        // Reached only after an IOException or JSONException has been caught and logged.
        return null;
    }

    protected Object parseDataContent(String jsonString) throws JSONException {
        return JsonUtils.fromJson(jsonString, getClassType());
    }

    public Class<?> getClassType() {
        return classType;
    }

    public void setClassType(Class<?> classType) {
        this.classType = classType;
    }

}
