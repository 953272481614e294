package app.http;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class HttpResponseBody extends ResponseBody {

  @Nullable private final String mediaType;
  private final long           length;
  private final BufferedSource source;

  public HttpResponseBody(@Nullable String mediaType, long length, BufferedSource source) {
    this.mediaType = mediaType;
    this.length = length;
    this.source = source;
  }

  @Override
  public long contentLength() {
    return length;
  }

  @Override
  public MediaType contentType() {
    // Null when no media type was given; otherwise the string goes to MediaType.parse on every
    // call.
    return mediaType != null ? MediaType.parse(mediaType) : null;
  }

  @Override
  public BufferedSource source() {
    return source;
  }

}
