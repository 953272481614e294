/*
 * Loads NEPWebViewOutWhiteListKey into a list of allowed URL schemes and checks URLs against it.
 */
package app.config;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.epay.sdk.base.qconfig.ConfigManager;

import app.util4.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewWhiteListConfig implements ConfigParser {
    public static WebViewWhiteListConfig create() {
        WebViewWhiteListConfig temp = new WebViewWhiteListConfig();
        ConfigManager.getInstance().getConfigAs("NEPWebViewOutWhiteListKey", temp);
        return temp;
    }

    /**
     * Null until parse finds outWhiteList; while it is null every check returns false.
     */
    private List<String> whiteList;

    @Override
    public ConfigParser parse(JSONObject object) {
        if(object != null){
            JSONArray optArray = object.optJSONArray("outWhiteList");
            if(optArray != null){
                whiteList = new ArrayList<>();
                for(int i=0;i<optArray.length();i++){
                    whiteList.add(optArray.optString(i));
                }
            }
        }
        return this;
    }

    public boolean isUrlInWhiteList(String url){
        if(!TextUtils.isEmpty(url)){
            try {
                String protocol = Uri.parse(url).getScheme();
                return whiteList!=null && whiteList.contains(protocol);
            }catch (Exception e){
                // A parse error is reported and the URL is treated as not allowed.
                ErrorReporter.report(e,"EP0162");
            }
        }

        return false;
    }
}
