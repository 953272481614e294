/*
 * Contract for adding name/value headers and reading back the whole list or one matching a string.
 */
package com.netease.loginapi;

import java.util.List;

public interface HeaderCarrier {
	void addHeader(final String name, final String value);

	List<HttpHeader> getAllHeaders();

	HttpHeader getFirstHeader(String paramString);
}
