/*
 * Sends a NetRequest over HttpURLConnection and wraps the status code, request and response stream
 * in a NetResponse. excute chooses the HTTP or HTTPS path from the URL prefix. Both paths build a
 * key=value parameter string, put it in the URL for GET or write it as a UTF-8 body for POST,
 * apply the request's timeouts and headers, and let the request write extra body bytes through
 * onInterruptHandle. Any exception inside the connection block is logged and yields null, so
 * callers must handle a null response; on success the connection stays open for the caller to read
 * the stream.
 */
package com.netease.androidcrashhandler.net;

import android.text.TextUtils;

import com.netease.androidcrashhandler.init.InitProxy;
import com.netease.androidcrashhandler.util.LogUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class NetCenter {
    public static final String TAG                 = "Net";
    /**
     * Combined with NetRequest.BOUNDARY into the Content-Type header on the HTTP path only.
     */
    public static final String MULTIPART_FORMDATA = "multipart/form-data";

    public NetCenter() {
    }

    /**
     * Returns null for a null request, an empty URL, or any URL that starts with neither prefix.
     */
    public static NetResponse excute(NetRequest request) {
        LogUtils.i("trace", "NetCenter [excute]");

        if (request == null) {
            LogUtils.i("trace", "NetCenter [excute] request error");
            return null;
        }

        String oriUrl = request.getmUrl();
        LogUtils.i("trace", "NetCenter [excute] oriUrl=" + oriUrl);

        if (TextUtils.isEmpty(oriUrl)) {
            LogUtils.i("trace", "NetCenter [excute] oriUrl error");
            return null;
        }

        NetResponse response = null;
        // https is tested first because an https URL also starts with http; reversing the checks
        // would send HTTPS URLs down the plain path.
        if (oriUrl.startsWith("https")) {
            LogUtils.i("trace", "NetCenter [excute] excuteHttps");
            response = excuteHttps(request);
        } else if (oriUrl.startsWith("http")) {
            LogUtils.i("trace", "NetCenter [excute] excuteHttp");
            response = excuteHttp(request);
        }

        return response;
    }

    public static NetResponse excuteHttp(NetRequest request) {
        LogUtils.i("trace", "NetCenter [excuteHttp]");

        if (request == null) {
            LogUtils.i("trace", "NetCenter [excuteHttp] request error");
            return null;
        }

        NetResponse response = null;

        String                oriUrl         = request.getmUrl();
        String                method         = request.getmMethod();
        int                   connectTimeOut = request.getmConnectTimeOut();
        int                   readTimeOut    = request.getmReadTimeOut();
        Map<String, Object>   params         = request.getmParams();

        LogUtils.i("trace", "NetCenter [excuteHttp] oriUrl=" + oriUrl + ", method=" + method + ", connectTimeOut=" + connectTimeOut + ", readTimeOut=" + readTimeOut);

        // An empty URL or method is only logged and does not stop the call; building the
        // connection then throws, the exception is caught and the response stays null.
        if (TextUtils.isEmpty(oriUrl)) {
            LogUtils.i("trace", "NetCenter [excuteHttp] oriUrl error");
        }

        if (TextUtils.isEmpty(method)) {
            LogUtils.i("trace", "NetCenter [excuteHttp] method error");
        }

        StringBuilder paramBuilder = new StringBuilder();
        if (null != params && params.size() > 0) {
            LogUtils.i("trace", "NetCenter [excuteHttp] mParam=" + params.toString());

            // Keys and values are joined with = and entries with &, without encoding, in the map's
            // iteration order; for example {a=1, b=2} gives a=1&b=2, though a HashMap may yield
            // another order.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (paramBuilder.length() > 0) {
                    paramBuilder.append("&");
                }

                paramBuilder.append(entry.getKey());
                paramBuilder.append("=");
                paramBuilder.append(entry.getValue());
            }

            // For GET the string goes into the query: a URL ending in ? gets it directly, one
            // already holding ? gets &a=1&b=2, and any other gets ?a=1&b=2. For POST it is kept
            // for the body instead.
            if ("GET".equalsIgnoreCase(method) && paramBuilder.length() > 0) {
                if (oriUrl.endsWith("?")) {
                    oriUrl = oriUrl + paramBuilder.toString();
                } else if (oriUrl.contains("?")) {
                    oriUrl = oriUrl + "&" + paramBuilder.toString();
                } else {
                    oriUrl = oriUrl + "?" + paramBuilder.toString();
                }
            }

        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(oriUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeOut);
            connection.setReadTimeout(readTimeOut);

            connection.setDoInput(true);
            // Output is enabled only for POST, the one method that writes a body below.
            connection.setDoOutput("POST".equalsIgnoreCase(method));
            connection.setUseCaches(false);

            connection.setRequestMethod(method);
            connection.setRequestProperty("Connection", "keep-alive");
            // Set before the custom headers, so a Content-Type entry in the header map replaces
            // it.
            String CONTENT_TYPE = MULTIPART_FORMDATA + "; boundary=" + NetRequest.BOUNDARY;
            connection.setRequestProperty("Content-Type", CONTENT_TYPE);
            HashMap<String, Object> headerMap = request.getmHeaderMap();
            if (headerMap != null && headerMap.size() > 0) {
                for (Map.Entry<String, Object> entry : headerMap.entrySet()) {
                    LogUtils.i("trace", "NetCenter [excuteHttp] entry.getKey()=" + entry.getKey() + ", entry.getValue()=" + (String) entry.getValue());
                    // Each header value is cast to String; a value of another type throws
                    // ClassCastException, which the generic catch turns into a null response.
                    connection.setRequestProperty(entry.getKey(), (String) entry.getValue());
                }
            }
            LogUtils.i("trace", "NetCenter [excuteHttp] oriUrl error11");
            connection.connect();
            LogUtils.i("trace", "NetCenter [excuteHttp] oriUrl error22");
            LogUtils.i("trace", "NetCenter [excuteHttp] method=" + method);
            if ("POST".equalsIgnoreCase(method)) {

                LogUtils.i("trace", "NetCenter [excuteHttp] post");

                OutputStream os = null;
                BufferedWriter writer = null;
                boolean written = false;
                try {
                    os = connection.getOutputStream();
                    writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(paramBuilder.toString());
                    // Flushed before the stream is handed on, so the buffered parameter text
                    // reaches os ahead of anything the request writes directly.
                    writer.flush();

                    // The request receives the raw stream and may write more body bytes after the
                    // parameter text.
                    request.onInterruptHandle("", os);

                    writer.flush();
                    // Marks the body as complete; the finally block disconnects only when this
                    // line was not reached, and the exception still propagates to the outer catch.
                    written = true;
                } finally {
                    try {
                        if (writer != null) {
                            writer.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } finally {
                        if (!written) {
                            connection.disconnect();
                        }
                    }
                }

            } else {
                connection.setRequestMethod("GET");
            }
            if ("POST".equalsIgnoreCase(method)) {
                // getInputStream throws for statuses of 400 and above, so on this path such a
                // reply ends as a null response rather than one carrying its code.
                response = new NetResponse(connection.getResponseCode(), request, connection.getInputStream());
                connection.getResponseMessage();
            } else {
                response = new NetResponse(connection.getResponseCode(), request, connection.getInputStream());
            }

        } catch (MalformedURLException e) {
            LogUtils.i("trace", "NetCenter [excuteHttp] MalformedURLException=" + e);
            e.printStackTrace();
        } catch (IOException e) {
            LogUtils.i("trace", "NetCenter [excuteHttp] IOException=" + e);
            e.printStackTrace();
        } catch (Exception e) {
            LogUtils.i("trace", "NetCenter [excuteHttp] Exception=" + e);
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Same flow as excuteHttp, plus an optional host rewrite; it sets no Content-Type and reads
     * the POST body only for status 200.
     */
    public static NetResponse excuteHttps(NetRequest request) {
        LogUtils.i("trace", "NetCenter [excuteHttps]");

        if (request == null) {
            LogUtils.i("trace", "NetCenter [excuteHttps] request error");
            return null;
        }

        NetResponse response = null;

        String                oriUrl         = request.getmUrl();
        String                method         = request.getmMethod();
        int                   connectTimeOut = request.getmConnectTimeOut();
        int                   readTimeOut    = request.getmReadTimeOut();
        Map<String, Object>   params         = request.getmParams();

        LogUtils.i("trace", "NetCenter [excuteHttps] oriUrl=" + oriUrl + ", method=" + method + ", connectTimeOut=" + connectTimeOut + ", readTimeOut=" + readTimeOut);

        if (TextUtils.isEmpty(oriUrl)) {
            LogUtils.i("trace", "NetCenter [excuteHttps] oriUrl error");
        }

        if (TextUtils.isEmpty(method)) {
            LogUtils.i("trace", "NetCenter [excuteHttps] method error");
        }

        StringBuilder paramBuilder = new StringBuilder();
        if (null != params && params.size() > 0) {
            LogUtils.i("trace", "NetCenter [excuteHttps] mParam=" + params.toString());
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (paramBuilder.length() > 0) {
                    paramBuilder.append("&");
                }

                paramBuilder.append(entry.getKey());
                paramBuilder.append("=");
                paramBuilder.append(entry.getValue());
            }

            if ("GET".equalsIgnoreCase(method) && paramBuilder.length() > 0) {
                if (oriUrl.endsWith("?")) {
                    oriUrl = oriUrl + paramBuilder.toString();
                } else if (oriUrl.contains("?")) {
                    oriUrl = oriUrl + "&" + paramBuilder.toString();
                } else {
                    oriUrl = oriUrl + "?" + paramBuilder.toString();
                }
            }

        }

        // The rewrite applies only when isHasSetUrl is false and getEB returns "1"; it runs after
        // the GET query was appended, so it covers the query as well.
        if (!InitProxy.getInstance().isHasSetUrl()) {
            if ("1".equals(InitProxy.getInstance().getEB())) {
                LogUtils.i("trace", "NetCenter [excuteHttps] eb=1");
                // replaceAll takes a regex, so the dots are escaped to match literal dots; each
                // dot-delimited segment matching the first name is swapped for the second and the
                // rest of the URL is unchanged.
                oriUrl = oriUrl.replaceAll("\\.netease\\.", ".easebar.");
            }
        }

        LogUtils.i("trace", "NetCenter [excuteHttps] oriUrl=" + oriUrl);

        HttpsURLConnection connection = null;
        try {
            URL url = new URL(oriUrl);
            connection = (HttpsURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeOut);
            connection.setReadTimeout(readTimeOut);

            connection.setDoInput(true);
            connection.setDoOutput("POST".equalsIgnoreCase(method));
            connection.setUseCaches(false);

            connection.setRequestMethod(method);
            // Unlike the HTTP path, no multipart Content-Type is set here; only headers from the
            // request's map are added.
            connection.setRequestProperty("Connection", "keep-alive");

            HashMap<String, Object> headerMap = request.getmHeaderMap();
            if (headerMap != null && headerMap.size() > 0) {
                for (Map.Entry<String, Object> entry : headerMap.entrySet()) {
                    LogUtils.i("trace", "NetCenter [excuteHttps] entry.getKey()=" + entry.getKey() + ", entry.getValue()=" + (String) entry.getValue());
                    connection.setRequestProperty(entry.getKey(), (String) entry.getValue());
                }
            }

            connection.connect();

            if ("POST".equalsIgnoreCase(method)) {
                LogUtils.i("trace", "NetCenter [excuteHttps] post");

                OutputStream os = null;
                BufferedWriter writer = null;
                boolean written = false;
                try {
                    os = connection.getOutputStream();
                    writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                    LogUtils.i("trace", "NetCenter [excuteHttps] post paramBuilder=" + paramBuilder.toString());

                    writer.write(paramBuilder.toString());
                    writer.flush();

                    request.onInterruptHandle("", os);

                    writer.flush();
                    written = true;
                } finally {
                    try {
                        if (writer != null) {
                            writer.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } finally {
                        if (!written) {
                            connection.disconnect();
                        }
                    }
                }

            } else {
                connection.setRequestMethod("GET");
            }
            LogUtils.i("trace", "NetCenter [excuteHttps] connect");
            if ("POST".equalsIgnoreCase(method)) {
                // Only a 200 status reads the body stream; any other code, say 404, yields a
                // NetResponse with that code and a null stream, so the caller still sees the
                // status.
                if (200 == connection.getResponseCode()) {
                    response = new NetResponse(connection.getResponseCode(), request, connection.getInputStream());
                } else {
                    response = new NetResponse(connection.getResponseCode(), request);
                }
            } else {
                // Non-POST replies always read the stream, so a status of 400 or more throws here
                // and leaves the response null.
                response = new NetResponse(connection.getResponseCode(), request, connection.getInputStream());
            }

        } catch (MalformedURLException e) {
            LogUtils.i("trace", "NetCenter [excuteHttps] MalformedURLException=" + e);
            e.printStackTrace();
        } catch (IOException e) {
            LogUtils.i("trace", "NetCenter [excuteHttps] IOException=" + e);
            e.printStackTrace();
        } catch (Exception e) {
            LogUtils.i("trace", "NetCenter [excuteHttps] Exception=" + e);
            e.printStackTrace();
        }
        return response;
    }
}
