package app.http;

import com.netease.epay.okhttp3.w_2;
import com.netease.epay.okio.e;

import javax.annotation.Nullable;

import w50.g;

public final class HttpResponseBody extends w_2 {

  @Nullable private final String mediaType;
  private final long           length;
  private final e             source;

  public HttpResponseBody(@Nullable String mediaType, long length, e source) {
    this.mediaType = mediaType;
    this.length = length;
    this.source = source;
  }

  @Override
  public long j() {
    return length;
  }

  @Override
  public g k() {
    // Null when no media type was given; otherwise the string goes to g.c on every call.
    return mediaType != null ? g.c(mediaType) : null;
  }

  @Override
  public e t() {
    return source;
  }

}
