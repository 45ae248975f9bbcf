/*
 * Turns the stored url, params, headers, tag and body inputs into an okhttp3 Request and wraps it
 * in a RequestCall. build() does all of its work in generateRequest, which throws before anything
 * is sent when the url cannot be parsed. The params become query parameters on the parsed url. An
 * explicit requestBody wins over content, which becomes a plain-text UTF-8 body only when no
 * requestBody is given.
 */
package com.velvinex.wgh.utils.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request with any method (GET, HEAD, ...). The params are appended to the url as its query;
 * the headers and the tag go onto the okhttp3 request. When no requestBody is given but content
 * is, the content is sent as a plain-text body.
 */
public class OtherRequest
{
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    protected RequestBody requestBody;
    protected String content;
    protected String method;
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    /**
     * The maps are kept by reference, so changes made to them before build() still reach the
     * request.
     */
    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id)
    {
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public RequestCall build()
    {
        return new RequestCall(generateRequest());
    }

    protected Request generateRequest()
    {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null)
        {
            throw new IllegalArgumentException("invalid url: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        if (params != null)
        {
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        RequestBody body = requestBody;
        if (body == null && content != null)
        {
            body = RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }

        // okhttp's method() throws IllegalArgumentException when GET or HEAD is given a body, or
        // when a method such as POST or PUT gets none. So the method and body inputs must agree.
        Request.Builder builder = new Request.Builder()
                .url(urlBuilder.build())
                .method(method, body)
                .tag(tag);
        if (headers != null)
        {
            for (Map.Entry<String, String> entry : headers.entrySet())
            {
                // Each map key is unique, so each header name gets exactly one value here.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
