/*
 * Holds the timestamps, byte counts and connection details of one network request, which a caller
 * fills in through the public fields. Each phase duration comes from durationBetween, which yields
 * UNSET_TIME whenever either end is missing or the order is wrong. toJson gathers those durations,
 * the summed byte counts and the connection details into one JSON string.
 */
package app.net.timing;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestTimings {
    /**
     * Marks a duration that could not be computed; a timestamp of 0 or less is treated as not
     * recorded.
     */
    public static final long UNSET_TIME = -1;

    public long callEnd;

    /**
     * Used by getCallTime only when callEnd gives no valid duration.
     */
    public long callEndFallback;

    public long callStart;

    public String callFailure;

    public long startFallback;

    public long dnsStart;

    public long dnsEnd;

    public long connectStart;

    public long connectEnd;

    public long secureConnectStart;

    public long secureConnectEnd;

    public long connectionStart;

    public long connectionEnd;

    public long requestHeadersStart;

    public long requestHeadersEnd;

    public long requestBodyStart;

    public long requestBodyEnd;

    public long responseHeadersStart;

    public long responseHeadersEnd;

    public long responseBodyStart;

    public long responseBodyEnd;

    /**
     * Header and body byte counts are summed per direction in toJson.
     */
    public long requestHeaderBytes;

    public long requestBodyBytes;

    public long responseHeaderBytes;

    public long responseBodyBytes;

    public String connectFailure;

    /**
     * With callStart 1000, callEnd 0 and callEndFallback 1250, the first duration is UNSET_TIME
     * and the fallback yields 250; if both ends are unset the result stays -1.
     */
    public long getCallTime() {
        long time =  durationBetween(callStart, callEnd);
        if (time == UNSET_TIME) {
            // Fallback
            return durationBetween(callStart, callEndFallback);
        }
        return time;
    }

    public long getRequestHeadersTime() {
        return durationBetween(requestHeadersStart, requestHeadersEnd);
    }

    public long getDnsTime() {
        return durationBetween(dnsStart, dnsEnd);
    }

    public long getConnectionTime() {
        return durationBetween(connectionStart, connectionEnd);
    }

    public long getConnectTime() {
        return durationBetween(connectStart, connectEnd);
    }

    public long getSecureConnectTime() {
        return durationBetween(secureConnectStart, secureConnectEnd);
    }

    public long getRequestBodyTime() {
        return durationBetween(requestBodyStart, requestBodyEnd);
    }

    public long getResponseHeadersTime() {
        return durationBetween(responseHeadersStart, responseHeadersEnd);
    }

    public long getResponseBodyTime() {
        return durationBetween(responseBodyStart, responseBodyEnd);
    }

    public String url;

    public String domainName;

    public List<String> ipList;

    public String protocol;

    public String proxy;

    public String inetSocketAddress;

    /**
     * Both values must be positive and end must not precede start: 200 to 150 gives -1, and equal
     * values give 0. Units are whatever the caller stored.
     */
    public long durationBetween(long start, long end) {
        if (start > 0 && end > 0 && end >= start) {
            return end - start;
        } else {
            return UNSET_TIME;
        }
    }

    public String toJson() {
        JSONObject result = new JSONObject();
        try {
            // org.json's put removes the key for a null value, so unset string fields are left out
            // of the output.
            result.put("url", url);
            result.put("callTime", getCallTime());
            result.put("dnsTime", getDnsTime());
            result.put("connectTime", getConnectTime());
            result.put("secureConnectTime", getSecureConnectTime());
            result.put("connectionTime", getConnectionTime());
            result.put("requestHeadersTime", getRequestHeadersTime());
            result.put("requestBodyTime", getRequestBodyTime());
            result.put("responseHeadersTime", getResponseHeadersTime());
            result.put("responseBodyTime", getResponseBodyTime());

            result.put("domainName", domainName);

            // Without an ipList the key is omitted, not written as an empty array.
            if (ipList != null) {
                JSONArray jsonArray = new JSONArray();
                for (String ip : ipList) {
                    jsonArray.put(ip);
                }
                result.put("ipList", jsonArray);
            }

            result.put("inetSocketAddress", inetSocketAddress);

            result.put("proxy", proxy);
            result.put("protocol", protocol);

            // For example, 300 header bytes plus 1200 body bytes are reported as 1500.
            result.put("upwardDataSize", this.requestHeaderBytes + this.requestBodyBytes);
            result.put("downwardDataSize", this.responseHeaderBytes + this.responseBodyBytes);

            result.put("callFailIOException", callFailure);
            result.put("connectFailIOException", connectFailure);

        } catch (Exception e) {
            // A failure is printed and whatever fields were already added are still returned.
            e.printStackTrace();
        }
        return result.toString();
    }
}
