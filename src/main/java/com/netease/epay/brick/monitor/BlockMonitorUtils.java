/*
 * Helpers for the block monitor: turning a stack-trace array into an ItemKey holding a text stack
 * and a parsed key, and measuring CPU and heap usage. cpuUsageRate reads /proc/stat twice through
 * readCpuStat and blocks the caller for 360 ms between the reads.
 */
package com.netease.epay.brick.monitor;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import app.monitor.ItemKey;
import blockwatch.StackKeyParser;

public class BlockMonitorUtils {

    private static final int MAX_FRAMES = 20;

    /**
     * Returns null only for a null or empty array. Frames from index length - skip on are never
     * read, so a skip at least the length gives an empty stack. The key comes from the first frame
     * starting with the sdk package and stays null if none does. The break runs after appending,
     * so at most 22 frames (indexes 0 to 21) are kept; null frames are skipped without the limit
     * check.
     */
    public static ItemKey captureStack(int skip, StackTraceElement[] stack) {

        if (stack == null || stack.length == 0) {
            return null;
        }

        StringBuilder originStack = new StringBuilder();
        String key = null;
        for (int i = 0; i < stack.length - skip; i++) {
            StackTraceElement item = stack[i];
            if (item != null) {
                String frame = item.toString();
                if (key == null && frame.startsWith("com.netease.epay.sdk")) {
                    key = StackKeyParser.parseKey(frame);
                }
                originStack.append(frame).append("\n");
                if (i > MAX_FRAMES) {
                    break;
                }
            }
        }

        ItemKey result = new ItemKey(originStack.toString(), key);

        return result;
    }

    // reads the aggregate cpu line of /proc/stat
    public static CpuStat readCpuStat() {
        BufferedReader reader = null;
        String[] fields =
                new String[0];
        CpuStat result = new CpuStat();
        try {
            reader =
                    new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String line = reader.readLine();
            // The aggregate line begins "cpu" plus two spaces, so splitting on one space leaves an
            // empty field at index 1 and the user count at index 2; e.g. "cpu  10 2 5 100 ..."
            // gives fields[2] = "10".
            fields = line.split(" ");
        } catch (IOException ignored) {
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Too few fields, for example after a failed read, returns every counter at zero.
        if (fields.length < 9) {
            return result;
        }

        // A parse failure keeps the counters parsed before it and leaves the rest at zero.
        try {
            result.user = Long.parseLong(fields[2]);
            result.nice = Long.parseLong(fields[3]);
            result.system = Long.parseLong(fields[4]);
            result.idle = Long.parseLong(fields[5]);
            result.iowait = Long.parseLong(fields[6]);
            result.irq = Long.parseLong(fields[7]);
            result.softirq = Long.parseLong(fields[8]);
        } catch (NumberFormatException ignored) {

        }

        return result;
    }

    public static float cpuUsageRate() {
        CpuStat st1 = readCpuStat();
        float total1 = st1.getTotal();
        float idle1 = st1.idle;
        float used1 = total1 - idle1;

        try {
            Thread.sleep(360);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        CpuStat st2 = readCpuStat();
        float total2 = st2.getTotal();
        float idle2 = st2.idle;
        float used2 = total2 - idle2;

        // A zero total means a read produced nothing, so 0 is returned rather than a rate built
        // from it.
        if (total2 == 0f || total1 == 0) {
            return 0;
        }

        // Share of non-idle time over the window; e.g. totals 1000 then 1100 and idle 800 then 860
        // give used 200 then 240, so (240 - 200) / (1100 - 1000) = 0.4.
        return (used2 - used1) / (total2 - total1);
    }

    public static float memoryUsageRate() {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        // Example: 64 MB in use against a 256 MB maximum gives 0.25.
        long max = runtime.maxMemory();
        return ((float) used) / max;// share of the maximum heap in use
    }

    /**
     * Cumulative counters from /proc/stat in clock ticks, so a single read only means something
     * when compared with a later one; getTotal sums the seven parsed counters.
     */
    public static class CpuStat {
        public long user;
        public long nice;
        public long system;
        public long idle;
        public long iowait;
        public long irq;
        public long softirq;

        public long getTotal() {
            return user + nice + system + idle + iowait + irq + softirq;
        }
    }

}
