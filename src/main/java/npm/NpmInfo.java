package npm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Timings (System.currentTimeMillis, 0 while a phase has not happened), sizes and endpoint of one
 * HTTP call, filled by NetEventListener from the client's event callbacks.
 */
public class NpmInfo {
    public String url;
    public String hostName;
    public List<String> inetAddresses;
    public String socketAddress;
    public String proxy;
    public String protocol;
    public String connectError;
    public String callError;

    public long callStartTime;
    public long callEndTime;
    public long callFailedTime;
    public long dnsStartTime;
    public long dnsEndTime;
    public long connectStartTime;
    public long secureConnectStartTime;
    public long secureConnectEndTime;
    public long connectEndTime;
    public long connectFailedTime;
    public long connectionAcquiredTime;
    public long connectionReleasedTime;
    public long requestHeadersStartTime;
    public long requestHeadersEndTime;
    public long requestBodyStartTime;
    public long requestBodyEndTime;
    public long responseHeadersStartTime;
    public long responseHeadersEndTime;
    public long responseBodyStartTime;
    public long responseBodyEndTime;

    public long requestHeadersSize;
    public long requestBodySize;
    public long responseHeadersSize;
    public long responseBodySize;

    private static long span(long start, long end) {
        return start > 0 && end >= start ? end - start : 0;
    }

    /**
     * From callStart to callEnd, or to callFailed for a failed call.
     */
    public long getTotalDuration() {
        return span(callStartTime, callEndTime > 0 ? callEndTime : callFailedTime);
    }

    /**
     * From the start of the request headers to the end of the body, or of the headers when the
     * request has no body.
     */
    public long getSendDuration() {
        return span(requestHeadersStartTime, Math.max(requestHeadersEndTime, requestBodyEndTime));
    }

    /**
     * From the start of the response headers to the end of the body, or of the headers when no
     * body was read.
     */
    public long getReceiveDuration() {
        return span(responseHeadersStartTime, Math.max(responseHeadersEndTime, responseBodyEndTime));
    }

    /**
     * The record as a JSON log line.
     */
    public String getMessage() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("hostName", hostName);
            if (inetAddresses != null) {
                json.put("inetAddresses", new JSONArray(inetAddresses));
            }
            json.put("socketAddress", socketAddress);
            json.put("proxy", proxy);
            json.put("protocol", protocol);
            json.put("connectError", connectError);
            json.put("callError", callError);
            json.put("totalTime", getTotalDuration());
            json.put("dnsTime", span(dnsStartTime, dnsEndTime));
            json.put("connectTime", span(connectStartTime, connectEndTime > 0 ? connectEndTime : connectFailedTime));
            json.put("secureConnectTime", span(secureConnectStartTime, secureConnectEndTime));
            json.put("sendTime", getSendDuration());
            json.put("receiveTime", getReceiveDuration());
            json.put("requestHeadersSize", requestHeadersSize);
            json.put("requestBodySize", requestBodySize);
            json.put("responseHeadersSize", responseHeadersSize);
            json.put("responseBodySize", responseBodySize);
            json.put("callStartTime", callStartTime);
        } catch (JSONException ignored) {
            // put only fails for non-finite numbers, which no field holds
        }
        return json.toString();
    }
}
