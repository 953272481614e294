/*
 * Wraps a JSON map of URLs; getUrlOrDefault returns the stored value only when it is an http or
 * https URL, and otherwise returns the supplied default.
 */
package app.config;

import android.webkit.URLUtil;

import org.json.JSONObject;

public class UrlConfig implements ConfigParser {
    private JSONObject json;

    @Override
    public ConfigParser parse(JSONObject object) {
        json = object;
        return this;
    }

    public String getUrlOrDefault(String key, String value) {
        if(json != null){
            String url = json.optString(key);
            if(URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)){
                return url;
            }
        }
        return value;
    }
}
