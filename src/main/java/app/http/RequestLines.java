package app.http;

import okhttp3.HttpUrl;
import okhttp3.Request;

import java.net.Proxy.Type;

/**
 * Request 行处理
 */
public final class RequestLines {

  private RequestLines() {
  }

  public static String requestLine(Request request, Type proxyType) {
    StringBuilder result = new StringBuilder();
    // get/post 等
    result.append(request.method());
    result.append(' ');
    if (isProxyRequest(request, proxyType)) {
      result.append(request.url());
    } else {
      result.append(requestPath(request.url()));
    }
    result.append(" HTTP/1.1");
    return result.toString();
  }

  private static boolean isProxyRequest(Request request, Type proxyType) {
    // True only for an HTTP proxy with request.isHttps() false; then the full URL fills the
    // request line.
    return !request.isHttps() && proxyType == Type.HTTP;
  }

  /**
   * PATH 构造
   */
  public static String requestPath(HttpUrl url) {
    String path = url.encodedPath();
    String query = url.encodedQuery();
    // Example: path /a with query b=1 gives /a?b=1; a null query gives just /a.
    return query != null ? (path + '?' + query) : path;
  }

}
