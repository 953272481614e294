/*
 * Holds the outcome of a Retrofit call as either a Response or a Throwable. Each factory method
 * rejects null and sets exactly one of the two fields, and hasError tells callers which getter
 * holds the value.
 */
package app.net2;

import java.util.Objects;

import javax.annotation.Nullable;

import retrofit2.Response;

public final class NetworkResult<T> {

    public static <T> NetworkResult<T> failure(Throwable error) {
        Objects.requireNonNull(error, "error == null");
        return new NetworkResult<>(null, error);
    }

    public static <T> NetworkResult<T> success(Response<T> response) {
        Objects.requireNonNull(response, "response == null");
        return new NetworkResult<>(response, null);
    }

    @Nullable
    private final Response<T> response;
    @Nullable
    private final Throwable error;

    private NetworkResult(@Nullable Response<T> response, @Nullable Throwable error) {
        this.response = response;
        this.error = error;
    }

    @Nullable
    public Throwable getError() {
        return this.error;
    }

    /**
     * True only for results built by failure, since success always leaves error null.
     */
    public boolean hasError() {
        return this.error != null;
    }

    @Nullable
    public Response<T> getResponse() {
        return this.response;
    }
}
