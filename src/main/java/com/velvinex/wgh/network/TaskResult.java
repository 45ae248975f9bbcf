package com.velvinex.wgh.network;

/**
 * What a RequestTask hands its listener.
 */
public class TaskResult {

    /**
     * The parser's result, or null when the request failed (no answer, an exception, or a status
     * outside 2xx) or the parser gave nothing.
     */
    public Object retObj;

    /**
     * The HTTP status of the answer, or -1 when none came.
     */
    public int responseCode = -1;
}
