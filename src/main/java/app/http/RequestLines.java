package app.http;

import com.netease.epay.okhttp3.HttpUrl;
import com.netease.epay.okhttp3.t_2;

import java.net.Proxy.Type;

/**
 * Request 行处理
 */
public final class RequestLines {

  private RequestLines() {
  }

  public static String requestLine(t_2 request, Type proxyType) {
    StringBuilder result = new StringBuilder();
    // get/post 等
    result.append(request.g());
    result.append(' ');
    if (isProxyRequest(request, proxyType)) {
      result.append(request.j());
    } else {
      result.append(requestPath(request.j()));
    }
    result.append(" HTTP/1.1");
    return result.toString();
  }

  private static boolean isProxyRequest(t_2 request, Type proxyType) {
    // True only for an HTTP proxy with request.f() false; then the full URL fills the request
    // line.
    return !request.f() && proxyType == Type.HTTP;
  }

  /**
   * PATH 构造
   */
  public static String requestPath(HttpUrl url) {
    String path = url.h();
    String query = url.j();
    // Example: path /a with query b=1 gives /a?b=1; a null query gives just /a.
    return query != null ? (path + '?' + query) : path;
  }

}
