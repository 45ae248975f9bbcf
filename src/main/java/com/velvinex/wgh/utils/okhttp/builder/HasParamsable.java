/*
 * Contract for request builders that take string parameters, either as a whole map or one pair at
 * a time, returning the builder for chaining.
 */
package com.velvinex.wgh.utils.okhttp.builder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);
    OkHttpRequestBuilder addParams(String key, String val);
}
