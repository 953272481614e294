/*
 * Holds log events produced before Logger has an appender and replays them once one is installed.
 * enqueue and requestFlush post messages to a Handler on the main looper, so the handler changes
 * the list and counter on the main thread in posting order. Up to maxQueueSize events are kept,
 * and later ones only raise droppedCount. On flush, each kept event goes to the sink, then a
 * summary event follows, and then the queue resets.
 */
package com.netease.cc.common.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import logging.SolneNiaMicStateEvent;

/**
 * 这个类只负责存储LogEvent，不负责存储Builder类
 */
public class LogQueue {
    private static int LOG_WHAT = 1;
    private static int FLUSH_WHAT = 2;
    /**
     * Defaults to keeping 50 events.
     */
    private static int maxQueueSize = 50;
    private static List<SolneNiaMicStateEvent> pendingLogs;
    private static int droppedCount = 0;
    private static LogSink sink;

    public static List getPendingLogs() {
        return pendingLogs;
    }

    public static List setPendingLogs(List pendingLogs) {
        LogQueue.pendingLogs = pendingLogs;
        return pendingLogs;
    }

    public static int getMaxQueueSize() {
        return maxQueueSize;
    }

    public static int getDroppedCount() {
        return droppedCount;
    }

    public static int setDroppedCount(int droppedCount) {
        LogQueue.droppedCount = droppedCount;
        return droppedCount;
    }

    public static int incrementDroppedCount() {
        // Post-increment returns the old value. For example, at 3 it returns 3 and leaves the
        // field at 4.
        return droppedCount++;
    }

    public static int getLogWhat() {
        return LOG_WHAT;
    }

    public static int getFlushWhat() {
        return FLUSH_WHAT;
    }

    public static LogSink getSink() {
        return sink;
    }

    public interface LogSink {
        void write(SolneNiaMicStateEvent log);
    }

    /**
     * Created during class initialization on the main looper, so every message here is handled on
     * the main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == LOG_WHAT) {
                if (pendingLogs == null) {
                    pendingLogs = new ArrayList<>();
                }
                // Example: with the limit at 50, the 51st event before a flush is not stored and
                // only increments droppedCount.
                if (pendingLogs.size() < maxQueueSize) {
                    pendingLogs.add((SolneNiaMicStateEvent) msg.obj);
                } else {
                    incrementDroppedCount();
                }
            } else if (msg.what == FLUSH_WHAT) {
                // Returning early keeps both the list and droppedCount, so a later flush request,
                // once a sink is set, can still drain them.
                if (pendingLogs == null || pendingLogs.size() == 0 || sink == null) {
                    return true;
                }
                for (SolneNiaMicStateEvent log : pendingLogs) {
                    sink.write(log);
                }
                // The summary reports the stored count and the dropped count, and it is taken
                // before the list is cleared.
                SolneNiaMicStateEvent event = SolneNiaMicStateEvent.create(Log.INFO, "CLog", null, "------LOG初始化完成，初始化之前保存了%s条日志，丢失了%s条日志------", pendingLogs.size(), LogQueue.getDroppedCount());
                sink.write(event);
                pendingLogs.clear();
                // A LOG_WHAT message handled after this point creates a new list.
                pendingLogs = null;
                droppedCount = 0;
            }
            return true;
        }
    });

    public static void requestFlush() {
        Message message = Message.obtain();
        message.what = FLUSH_WHAT;
        handler.sendMessage(message);
    }

    public static void enqueue(SolneNiaMicStateEvent log) {
        Message message = Message.obtain();
        message.what = LOG_WHAT;
        message.obj = log;
        handler.sendMessage(message);

    }


    public static void setSink(LogSink newSink) {
        sink = newSink;
    }

    public static void setMaxQueueSize(int maxQueueSize) {
        LogQueue.maxQueueSize = maxQueueSize;
    }

}
