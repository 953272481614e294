/*
 * Request type fixed to GET; the URL string goes straight to the HttpRequest constructor.
 */
package com.netease.loginapi;

import java.net.MalformedURLException;

public class GetRequest extends HttpRequest {

	public GetRequest(final String url) throws MalformedURLException {
		super(url);
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}

}
