/*
 * Decodes one received packet from its buffer into the MessageHeader, cancels the pending timeout
 * alarm for its sid and cid, then hands sid, cid and data to the TCPClient. Being Comparable,
 * tasks can be ordered by priority, with a global sequence keeping arrival order among equals. Any
 * throwable is logged and reported with the client's ip and port instead of escaping run.
 */
package com.netease.cc.common.tcp;

import android.util.Log;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;

import app.ui.common.AppContext2;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

public class UnMarshalTask implements Runnable, Comparable{
    public static final int NORM_PRIORITY = 0;

    private MessageHeader msg;

    private ByteBuffer buffer;

    private TCPClient client;

    private int priority;

    /**
     * Shared by all tasks; each new task takes the next value, so a task created earlier has the
     * smaller sequence.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final long sequence = SEQUENCE.getAndIncrement();

    public UnMarshalTask(TCPClient client, MessageHeader msg, ByteBuffer buffer, int priority) {
        this.client = client;
        this.msg = msg;
        this.buffer = buffer;
        this.priority = priority;
    }

    /**
     * Higher priority sorts first. Equal priorities keep their arrival order. Non-task objects
     * compare as 0.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        if(o instanceof UnMarshalTask){
            if(priority > ((UnMarshalTask) o).priority){
                return -1;
            }else if(priority < ((UnMarshalTask) o).priority){
                return 1;
            }else{
                // Example: two priority-0 tasks with sequence 3 and 7 compare negative, so the one
                // with 3 runs first.
                return Long.compare(sequence, ((UnMarshalTask) o).sequence);
            }

        }else{
            return 0;
        }
    }

    @Override
    public void run() {
        try {
            // The alarm is cancelled only after decoding succeeds, so a packet that fails to
            // unmarshal leaves its timeout alarm pending.
            msg.unMarshal(buffer);

            if(msg.mSid == 8193){
                Logger.i("CCPay", String.format("recv pay data sid %s, cid %s, data %s", msg.mSid, msg.mCid, msg.mData), true);
            }

            // cancel timeout
            TcpConnectTimeoutHelper.cancelTcpTimeoutAlarm(msg.mSid, msg.mCid, AppContext2.getApplication());

            // dispatch
            client.dispatch(msg.mSid, msg.mCid, msg.mData);
        } catch (Throwable t) {
            Logger.e("TCP", "tcp_unmarshal_dispatch_error", t, true);

            if (msg != null) {
                String ip = TCPClient.getInstance(AppContext2.getApplication()).getIp();
                int port = TCPClient.getInstance(AppContext2.getApplication()).getPort();
                ReportUtil.reportTcpException(AppContext2.getApplication(), "tcp_unmarshal_dispatch_error",
                        msg.mSid, msg.mCid,
                        msg.mComposite, ip, port, Log.getStackTraceString(t));
            }
        }
    }
}
