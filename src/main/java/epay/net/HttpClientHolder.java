package epay.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The plain HTTP client for calls that go to a bank's own URL rather than the SDK's server. It
 * does not follow redirects: the bank answers with a 302 whose Location carries the token.
 */
public final class HttpClientHolder {

    private static OkHttpClient client;

    private HttpClientHolder() {
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
