/*
 * Tracks open and close calls on Realm instances per caller tag and reports any tag whose count
 * stays above zero for two polls in a row. onQueryStart adds one to the tag's count in refCounts,
 * and onQueryEnd takes one away, removing the tag when it reaches zero. A worker HandlerThread
 * runs checkLeaks every 60 s, moving each tag from suspect to confirmed and reporting it on the
 * second sighting. Query threads and the worker share the counts under this object's monitor.
 * destroy stops the thread and drops all state.
 */
package com.netease.cc.database.util.check;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;

import com.netease.cc.common.log.Logger;
import com.netease.cc.database.util.report.DbReporter;

import db.realm.check.DbChecker;
import db.realm.check.QueryListener;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@SuppressLint("LogNotUseLogUtils")
public class RealmRefChecker extends DbChecker implements QueryListener
{
    private static final String TAG = "DB_REALM";
    /**
     * The one message type the worker handles; each time it is handled, the next one is posted.
     */
    private static final int MSG_CHECK = 1; // 检测只关闭realm消息
    @SuppressWarnings("FieldCanBeLocal")
    private static final int CHECK_DELAY_MS = 60000; // 60s轮询一次
    /*
     * 采用2级过滤，即两次轮询周期内对象没有被关闭，则认为忘记关闭realm，从而减少部分不必要的误报。
    */
    private SparseIntArray suspectHashes;   // 可疑
    /**
     * Both arrays are keyed by tag.hashCode(), not by the tag, so two tags with the same hash
     * share one slot. A confirmed hash is removed only by destroy, so each hash is reported at
     * most once.
     */
    private SparseIntArray confirmedHashes; // 已证明

    /**
     * Open count per caller tag. A tag is present only while its count is at least 1.
     */
    private Map<String, Integer> refCounts;

    private Handler mainHandler;
    private Handler workerHandler;

    private HandlerThread workerThread;

    public RealmRefChecker()
    {
        init();
    }

