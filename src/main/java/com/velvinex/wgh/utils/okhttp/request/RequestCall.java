package com.velvinex.wgh.utils.okhttp.request;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds a built okhttp3 request and runs it with the shared OkHttpClient.
 */
public class RequestCall
{
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request request;

    public RequestCall(Request request)
    {
        this.request = request;
    }

    /**
     * Runs the request synchronously; the caller closes the returned Response.
     */
    public Response execute() throws IOException
    {
        return CLIENT.newCall(request).execute();
    }
}
