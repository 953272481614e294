/*
 * Records a timeline of named steps for entering a room, in one shared instance. markStart clears
 * the list and stamps onStart(). Each mark or recordStep appends an entry and logs the
 * milliseconds since the previous one. logTotalDuration logs the time since the first entry,
 * appends onComplete(), dumps the whole timeline as JSON to the debug log and clears it. Every
 * change to the list happens inside synchronized methods of the instance, so steps from several
 * threads are stored in arrival order.
 */
package com.netease.cc.util;

import com.netease.cc.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util6.CollectionUtils;

/**
 * 进房间优化，统计方法间耗时
 */
public class EnterRoomOptimizer {
    private static final String TAG = "EnterRoomOptimizer";
    /**
     * Constant true, so the early returns guarded by it are never taken.
     */
    private static final boolean ENABLED = true;

    /**
     * One step: its tag, the wall-clock time in ms, and the name of the thread that recorded it.
     */
    public static class TimelineEntry {
        public String tag;
        public long timestamp;
        public String thread;

        public TimelineEntry(String tag, long timestamp, String thread) {
            this.tag = tag;
            this.timestamp = timestamp;
            this.thread = thread;
        }
    }

    private final List<TimelineEntry> entries = new ArrayList<>();

    //统计进房间总时间
    public synchronized void logTotalDuration() {
        if (!ENABLED) {
            return;
        }
        if (entries.isEmpty()) {
            return;
        }

        // The total is measured from the first entry, which is onStart() only if markStart ran
        // before any step.
        long startTime = entries.get(0).timestamp;
        Logger.errorFormat(TAG, "本次进房间用时：%s(ms)", System.currentTimeMillis() - startTime);

        entries.add(new TimelineEntry("onComplete()", System.currentTimeMillis(), Thread.currentThread().getName()));

        // Reports before clearing, so the dump includes onComplete().
        reportTimeline();

        entries.clear();
    }

    public synchronized void markStart() {
        if (!ENABLED) {
            return;
        }

        TimelineEntry startEntry = new TimelineEntry("onStart()", System.currentTimeMillis(), Thread.currentThread().getName());
        // Clearing drops any unfinished earlier timeline, so a second markStart restarts the
        // timing.
        entries.clear();
        entries.add(startEntry);
    }

    public void mark(String key) {
        if (!ENABLED) {
            return;
        }
        recordStep(key, Thread.currentThread().getName());
    }

    public synchronized void recordStep(String tag, String threadName) {
        long now = System.currentTimeMillis();
        // With an empty list, the step is logged at debug level with no duration. Otherwise, for
        // example, onStart() at 1000 and mark("bind") at 1300 logs onStart() -> bind used 300
        // (ms).
        TimelineEntry lastEntry = entries.size() == 0 ? null : entries.get(entries.size() - 1);
        long duration = lastEntry == null ? 0 : now - lastEntry.timestamp;

        TimelineEntry entry = new TimelineEntry(tag, now, threadName);
        if (lastEntry != null) {
            Logger.errorFormat(TAG, "%s -> %s used %d (ms).", lastEntry.tag, tag, duration);
        } else {
            Logger.debug(TAG, tag);
        }

        entries.add(entry);
    }

    private void reportTimeline() {
        if (!ENABLED) {
            return;
        }

        if (CollectionUtils.isNotEmpty(entries)) {
            JSONObject timelineLog = new JSONObject();
            JSONArray timelines = new JSONArray();

            try {
                for (TimelineEntry entry : entries) {
                    JSONObject jsonEntry = new JSONObject();
                    jsonEntry.put("thread", entry.thread);
                    jsonEntry.put("tag", entry.tag);
                    jsonEntry.put("ts", entry.timestamp);
                    timelines.put(jsonEntry);
                }
                timelineLog.put("timelines", timelines);

                Logger.debug(TAG, timelineLog + "");
            } catch (JSONException e) {
                Logger.warnWithCause(TAG, "generateReportLog exception!", e);
            }
        }
    }

    private static EnterRoomOptimizer instance;

    private EnterRoomOptimizer() {

    }

    /**
     * Created lazily on the first call; synchronized, so concurrent first calls still share one
     * instance.
     */
    public synchronized static EnterRoomOptimizer getInstance() {
        if (instance == null) {
            instance = new EnterRoomOptimizer();
        }

        return instance;
    }

}
