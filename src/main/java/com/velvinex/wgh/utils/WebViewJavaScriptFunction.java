/*
 * Callback with a single method that receives a string tag when a JavaScript function call is
 * reported.
 */
package com.velvinex.wgh.utils;

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);
}
