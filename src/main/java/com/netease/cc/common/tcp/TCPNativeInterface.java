/*
 * Java side of a native TCP connection: native methods connect, send, disconnect and set an RC4
 * key, while handleMessage and handleRc4KeyMessage take raw message bytes and onStatusChange
 * forwards status changes to the TCPClient set by setTCPClient. handleMessage parses the header,
 * cancels the connect timeout alarm for that sid and cid, and queues an UnMarshalTask on a
 * single-thread executor so decoding runs on one worker thread. Parse errors are logged and
 * reported with the client's ip and port.
 */
package com.netease.cc.common.tcp;

import android.util.Log;

import appbase.AppContextHolder;
import appbase.NamedThreadFactory;

import java.nio.ByteBuffer;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import logging.LogUtils2;

import statistics.StatisticsUtil;

public class TCPNativeInterface {
    public TCPClient client;

    public ThreadPoolExecutor singleThreadExecutor;

    public String ip;

    public int port;

    public void handleMessage(byte[] buffer, int length) {
        // Created lazily and rebuilt if shut down; with one thread, tasks run one at a time, taken
        // from a priority queue.
        if(singleThreadExecutor==null || singleThreadExecutor.isShutdown()){
            singleThreadExecutor = new ThreadPoolExecutor(1, 1,
                    0L, TimeUnit.MILLISECONDS,
                    new PriorityBlockingQueue<Runnable>(),
                    new NamedThreadFactory(TCPNativeInterface.class.getSimpleName()), new ThreadPoolExecutor.AbortPolicy());

        }
        MessageHeader header = new MessageHeader();
        try {
            ByteBuffer headerBuffer = header.unMarshalHeader(buffer);
            TcpConnectTimeoutHelper.cancelTcpTimeoutAlarm(header.mSid, header.mCid, AppContextHolder.getContext());
            // The client's priority at arrival time is captured into the task.
            int priority = client.getPriority();
            singleThreadExecutor.execute(new UnMarshalTask(client, header, headerBuffer, priority));

        } catch (Throwable e) {
            LogUtils2.error("TCP", "tcp_handle_msg_error", e);
            // The ip and port come from the TCPClient singleton, not from this object's own
            // fields.
            String ip = TCPClient.getInstance(AppContextHolder.getContext()).getIp();
            int port = TCPClient.getInstance(AppContextHolder.getContext()).getPort();
            StatisticsUtil.reportTcpError(AppContextHolder.getContext(), "tcp_handle_msg_error", header.mSid, header.mCid, header.mComposite, ip, port, Log.getStackTraceString(e));
        }
    }

    public void onStatusChange(int oldStatus, int newStatus, int socketFd) {
        client.tcpConnectStatusChange(oldStatus, newStatus, socketFd);
    }

    public void setTCPClient(TCPClient client) {
        this.client = client;
    }
    public boolean handleRc4KeyMessage(byte[] buffer, int length) {
        LogUtils2.info("TAG_CONNECT", "handleRc4KeyMessage");

        MessageHeader header = new MessageHeader();
        try {
            ByteBuffer headerBuffer = header.unMarshalHeader(buffer);
            // Only a header with sid 6144 and cid 105 counts as the key message; any other returns
            // false without reading the body.
            if (header.mSid == 6144 && header.mCid == 105) {
                header.unMarshal(headerBuffer);
                String rc4Key = header.mData.mJsonData.optString("key");
                client.setRc4Key(rc4Key);
                LogUtils2.info("TAG_CONNECT", "handleRc4KeyMessage suc");
                return true;
            }
        } catch (Throwable e) {
            LogUtils2.error("TAG_CONNECT", "handleRc4KeyMessage error ", e);
        }
        return false;
    }

    public native boolean isConnected();

    public native void connect(String host, int port, int timeOut);

    public native void disconnect();

    public native void send(byte[] data, int type);

    public native void setRc4Key(byte[] aesKey, int type);
}
