/*
 * Reads a biz URL. getBiz returns the raw biz query parameter, and getParams Base64-decodes the
 * bizp parameter and splits it into key=value pairs joined by & to build a JSONObject. Query
 * lookups and decoding report exceptions to ErrorReporter instead of throwing, so a malformed URL
 * yields a null biz or an empty object.
 */
package hybrid.bizurl;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import app.util4.ErrorReporter;

import com.netease.epay.sdk.base.util.JsonUtils;

import org.json.JSONObject;

public class BizUriParser implements UrlParams {
    private static final String BIZ_KEY = "biz";
    private static final String BIZP_KEY = "bizp";
    private static final String PAIR_SEPARATOR = "&";
    private static final String KEY_VALUE_SEPARATOR = "=";
    private Uri uri;

    public BizUriParser(String bizUrl) {
        this.uri = Uri.parse(bizUrl);
    }

    private String getQueryParameter(String key) {
        try {
            // Any exception here is reported and turned into null, so callers only need to handle
            // a missing value.
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP1102_P");
            return null;
        }
    }

    @Override
    public JSONObject getParams() {
        String bizp = getQueryParameter(BIZP_KEY);
        byte[] base64Bytes = null;
        if (!TextUtils.isEmpty(bizp)) {
            try {
                // On a decoding failure base64Bytes stays null, and getParams returns an empty
                // object.
                base64Bytes = Base64.decode(bizp, Base64.DEFAULT);
            } catch (Exception e) {
                ErrorReporter.report(e, "EP1101_P");
            }
        }

        // The bytes are decoded with the platform default charset.
        String bizpString = base64Bytes != null ? new String(base64Bytes) : null;
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(bizpString)) {
            String[] pairs = bizpString.split(PAIR_SEPARATOR);
            for (String pair : pairs) {
                if (!pair.contains(KEY_VALUE_SEPARATOR)) {
                    continue;
                }
                // Only pairs that split into exactly two parts are kept: "a=1&b&c=2=3&d=" gives
                // {"a":"1"}, because "b" has no '=', "c=2=3" splits into three parts, and "d="
                // loses its trailing empty part.
                String[] kv = pair.split(KEY_VALUE_SEPARATOR);
                if (kv.length == 2) {
                    JsonUtils.put(jsonObject, kv[0], kv[1]);
                }
            }
        }
        return jsonObject;
    }

    @Override
    public String getBiz() {
        return getQueryParameter(BIZ_KEY);
    }
}
