/*
 * Records OkHttp lifecycle timestamps, byte sizes and connection details into an NpmInfo for each
 * call, and passes finished records to a RecordListener. callStart creates a record only while the
 * listener reports isEnabled. Every other handler looks the record up by the call's hashCode and
 * does nothing for calls it has no record for. The map is a ConcurrentHashMap, so events for
 * different calls arriving on different threads can update it at the same time.
 */
package app.image;

import com.netease.epay.sdk.base.util.Logger;

import npm.NpmInfo;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds one NpmInfo record per call, held in pendingCalls by the call's hashCode from callStart until callEnd
 * or callFailed removes it. Only a removed record is passed to the listener.
 */
public class NetEventListener extends EventListener {
    /**
     * callEnd and callFailed check the listener for null, but callStart calls isEnabled directly,
     * so the listener must be non-null before any call starts.
     */
    private RecordListener listener;
    private Map<Integer, NpmInfo> pendingCalls = new ConcurrentHashMap<>();

    public NetEventListener(RecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void callEnd(Call call) {
        // Removing the record ensures it is delivered at most once and does not stay in the map.
        NpmInfo callInfo = pendingCalls.remove(call.hashCode());
        if (callInfo != null) {
            callInfo.callEndTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onRecord(callInfo);
            }
        } else {
            // Reached when callStart created no record, for example because the listener was
            // disabled, or when the record was already removed.
            Logger.logMessage("callEnd not found call npmInfo");
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        NpmInfo callInfo = pendingCalls.remove(call.hashCode());
        if (callInfo != null) {
            callInfo.callFailedTime = System.currentTimeMillis();
            // A record is delivered only with a non-null ioe. With a null ioe it has already been
            // removed and is dropped.
            if(ioe != null) {
                callInfo.callError = ioe.toString();
                if (listener != null) {
                    listener.onRecord(callInfo);
                }
            }
        } else {
            Logger.logMessage("callFailed not found call npmInfo, ioe : " + ioe.toString());
        }
    }

    @Override
    public void callStart(Call call) {
        // When the listener is disabled, no record is made, so every later event for this call
        // finds nothing.
        if(!listener.isEnabled()){
            return;
        }
        if(call == null){
            return;
        }
        NpmInfo callInfo = new NpmInfo();
        // Without a request or its url(), url keeps NpmInfo's default, and CallInfoCache keys
        // the sample by that value.
        if(call.request() == null || call.request().url() == null){
            // empty statement
        } else {
            callInfo.url = call.request().url().toString();
        }
        callInfo.callStartTime = System.currentTimeMillis();
        // A call with the same hashCode replaces any record still pending under that key.
        pendingCalls.put(call.hashCode(), callInfo);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        // connectStart, connectEnd and connectFailed can fire more than once per call as OkHttp
        // tries routes, so these fields end up holding the latest attempt.
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.connectEndTime = System.currentTimeMillis();
            if(inetSocketAddress != null){
                callInfo.socketAddress = inetSocketAddress.toString();
            }
            if(proxy != null){
                callInfo.proxy = proxy.toString();
            }
            if(protocol != null){
                callInfo.protocol = protocol.toString();
            }
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // Sets the same fields as connectEnd, plus the error text, so a failed route followed by a
        // successful one leaves connectError set next to the later connectEnd values.
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.connectFailedTime = System.currentTimeMillis();
            if(inetSocketAddress != null){
                callInfo.socketAddress = inetSocketAddress.toString();
            }
            if(proxy != null){
                callInfo.proxy = proxy.toString();
            }
            if(protocol != null){
                callInfo.protocol = protocol.toString();
            }
            if(ioe != null){
                callInfo.connectError = ioe.toString();
            }
        }
    }

    /**
     * This and the remaining handlers use get, not remove, so the record stays pending until callEnd or
     * callFailed.
     */
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.connectStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // OkHttp can acquire and release connections more than once per call, for example on
        // redirects, so these times show the last one.
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.connectionAcquiredTime = System.currentTimeMillis();
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.connectionReleasedTime = System.currentTimeMillis();
        }
    }

    @Override
    public void dnsEnd(Call call, String hostName, List<InetAddress> inetAddressList) {
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.dnsEndTime = System.currentTimeMillis();
            // Each address is stored as its toString. A null list leaves any earlier value in
            // place.
            callInfo.hostName = hostName;
            if(inetAddressList != null){
                List<String> list = new ArrayList<>();
                for(InetAddress address : inetAddressList){
                    list.add(address.toString());
                }
                callInfo.inetAddresses = list;
            }
        }
    }

    @Override
    public void dnsStart(Call call, String hostName) {
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.dnsStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.requestBodyEndTime = System.currentTimeMillis();
            // Fires only for requests that have a body; otherwise requestBodySize keeps its
            // default. CallInfoCache divides this size by the send duration.
            callInfo.requestBodySize = byteCount;
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.requestBodyStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Header size is read through headers().byteCount() only when both are non-null; otherwise
     * requestHeadersSize keeps its default.
     */
    @Override
    public void requestHeadersEnd(Call call, Request request) {
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.requestHeadersEndTime = System.currentTimeMillis();
            if(request == null || request.headers() == null){
                // empty statement
            } else {
                callInfo.requestHeadersSize = request.headers().byteCount();
            }
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.requestHeadersStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.responseBodyEndTime = System.currentTimeMillis();
            // Feeds the downward and average speeds that CallInfoCache computes.
            callInfo.responseBodySize = byteCount;
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.responseBodyStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Header size is read through headers().byteCount() only when both are non-null; otherwise
     * responseHeadersSize keeps its default.
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.responseHeadersEndTime = System.currentTimeMillis();
            if(response == null || response.headers() == null){
                // empty statement
            } else {
                callInfo.responseHeadersSize = response.headers().byteCount();
            }
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.responseHeadersStartTime =  System.currentTimeMillis();
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            // Secure connect events fire only for TLS connections, so for plain HTTP both times
            // keep their defaults.
            callInfo.secureConnectEndTime = System.currentTimeMillis();
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        NpmInfo callInfo = pendingCalls.get(call.hashCode());
        if (callInfo != null) {
            callInfo.secureConnectStartTime = System.currentTimeMillis();
        }
    }
}
