/*
 * Body that HttpExecutor writes into a POST connection's output stream, plus metadata for its
 * type, encoding and length.
 */
package com.netease.loginapi;

import java.io.IOException;
import java.io.OutputStream;

public interface RequestBody {

	void writeTo(OutputStream out) throws IOException;

	boolean isRepeatable();

	HttpHeader getContentType() ;

	HttpHeader getContentEncoding() ;

	boolean isStreaming();

	long getContentLength();

}
