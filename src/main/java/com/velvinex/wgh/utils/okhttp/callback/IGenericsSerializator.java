/*
 * Turns a response string into an instance of the requested class, typed by the class token that
 * is passed in.
 */
package com.velvinex.wgh.utils.okhttp.callback;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
