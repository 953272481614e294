/*
 * Wraps the callback-based TcpHelper in RxJava Observables for one-shot requests and for broadcast
 * streams. Handlers are registered under a tag made from the masked service and command ids plus a
 * random UUID, and bindDisposable makes disposal cancel that tag. A request emits one response and
 * completes, or fails with TCPTimeoutException; a broadcast emits every push and does not complete
 * on its own. The small helpers build params, name keys and turn errors into empty streams.
 */
package com.netease.cc.rx2;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;

import io.reactivex.disposables.Disposable;

import functional.ThrowingFunction;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import io.reactivex.ObservableEmitter;

/**
 * 对{@link TcpHelper}等TCP网络层的工具类封装
 */

public class TcpRxHelper {

    private static final String TAG = "Rx2TcpHelper";

    public static final boolean ENABLED = true;

    public static String sidCidKey(int servId, int cmdId) {
        // Masks both ids to their low 16 bits, so (70000, 5) gives "4464_5" and -1 becomes 65535.
        return (servId & 0xFFFF) + "_" + (cmdId & 0xFFFF);
    }

    @NonNull
    private static String uniqueTag(int servId, int cmdId) {
        // The random UUID keeps two requests for the same sid and cid apart.
        return sidCidKey(servId, cmdId) + "_" + UUID.randomUUID();
    }

    public static boolean isTimeout(Throwable t) {
        return t instanceof TCPTimeoutException;
    }

    public static Map<Object, Object> mapOf(Object... args) {
        // A null or odd-length argument list throws, so mapOf("a", 1, "b") fails; a repeated key
        // keeps its last value.
        if (args == null || args.length % 2 != 0) {
            throw new IllegalArgumentException("args must be even");
        }
        Map<Object, Object> map = new HashMap<>();
        int length = args.length;
        for (int i = 0; i < length; i += 2) {
            map.put(args[i], args[i + 1]);
        }
        return map;
    }

    private static void subscribeBroadcast(final String unique, int servId, int cmdId,
                                           final ObservableEmitter<JSONObject> emitter) throws Exception {
        TcpHelper.getInstance().recvBroadcast(unique, servId, cmdId, true, new TcpResponseHandler() {
            @Override
            public void onResponse(String tag, int sid, int cid, JsonData jsonData) {
                // Each push is emitted, and the stream ends only through disposal.
                emitter.onNext(jsonData.mJsonData);
            }
        });
        // The disposable is set after registration, so disposing cancels this subscriber's tag.
        bindDisposable(emitter, unique, servId, cmdId);
    }

    public static Observable<JSONObject> broadcastObservable(int servId, int cmdId) {
        // The tag is made once per subscription, so disposing one subscriber leaves the
        // others' handlers in place.
        return Observable.create(emitter -> subscribeBroadcast(uniqueTag(servId, cmdId), servId, cmdId, emitter));
    }


    private static Observable logAndEmpty(Throwable throwable) throws Exception {
        // Logs only the message, not the trace, and then drops the error.
        Logger.error("RxTcpHelper", throwable.getMessage());
        return Observable.empty();
    }


    public static <T> ThrowingFunction<Throwable, Observable<T>> errorToEmpty() {
        // Meant for onErrorResumeNext, where every error becomes an empty stream after it is
        // logged.
        return throwable -> logAndEmpty(throwable);
    }

    public static Observable<JSONObject> request(int servId, int cmdId) {
        // Sends an empty params map over TCP.
        return requestWithFlag(servId, cmdId, false, Collections.emptyMap());
    }

    public static Observable<JSONObject> requestWithParams(int servId, int cmdId, Map<Object, Object> params) {
        return requestWithFlag(servId, cmdId, false, params);
    }

    public static Observable<JSONObject> requestWithFlag(int servId, int cmdId, boolean isUDP, Map<Object, Object> params) {
        // The tag is made once, when the Observable is built, so every subscription to that
        // Observable shares it.
        final String tag = uniqueTag(servId, cmdId);
        return Observable.create(emitter -> sendAndSubscribe(tag, servId, cmdId, params, isUDP, emitter));
    }

    public static Observable<JSONObject> requestBySidCid(int servId, int cmdId, Map<Object, Object> params) {
        final String tag = uniqueTag(servId, cmdId);
        return Observable.create(emitter -> sendBySidCid(servId, cmdId, params, tag, emitter));
    }

    private static void sendAndSubscribe(final String unique, final int servId, int cmdId,
                                         final Map<Object, Object> params, boolean isUDP,
                                         final ObservableEmitter<JSONObject> emitter) throws Exception {
        TcpHelper.getInstance().send(unique, servId, cmdId, JsonData.obtain(params), true, isUDP,
                new TcpResponseHandler() {
                    @Override
                    public void onResponse(String tag, int sid, int cid, JsonData jsonData) {
                        // The disposed checks keep a late reply or timeout from reaching a
                        // subscriber that has gone.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(jsonData.mJsonData);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onTimeout(String tag, int sid, int cid) {
                        if (!emitter.isDisposed()) {
                            // The exception's key uses the sid and cid reported by the callback,
                            // not the ids that were requested.
                            emitter.onError(new TCPTimeoutException(params, sid, cid));
                        }
                    }
                });
        bindDisposable(emitter, unique, servId, cmdId);
    }

    private static void sendBySidCid(final int servId, int cmdId,
                                     final Map<Object, Object> params, final String tag,
                                     final ObservableEmitter<JSONObject> emitter) throws Exception {
        final JsonData jsonData = JsonData.obtain();
        // Wraps the request in an envelope with the 16-bit sid, the raw cid and the params under
        // "data".
        jsonData.mJsonData.put("sid", 0xffff & servId);
        jsonData.mJsonData.put("cid", cmdId);
        jsonData.mJsonData.put("data", new JSONObject(params));
        // The envelope goes out under the fixed ids 6144 and 500, and the real ids are passed as
        // further arguments to send.
        TcpHelper.getInstance().send(tag, 6144, 500, servId, cmdId, jsonData, true, false, new TcpResponseHandler() {
            @Override
            public void onResponse(String tag, int sid, int cid, JsonData jsonData) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(jsonData.mJsonData);
                    emitter.onComplete();
                }
            }

            @Override
            public void onTimeout(String tag, int sid, int cid) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new TCPTimeoutException(params, sid, cid));
                }
            }
        });
        bindDisposable(emitter, tag, servId, cmdId);
    }

    private static void bindDisposable(final ObservableEmitter<JSONObject> emitter, final String unique
            , final int servId, final int cmdId) {
        emitter.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                // Cancels the registration made under this tag for this service and command.
                TcpHelper.getInstance().cancelSingleTag(servId, cmdId, unique);
            }

            @Override
            public boolean isDisposed() {
                return emitter.isDisposed();
            }
        });
    }
}
