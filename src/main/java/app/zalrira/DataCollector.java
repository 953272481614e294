package app.zalrira;

import android.content.Context;

import com.netease.epay.sdk.base.datacoll.DataPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.datacollect.DataPointSink;

/**
 * Collects the SDK's analytics points in memory and hands them to the uploader in batches of the
 * configured size (and at the end of each flow); points that can't be sent are kept in the app's
 * data folder.
 */
public class DataCollector {

    private static final List<DataPoint> cache = new ArrayList<>();
    private static String dataDir;
    private static String hubKey;
    private static int cacheSize = 10;
    private static DataPointSink listener;

    private DataCollector() {
    }

    public static void init(Context context, String key, int size) {
        hubKey = key;
        cacheSize = size > 0 ? size : cacheSize;
        dataDir = new File(context.getFilesDir(), "epaydc").getAbsolutePath() + File.separator;
    }

    public static String getDataDir() {
        return dataDir;
    }

    public static DataPointSink getListener() {
        return listener;
    }

    public static void setListener(DataPointSink sink) {
        listener = sink;
    }

    public static void add(DataPoint point) {
        if (point == null) {
            return;
        }
        boolean full;
        synchronized (cache) {
            cache.add(point);
            full = cache.size() >= cacheSize;
        }
        if (full) {
            flush();
        }
    }

    /** Sends the collected points, if the collector was set up. */
    public static void flush() {
        DataPoint[] points;
        synchronized (cache) {
            if (cache.isEmpty() || hubKey == null) {
                return;
            }
            points = cache.toArray(new DataPoint[0]);
            cache.clear();
        }
        new DataPointSaveTask().execute(points);
    }
}
