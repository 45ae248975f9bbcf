/*
 * Reuses GetBuilder's collected url, tag, params, headers and id. build() turns them into an
 * OtherRequest with the HEAD method, passing null for the first two arguments, and returns its
 * RequestCall.
 */
package com.velvinex.wgh.utils.okhttp.builder;

import com.velvinex.wgh.utils.okhttp.request.OtherRequest;
import com.velvinex.wgh.utils.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
