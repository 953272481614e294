/*
 * Records thread-name and wall-clock stamps as work moves between threads, and turns them into a
 * log line. The constructor takes the first stamp and looks up the caller frame on the creating
 * thread. addStamp or mark add later stamps, usually from other threads, and summary reads them
 * all. Stamps are kept in insertion order, and the first and last bound the total time.
 */
package com.netease.cc.database.util.simplify;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

class ThreadHopLogger {

    /**
     * Captures the current thread's name and System.currentTimeMillis at construction, so it must
     * be created on the thread being recorded.
     */
    public static class ThreadStamp {

        public String threadName;
        public long timeMillis;

        public ThreadStamp() {
            threadName = Thread.currentThread().getName();
            timeMillis = System.currentTimeMillis();
        }

        @NonNull
        @Override
        public String toString() {
            return String.format("%s(%s)", threadName, timeMillis);
        }
    }

    /**
     * 至少需要2个打点才能输出耗时
     */
    private static final int MIN_STAMP_COUNT = 2;

    private String _tag;
    private final List<ThreadStamp> _stamps = new LinkedList<>();

    public ThreadHopLogger() {
        init();
    }

    private long elapsedBetween(int from, int to) {
        // Returns stamp from minus stamp to, so callers pass the later index first. Stamps at 1000
        // and 1004 give elapsedBetween(1, 0) = 4.
        return _stamps.get(from).timeMillis - _stamps.get(to).timeMillis;
    }

    /* 查找调用优化器的调用点的文件名和行号 */
    private String findCallerFrame() {
        // Walks the creating thread's stack from the top and returns the first frame whose class
        // name ends in _Simplify, formatted as SimpleName.method(File:line). With no such frame
        // the tag is empty.
        final StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement e : elements) {
            final String clazz = e.getClassName();
            if (clazz.endsWith("_Simplify")) {
                final String simpleClazz = clazz.substring(clazz.lastIndexOf(".") + 1);
                return String.format("%s.%s(%s:%s)",
                        simpleClazz, e.getMethodName(), e.getFileName(), e.getLineNumber());
            }
        }
        return "";
    }

    private void init() {
        _tag = findCallerFrame();
        _stamps.clear();
        addStamp();
    }

    public void mark() {
        addStamp();
    }

    /* 打印时调用 */
    public String summary() {
        try {
            // With fewer than two stamps there is no interval to measure, so the raw list is
            // returned instead.
            if (_stamps.size() < MIN_STAMP_COUNT) {
                return String.format("log failed:%s", _stamps);
            }

            final StringBuilder sb = new StringBuilder();
            sb.append(String.format("%s take %s(ms).", _tag, elapsedBetween(_stamps.size() - 1, 0)));
            sb.append("\n* invoke thread:   ").append(_stamps.get(0).threadName);

            // With three or more stamps, each middle stamp is a hop timed from the one before, and
            // the last is the callback. For example, stamps 1000, 1004 and 1010 print take 10(ms),
            // one to-thread line of 4 ms, then the callback thread.
            if (_stamps.size() > MIN_STAMP_COUNT) {
                for (int i = 1; i < _stamps.size() - 1; ++i) {
                    sb.append(String.format("\n* to thread:       %s %s(ms)",
                            _stamps.get(i).threadName,
                            elapsedBetween(i, i - 1)));
                }
                sb.append("\n* callback thread: ").append(_stamps.get(_stamps.size() - 1).threadName);
            } else {
                sb.append(String.format("\n* to thread:       %s %s(ms)",
                        _stamps.get(1).threadName,
                        elapsedBetween(1, 0)));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.format("log failed:%s", e.getMessage());
        }
    }

    public void addStamp() {
        _stamps.add(new ThreadStamp());
    }
}
