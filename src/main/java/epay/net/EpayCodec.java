/*
 * Converts between Java values and the SDK's wire forms: a params JSON into a one-field form, a
 * reply into its body text, and query strings to and from ordered maps. All methods are static and
 * keep no state.
 */
package epay.net;

import android.util.Base64;

import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The wire form of the SDK's API: a request is a form whose "msg" field holds the params JSON in
 * Base64; the answer is the JSON envelope of EpayResponse.
 */
public class EpayCodec {

    public static final String KEY_MSG = "msg";

    private EpayCodec() {
    }

    public static RequestBody encodeRequest(JSONObject params) {
        // Null params still send a form, carrying "{}" encoded. NO_WRAP keeps the Base64 on one
        // line, so {"a":1} becomes eyJhIjoxfQ==, and FormBody then percent-encodes its = signs.
        String json = params == null ? "{}" : params.toString();
        return new FormBody.Builder()
                .add(KEY_MSG, Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                .build();
    }

    /** The answer's body text; an empty body is an error of the server. */
    public static String parseResponse(String url, Response response) throws IOException {
        ResponseBody body = response.body();
        // OkHttp's string() reads and closes the whole body, and a body can be read this way only
        // once, so this method returns the text itself rather than the body.
        String text = body == null ? null : body.string();
        if (text == null || text.isEmpty()) {
            throw new IOException("FC0004:empty body of " + url);
        }
        return text;
    }

    /** "a=1&b=2" to its URL-decoded pairs, in order. */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        try {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                // Each pair splits at its first '=', so "t=a=b" gives t → "a=b" and a bare "b"
                // gives b → "". A repeated key keeps its first position but takes the last value.
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed escape such as "%zz" makes the method return null, not an empty map.
            return null;
        }
        return map;
    }

    public static String encodeQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder writes a space as "+", and parseQuery's URLDecoder reads "+" back as
                // a space, so the two methods round-trip.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
