package netbase;

import org.json.JSONObject;

/** Builds a request's body when the request is sent (HttpClient.startLazyRequest). */
public interface JsonBodyBuilder {
    JSONObject buildBody();
}
