/*
 * Sends blocking HTTP GET or POST requests with HttpURLConnection and reports the outcome through
 * a SolneNiaSeatStateEvent callback. get and post both go through request. For GET or DELETE it
 * appends the query map to the URL, for POST it writes a JSON body, and it then reads a 200
 * response as text. A non-200 status or an exception ends in the callback's onFailure, and the
 * connection is disconnected in the finally block.
 */
package app.net;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;

import app.callback.SolneNiaSeatStateEvent;

public class HttpClient2 {
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    private static final String METHOD_DELETE = "DELETE";
    private static final String TOKEN_NAME = "token";
    private static final String JSON_CONTENT_TYPE = "application/json";
    private static final int HTTP_OK = 200;
    private static final String PROTOCOL_TLS = "TLS";
    private static final String SCHEME_HTTPS = "https";
    private static final String EQUALS = "=";
    private static final String AMPERSAND = "&";

    /**
     * Joins entries as key=value pairs separated by &, with keys and values written as given, in
     * map iteration order, as bytes in the platform default charset. An empty map gives null;
     * {a=1, b=2} gives a=1&b=2.
     */
    public static byte[] buildFormBody(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey())
                    .append(EQUALS)
                    .append(entry.getValue())
                    .append(AMPERSAND);
        }
        String query = "";
        // Any entry adds at least = and &, so this branch is skipped only for an empty map.
        if (sb.length() >= 2) {
            // drop the trailing separator
            query = sb.substring(0, sb.length() - 1);
        } else {
            return null;
        }

        return query.getBytes();
    }

    private static String appendQuery(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        sb.append("?");
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            // Entries with an empty key or value are left out.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            sb.append(key)
                    .append(EQUALS)
                    .append(params.get(key))
                    .append(AMPERSAND);
        }
        // Removing the last character drops either the trailing & or, when every entry was
        // skipped, the ? itself: base with {k=v} becomes base?k=v, while base with {k=""} stays
        // base.
        String query = sb.toString().substring(0, sb.toString().length() - 1);
        return query;
    }

    /**
     * Runs on the calling thread. An empty url returns without calling the callback at all.
     */
    private static void request(String url, String method, JSONObject param,
                                Map<String, String> query, SolneNiaSeatStateEvent callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            // The test matches https anywhere in the string, not only as the scheme.
            if (url.contains(SCHEME_HTTPS)) {
                trustAllCertificates();
            }

            String urlEx = url;
            if (isGetOrDelete(method) && hasParams(query)) {
                urlEx = appendQuery(url, query);
            }
            URL realUrl = new URL(urlEx);
            conn = (HttpURLConnection) realUrl.openConnection();
            // Connection setup may take 15 seconds and each read 10 seconds before the resulting
            // exception leads to onFailure.
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(10 * 1000);

            conn.setRequestMethod(method);
            // isPost compares case-sensitively while isGetOrDelete ignores case, so a body is
            // written only for exactly POST and only when the JSON object has at least one key.
            if (isPost(method) && hasJson(param)) {
                NetDebugLog.logInfo("post请求参数 : " + param.toString());
                byte[] data = param.toString().getBytes();
                if (data != null) {
                    conn.addRequestProperty(HEADER_CONTENT_TYPE, JSON_CONTENT_TYPE);
                    conn.setDoOutput(true);// 打开写入属性
                    conn.setUseCaches(false);// 关闭缓存设置
                    OutputStream outputStream;
                    outputStream = conn.getOutputStream();
                    outputStream.write(data);
                    outputStream.close();
                }
            }

            int responseCode = conn.getResponseCode();
            NetDebugLog.logInfo(">>>>>>>>>> ResponseCode ： " + responseCode);
            if (responseCode == HTTP_OK) {
                is = conn.getInputStream();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine strips line breaks, so a multi-line body reaches onSuccess with its
                // lines run together.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                if (callback != null) {
                    // onSuccess receives the url as passed in, without the appended query.
                    callback.onSuccess(sb.toString(), url);
                }
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        } catch (Exception e) {
            NetDebugLog.logInfo("request Exception :" + e.toString());
            if (callback != null) {
                callback.onFailure();
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void get(String url, Map<String, String> query, SolneNiaSeatStateEvent callback) {
        request(url, METHOD_GET, null, query, callback);
    }

    public static void post(String url, JSONObject param, SolneNiaSeatStateEvent callback) {
        request(url, METHOD_POST, param, null, callback);
    }

    private static boolean hasParams(Map<String, String> param) {
        // False for a null or empty map.
        return param == null ? false : param.size() == 0 ? false : true;
    }

    private static boolean isPost(String method) {
        return METHOD_POST.equals(method);
    }

    private static boolean isGetOrDelete(String method) {
        return METHOD_GET.equalsIgnoreCase(method)
                || METHOD_DELETE.equalsIgnoreCase(method);
    }

    private static boolean hasJson(JSONObject json) {
        return json == null ? false : json.length() == 0 ? false : true;
    }

    @SuppressLint("TrulyRandom")
    private static void trustAllCertificates() {
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance(PROTOCOL_TLS);
            // Null key and trust managers make SSLContext use its installed defaults, and the
            // resulting factory becomes the default for every later HttpsURLConnection in the
            // process.
            sc.init(null, (TrustManager[]) null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

}
