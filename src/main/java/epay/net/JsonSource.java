package epay.net;

import org.json.JSONObject;

/**
 * A request body built only when the request is sent.
 */
public interface JsonSource {

    JSONObject toJson();
}
