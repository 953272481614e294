/*
 * Detects main-thread stalls by sampling the main looper thread's stack on a background
 * HandlerThread and reporting the most frequent stack once a timeout passes. startChecks arms both
 * the sampler and the timeout report. The sampler tallies each distinct stack in a map keyed by
 * its hash. The report uses a BlockSnapshot to pick the stack with the highest tally. reset
 * cancels everything pending and clears the map, and because sampler, report and clearing all run
 * on the one handler thread, the map is only touched there.
 */
package com.netease.epay.brick.monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import app.monitor.ItemKey;
import app.monitor.MainLooperPrinter;

import java.util.HashMap;
import java.util.Iterator;

public class BlockMonitor {

    private static final long SAMPLE_INTERVAL_MS = 100;
    private static final String TAG = "BlockMonitor";

    private static BlockMonitor instance;
    /**
     * Static, so configure changes it for the singleton; startChecks raises anything below
     * SAMPLE_INTERVAL_MS up to that value.
     */
    private static long timeoutMs = 1000;
    private static BlockListener callback;
    /**
     * Gap between samples after the first, which comes SAMPLE_INTERVAL_MS after startChecks; with
     * the default 1000 ms timeout the sampler runs at about 100, 120, ... 1000 ms, roughly 46
     * times before the report.
     */
    private final long checkIntervalMs = 20;
    private int collectCount;
    /**
     * Keyed by ItemKey.hashString(); a repeat of a stored stack bumps that item's revision instead
     * of adding an entry, so revision is the repeat tally.
     */
    private HashMap<String, ItemKey> stacks = new HashMap<>();
    private Handler handler;
    private HandlerThread thread;
    private Runnable sampler;
    /**
     * Runs once, timeoutMs after startChecks, on the handler thread, and reports nothing if no
     * sample was stored yet. cpuUsageRate sleeps 360 ms inside this runnable, so sampling pauses
     * while the report is built.
     */
    private Runnable timeoutReporter = new Runnable() {
        @Override
        public void run() {
            if (stacks.size() == 0) {
                return;
            }

            BlockSnapshot snapshot = new BlockSnapshot().analyze();
            if (snapshot.isEmpty()) {// should not happen
                return;
            }

            StringBuilder sb = new StringBuilder();
            sb.append("TaskTimeout(ms):").append(timeoutMs).append("\n")
                    .append("UsedMemoryRate:").append(BlockMonitorUtils.memoryUsageRate()).append("\n")
                    .append("UsedCpuRate:").append(BlockMonitorUtils.cpuUsageRate()).append("\n")
                    .append("CollectCount:").append(collectCount).append("\n")
                    .append("BlockStackCount:").append(snapshot.getCount()).append("\n")
                    .append("BlockStackKey:").append(snapshot.getKey()).append("\n")
                    .append("BlockStack:\n").append(snapshot.getStack());

            // Without a listener the report goes to logcat as an error.
            if (callback != null) {
                callback.onBlockDetected(sb.toString());
            } else {
                Log.e(TAG, sb.toString());
            }
        }
    };

    private BlockMonitor() {
        thread = new HandlerThread("epayLog");
        thread.start();
        handler = new Handler(thread.getLooper());
        sampler =
                new Runnable() {
                    @Override
                    public void run() {
                        // Counted before the capture, so samples whose capture returns null still
                        // show in CollectCount.
                        collectCount++;

                        StackTraceElement[] stack =
                                Looper.getMainLooper().getThread().getStackTrace();
                        ItemKey newItem =
                                BlockMonitorUtils.captureStack(7, stack);
                        if (newItem == null) {//should not happen
                            return;
                        }

                        String hash = newItem.hashString();
                        ItemKey existed = stacks.get(hash);
                        if (existed == null) {//first
                            stacks.put(hash, newItem);
                        } else {
                            existed.revision++;
                        }

                        // Re-posts itself, so sampling continues every checkIntervalMs until reset
                        // removes it; a null capture returns before this line and ends the chain.
                        handler.postDelayed(this, checkIntervalMs);
                    }
                };
    }

    /**
     * Lazy creation with a second check under the lock; the first call also starts the "epayLog"
     * HandlerThread.
     */
    public static BlockMonitor getInstance() {
        if (instance == null) {
            synchronized (BlockMonitor.class) {
                if (instance == null) {
                    instance = new BlockMonitor();
                }
            }
        }

        return instance;
    }

    /**
     * Read by the next startChecks and report; a null callback sends reports to the log.
     */
    public static void configure(long timeoutMs, BlockListener callback) {
        BlockMonitor.timeoutMs = timeoutMs;
        BlockMonitor.callback = callback;
    }

    public static void startMonitoring() {
        MainLooperPrinter.getInstance().install();
    }

    public static void stopMonitoring() {
        MainLooperPrinter.getInstance().uninstall();
    }

    public void reset() {
        // Removing all pending messages cancels both the sampler chain and a pending report; the
        // clear is posted rather than done here so it runs on the handler thread, where the map is
        // read and written.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                stacks.clear();
            }
        });
    }

    public void startChecks() {
        if (timeoutMs < SAMPLE_INTERVAL_MS) {
            timeoutMs = SAMPLE_INTERVAL_MS;
        }
        handler.postDelayed(timeoutReporter, timeoutMs);
        handler.postDelayed(sampler, SAMPLE_INTERVAL_MS);
        // Restarted for each check so CollectCount covers only the current run.
        collectCount = 0;
    }

    public interface BlockListener {
        void onBlockDetected(String description);
    }

    /**
     * Inner class reading the monitor's map; getKey, getStack and getCount need a non-empty result
     * from analyze, since top is null otherwise.
     */
    public class BlockSnapshot {

        private ItemKey top;
        private boolean empty;

        private BlockSnapshot() {
        }

        public String getKey() {
            return top.label;
        }

        public String getStack() {
            return top.key;
        }

        public int getCount() {
            return top.revision;
        }

        /**
         * Linear scan for the item with the highest revision; because the test is strictly
         * less-than, ties keep the one met first in HashMap order, e.g. revisions 3, 9, 9 keep the
         * first 9. Any exception during iteration marks the snapshot empty instead of propagating.
         */
        public BlockSnapshot analyze() {
            try {
                Iterator<ItemKey> iterator = stacks.values().iterator();
                if (!iterator.hasNext()) {
                    empty = true;
                    return this;
                }
                top = iterator.next();
                while (iterator.hasNext()) {
                    ItemKey counter = iterator.next();
                    if (top.revision < counter.revision) {
                        top = counter;
                    }
                }
                empty = false;
            } catch (Exception e) {
                empty = true;
            }

            return this;
        }

        public boolean isEmpty() {
            return empty;
        }
    }

}
