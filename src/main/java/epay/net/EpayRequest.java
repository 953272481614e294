package epay.net;

import org.json.JSONObject;

/**
 * One SDK API call: its path under the SDK host, its params (or a source that builds them when
 * sent) and how often it may be resent after bad data. It rides on the OkHttp request as its tag.
 */
public class EpayRequest {

    public static final int MAX_RETRY = 1;

    public final String path;
    public final boolean needRetry;
    public JSONObject params;
    public final JsonSource jsonSource;
    /** The params carry the user's session, so errors may be shown to the user. */
    public boolean signed;
    public long startTime;
    private int retryCount;

    public EpayRequest(String path, boolean needRetry, JSONObject params, JsonSource jsonSource) {
        this.path = path;
        this.needRetry = needRetry;
        this.params = params;
        this.jsonSource = jsonSource;
        this.signed = params != null && params.has("sessionId");
    }

    /** The params to send, built from the source at the first call. */
    public JSONObject getParams() {
        if (params == null && jsonSource != null) {
            params = jsonSource.toJson();
            signed = params != null && params.has("sessionId");
        }
        return params;
    }

    public boolean canRetry() {
        return needRetry && retryCount < MAX_RETRY;
    }

    public void incrementRetry() {
        retryCount++;
    }

    public long elapsedTime() {
        return System.currentTimeMillis() - startTime;
    }
}
