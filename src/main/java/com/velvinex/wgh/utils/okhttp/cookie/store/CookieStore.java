/*
 * Storage contract for OkHttp cookies indexed by HttpUrl: add and read per URL, list all, and
 * remove one or all, with removals returning a boolean.
 */
package com.velvinex.wgh.utils.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

	void add(HttpUrl uri, List<Cookie> cookie);

	List<Cookie> get(HttpUrl uri);

	List<Cookie> getCookies();

	boolean remove(HttpUrl uri, Cookie cookie);

	boolean removeAll();

}
