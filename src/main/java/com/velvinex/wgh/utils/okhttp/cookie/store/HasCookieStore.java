/*
 * Implemented by objects that can hand out the CookieStore they use.
 */
package com.velvinex.wgh.utils.okhttp.cookie.store;

public interface HasCookieStore {
	CookieStore getCookieStore();
}