    @Override
    public void init()
    {
        // Every entry point checks isEnabled first; when it is false, init creates no maps or
        // thread, and the listeners return before touching refCounts.
        if (!isEnabled()) {
            return;
        }
        Logger.info(TAG, "DbRefChecker init.");
        refCounts = new HashMap<>(10);
        // Wrapped so single get, put and remove calls from several query threads do not corrupt
        // the map; read-then-write sequences also take this object's lock.
        refCounts = Collections.synchronizedMap(refCounts);
        suspectHashes = new SparseIntArray();
        confirmedHashes = new SparseIntArray();

        workerThread = new HandlerThread("DbCheckManager");
        workerThread.start();

        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg)
            {
                // 在Handler的handleMessage方法中进行try-catch
                try {
                    // Catching here keeps one failed check from reaching the worker Looper and
                    // ending the thread.
                    RealmRefChecker.this.handleCheckMessage(msg);
                } catch (Exception e) {
                    Logger.warn(TAG, "handle msg error ", e, false);
                }
            }
        };
        // Starts polling; the first check runs one delay after init, not at once.
        workerHandler.sendEmptyMessageDelayed(MSG_CHECK, CHECK_DELAY_MS);

        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void handleCheckMessage(Message msg)
    {
        if (msg != null) {
            if (msg.what == MSG_CHECK) {
                checkLeaks();
                // Re-posting after each check is what keeps the poll going, at one CHECK_DELAY_MS
                // gap between checks.
                workerHandler.sendEmptyMessageDelayed(MSG_CHECK, CHECK_DELAY_MS);
            }
        }
    }

    /**
     * Synchronized on the same monitor as onQueryStart and onQueryEnd, so counts cannot change
     * while a pass runs, and reportLeaks reads the same values the pass saw.
     */
    private synchronized void checkLeaks()
    {
        Logger.verbose(TAG, "check() if realm without close()", false);
        if (refCounts == null) {
            return;
        }
        Set<String> tags = refCounts.keySet();
        Iterator<String> iterator = tags.iterator();
        List<String> leaks = new ArrayList<>();
        while (iterator.hasNext()) {
            String tag = iterator.next();
            // A tag missing from the map yields null and is skipped like a zero count.
            Integer count = refCounts.containsKey(tag) ? refCounts.get(tag) : null;
            if (count == null || count <= 0) {
                continue;
            }

            int hashCode = tag.hashCode();
            // SparseIntArray.get returns 0 for a missing key, and only positive counts are ever
            // stored, so a value above 0 means the hash is present.
            if (confirmedHashes.get(hashCode) > 0) {
                confirmedHashes.put(hashCode, count);
            } else if (suspectHashes.get(hashCode) > 0) { // 连续两次检测到引用计数不为0，认为该realm对象还没有关闭
                confirmedHashes.put(hashCode, count);
                suspectHashes.delete(hashCode);
                leaks.add(tag);
            } else {
                // A first sighting is only recorded. A suspect hash stays here until it is
                // confirmed or destroy runs.
                suspectHashes.put(hashCode, count);
            }
        }
        if (leaks.size() > 0) {
            // All leaks found in one pass go out together in a single log and report call.
            reportLeaks(leaks);
        }
    }

    private void reportLeaks(List<String> leaks)
    {
        StringBuilder sb = new StringBuilder("* 请检查以下代码是否忘记调用“DBManager.close(realm);”:\n");
        for (String leak : leaks) {
            // Each line shows the tag and its current open count, for example "* A:2".
            sb.append("* ").append(leak).append(":").append(refCounts.get(leak)).append("\n");
        }
        String report = sb.toString();
        Logger.warn(TAG, report, true);
        DbReporter.reportForgetClose(report);
    }

    @Override public boolean isEnabled()
    {
        return false;
    }

    @Override public void onQueryStart(long start, Realm realm)
    {
        if (!isEnabled()) {
            return;
        }
        if (refCounts == null || realm == null) {
            return;
        }
        // The tag comes from getInvokerName2. A null tag means the call is neither counted nor
        // logged.
        String tag = getInvokerName2(isCommonRealm(realm), false);
        if (tag == null) {
            return;
        }

        synchronized (this) {
            if (refCounts != null) {
                // A missing tag starts at 1; otherwise the stored count goes up by one.
                Integer count = refCounts.containsKey(tag) ? refCounts.get(tag) : null;
                int times = (count == null) ? 1 : count + 1;
                refCounts.put(tag, times);
                Logger.debug(TAG, String.format(Locale.getDefault(), "++%s:%d", tag, times), false);
            }
        }
    }

    @Override
    public void onQueryEnd(Realm realm)
    {
        if (!isEnabled()) {
            return;
        }

        if (refCounts == null || realm == null) {
            return;
        }
        String tag = getInvokerName2(isCommonRealm(realm), true);
        if (tag == null) {
            return;
        }
        // The unlocked check skips tags that were never counted; the check is repeated under the
        // lock because another thread may have removed the tag since.
        if (refCounts.containsKey(tag)) {
            synchronized (this) {
                if (refCounts != null) {
                    Integer count = refCounts.containsKey(tag) ? refCounts.get(tag) : null;
                    int times = (count == null) ? 0 : count - 1;
                    // At zero or below the tag is removed rather than stored, so refCounts holds
                    // only positive counts. A tag that was removed between the two checks becomes
                    // 0 and is removed again.
                    if (times > 0) {
                        refCounts.put(tag, times);
                    } else {
                        refCounts.remove(tag);
                    }
                    Logger.debug(TAG, String.format(Locale.getDefault(), "--%s:%d", tag, times), false);
                }
            }
        }
    }

    @Override
    public void destroy()
    {
        if (workerThread != null) {
            // quitSafely lets messages already due finish; pending delayed checks are then dropped
            // by removeCallbacksAndMessages below.
            workerThread.quitSafely();
            workerThread = null;
        }
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        // Nulling refCounts makes later listener calls and any late checkLeaks return early.
        if (refCounts != null) {
            refCounts.clear();
            refCounts = null;
        }
        if (suspectHashes != null) {
            suspectHashes.clear();
            suspectHashes = null;
        }
        if (confirmedHashes != null) {
            confirmedHashes.clear();
            confirmedHashes = null;
        }
    }
}
