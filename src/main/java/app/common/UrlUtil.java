/*
 * String helpers for URLs: append a map as query parameters, split a query into a map, URL-decode,
 * cut a URL into path and query at '?', and build a URL with Android's Uri.Builder. appendParams
 * and parseParams work on raw text without encoding or decoding; only buildUrl escapes keys and
 * values.
 */
package app.common;

import android.net.Uri;

import com.netease.cc.rx2.TcpRxHelper;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ui.common.StringUtils;

public class UrlUtil {

    public static String appendParams(String url, Map<String, String> params) {
        StringBuilder urlBuilder = new StringBuilder(url);
        if (params == null) {
            return urlBuilder.toString();
        }

        // Null keys and null values are skipped; order follows the map's own key iteration.
        for (String key : params.keySet()) {
            if (key == null || params.get(key) == null) {
                continue;
            }
            // The first added parameter gets '?' unless the URL already contains one, and later
            // ones get '&'. For example, "a/b" with x=1, y=2 becomes "a/b?x=1&y=2", and "a/b?z=0"
            // becomes "a/b?z=0&x=1&y=2".
            if (!urlBuilder.toString().contains("?")) {
                urlBuilder.append("?");
            } else {
                urlBuilder.append("&");
            }
            urlBuilder.append(key).append("=").append(params.get(key));
        }
        return urlBuilder.toString();
    }

    /**
     * 获取url中的键值参数
     * */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new HashMap<>();
        String query = getQuery(url);
        if (query == null) {
            return params;
        }
        // Pairs are split on '&', then on '='; a repeated key keeps its last value, and empty
        // pieces such as those from "&&" are dropped.
        String[] keyValues = query.split("[&]");//分割参数
        for (String keyValue : keyValues) {
            String[] kv = keyValue.split("[=]");//分割键值
            // Only the text between the first and second '=' is kept, so "k=a=b" maps k to "a". A
            // bare "k" maps to "", and "=v" maps "" to "v".
            if (kv.length > 1) {
                params.put(kv[0], kv[1]);//存储键值对到map集合
            } else {
                if (!kv[0].isEmpty()) {
                    params.put(kv[0], "");
                }
            }
        }
        return params;
    }

    //解码url编码
    public static String decodeUrl(String url) {
        // On a decoding failure the input is returned unchanged. URLDecoder also turns '+' into a
        // space.
        try {
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception ignored) {
        }
        return url;
    }

    //获取url参数
    public static String getQuery(String url) {
        String query = null;
        // Only the part between the first and second '?' counts: "p?a=1?b=2" gives "a=1". "p?"
        // gives null, because split drops the trailing empty piece.
        String[] array = url.split("[?]");
        if (url.length() > 1 && array.length > 1 && array[1] != null) {
            query = array[1];
        }
        return query;
    }

    //获取路径
    public static String getBasePath(String url) {
        String basePath = null;
        // A URL with no '?' returns null, not the URL itself.
        String[] array = url.split("[?]");
        if (url.length() > 0 && array.length > 1 && array[0] != null) {
            basePath = array[0];
        }
        return basePath;
    }

    public static String buildUrl(String url, Object... params) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        // Each key and value from TcpRxHelper.mapOf is turned into text by concatenation, so null
        // becomes "null". appendQueryParameter then encodes both.
        Map<Object, Object> paramsMap = TcpRxHelper.mapOf(params);
        Iterator<Map.Entry<Object, Object>> it = paramsMap.entrySet().iterator();
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        while (it.hasNext()) {
            Map.Entry<Object, Object> entry = it.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            uriBuilder.appendQueryParameter(key + "", value + "");
        }
        return uriBuilder.toString();
    }

}
