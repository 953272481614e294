/*
 * Sends one HttpRequest over HttpURLConnection. execute merges the config headers and extraHeaders
 * into the request, then opens an http or https connection from its URL. It sets the method,
 * applies the config and copies every request header onto the connection. For POST it writes the
 * body before wrapping the connection in a UrlConnectionResponse; the connection is kept on the
 * request itself.
 */
package com.netease.loginapi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpExecutor {

	public HttpConfig config;
	public List<HttpHeader> extraHeaders;

	public HttpExecutor(final HttpConfig cfg){
		// A null config is replaced by defaults, so config is non-null unless the public field is
		// reassigned later.
		config = cfg == null ? new HttpConfig() : cfg;
	}

	public HttpResponse execute(final HttpRequest request) throws IOException {
		if(config != null && config.headers != null){
			for(HttpHeader h : config.headers){
				request.addHeader(h);
			}
		}

		if(extraHeaders != null){
			for(HttpHeader h : extraHeaders){
				request.addHeader(h);
			}
		}

		final HttpConfig config = this.config;
		if(request.url == null) {
			throw new HttpException("url is empty");
		}

		final HttpConfig usingConfig = (config != null ? config : new HttpConfig());

		String scheme;
		try {
			scheme = request.url.toURI().getScheme();
		}catch (URISyntaxException ex){
			throw new HttpException("url is invalid:"+ request.url, ex);
		}
		if ("https".equalsIgnoreCase(scheme)) {
			request.connection = (HttpsURLConnection) request.url.openConnection();
		} else if ("http".equalsIgnoreCase(scheme)) {
			request.connection = (HttpURLConnection) request.url.openConnection();
		} else {
			throw new UnsupportedOperationException(
					"Unsupported http scheme:"+ request.url);
		}

		request.connection.setRequestMethod(request.getMethod().value);
		// If applyConfig sets request properties, headers with the same name overwrite them
		// because setRequestProperty runs afterwards.
		request.applyConfig(request.connection, usingConfig);

		final List<HttpHeader> headers = request.getAllHeaders();

		if(headers != null) {
			for (HttpHeader h : headers) {
				request.connection.setRequestProperty(h.getName(), h.getValue());
			}
		}
		if(usingConfig.debug && request.verbose) {
			Map<String, List<String>> h = request.connection.getRequestProperties();
			if (h == null) {
				System.out.println("No Request Headers");
			}else {
				Set<Map.Entry<String, List<String>>> eset = h.entrySet();
				StringBuilder sb = new StringBuilder();
				for (Map.Entry<String, List<String>> entry : eset) {
					sb.append(entry.getKey());
					sb.append("=");
					sb.append(entry.getValue() == null ? "" : entry.getValue());
					sb.append("\n");
				}
				System.out.println(sb.toString());
			}
		}
		final HttpURLConnection connection = request.connection;

		if (request.getMethod() == HttpMethod.POST) {
			// A POST with a null body still obtains the output stream but writes nothing to it.
			final OutputStream outputStream = connection.getOutputStream();
			if (request.getBody() != null) {
				request.getBody().writeTo(outputStream);
			}
		}
		return new UrlConnectionResponse(connection);
	}

}
