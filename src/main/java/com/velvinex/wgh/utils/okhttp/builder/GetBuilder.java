/*
 * Builds a GET: the url, tag, headers and id come from the base builder, and the params collected
 * here are handed to OtherRequest, which appends them to the url as the query. No body or content
 * is passed.
 */
package com.velvinex.wgh.utils.okhttp.builder;

import com.velvinex.wgh.utils.okhttp.request.OtherRequest;
import com.velvinex.wgh.utils.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a GET request; the params are appended to the url as its query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "GET", url, tag, params, headers, id).build();
    }

    @Override
    public GetBuilder params(Map<String, String> params)
    {
        // Copying into a LinkedHashMap means later addParams calls never write into the caller's
        // map, and the query keeps the caller's iteration order.
        this.params = params == null ? null : new LinkedHashMap<>(params);
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val)
    {
        if (this.params == null)
        {
            // Created lazily, so params stays null until the first param is added.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
