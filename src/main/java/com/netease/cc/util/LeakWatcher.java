/*
 * Keeps weak references to objects and, on each check(), looks for at least two of them that
 * survive from one check to the next. watch() wraps the object and registers it from an RxJava
 * io-scheduler thread. addWatch() adds it under the class lock only if it is still alive and not
 * already listed. check() drops cleared entries, records the survivors' hash codes and compares
 * them with the previous snapshot. The first stable result requests a GC; a second stable result
 * sets the dump flag. All state is static and shared, and the public methods that touch it are
 * synchronized.
 */
package com.netease.cc.util;

import com.netease.cc.common.log.Logger;
import com.netease.cc.rx2.NoErrorConsumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LeakWatcher {

    private static final String TAG = "SimpleLeakWatcher";

    /**
     * Entries are weak, so listed objects can still be collected; cleared entries are removed
     * lazily by dumpWatched() and check().
     */
    private static List<WeakReference<Object>> watchedRefs = new ArrayList<>();

    /**
     * Once set, dumpTriggered is not cleared by any code here, so the GC-then-dump sequence runs
     * at most once per process.
     */
    private static boolean dumpTriggered = false;
    /**
     * Cleared whenever a check finds unstable ids, so the GC step must be followed by another
     * stable check before the dump flag is set.
     */
    private static boolean gcTriggered = false;
    /**
     * previousIds holds the hash codes from the last check; currentIds is refilled at the start of
     * each check.
     */
    private static ArrayList<Integer> previousIds = new ArrayList<>();
    private static ArrayList<Integer> currentIds = new ArrayList<>();

    public static void watchReference(WeakReference reference) {
        addWatch(reference);
    }

    /**
     * The caller returns before the object is listed. If the object is collected before the io
     * thread runs, addWatch() drops the reference.
     */
    public static void watch(Object obj) {
        io.reactivex.Observable.just(new WeakReference<>(obj))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new NoErrorConsumer<WeakReference<Object>>() {
                    @Override
                    public void onNext(WeakReference<Object> weakReference) {
                        watchReference(weakReference);
                    }
                });
    }

    public synchronized static  String dumpWatched() {
        String ret = "";

        // Walks backward so remove(i) does not shift the entries still to be visited; output lines
        // therefore come out in descending index order.
        for (int i = watchedRefs.size() - 1; i >= 0; i--) {
            WeakReference<Object> ref = watchedRefs.get(i);
            if (ref == null || ref.get() == null) {
                watchedRefs.remove(i);
                continue;
            }

            String line = String.format("[%s] %s {%s}",
                    i,
                    ref.get().getClass().getSimpleName(),
                    ref.get().hashCode());
            // Returns an empty string when no watched object is alive.
            ret += line + "\n";
        }

        return ret;
    }

    /**
     * Duplicates are detected by reference identity, not equals(). A new WeakReference is stored,
     * so the caller's reference object is not kept.
     */
    private synchronized static void addWatch(WeakReference<Object> ref) {
        if (ref == null) return;
        Object obj = ref.get();
        if (obj == null) return;

        for (WeakReference<Object> r : watchedRefs) {
            /* 已经存在 */
            if (r != null && r.get() != null && r.get() == obj) return;
        }

        Logger.info(TAG, "add watch %s", obj);
        watchedRefs.add(new WeakReference<>(obj));
    }

    public synchronized static void check() {
        currentIds.clear();
        for (int i = watchedRefs.size() - 1; i >= 0; i--) {
            WeakReference<Object> wref = watchedRefs.get(i);
            if (wref == null || wref.get() == null) {
                watchedRefs.remove(i);
                continue;
            }

            Object obj = wref.get();
            currentIds.add(obj.hashCode());
            Logger.info(TAG, "[%s] %s", i, obj);
        }

        /* 将获取的gameroomfragment实例与上一次记录的实例比较 */
        if (currentIds.size() > 1) {
            if (!hasStableIds()) {
                /* 两次检测没有2个以上相同的实例 */
                Logger.log(TAG, "found more than one gameroomfragment, wait for next check");
                gcTriggered = false;
            } else if (!dumpTriggered) {
                /* 只需要dump一次 */
                if (!gcTriggered) {
                    Logger.log(TAG, "maybe leak gameRoomFragment, trigger gc");
                    Runtime.getRuntime().gc();
                    gcTriggered = true;
                } else {
                    Logger.log(TAG, "leak gameRoomFragment trigger dump");
                    dumpTriggered = true;
                }
            } else {
                Logger.log(TAG, "leak gameRoomFragment but already trigger dump");
            }
        }
        // The snapshot is replaced even when zero or one object survives, so a later comparison
        // always uses the latest check.
        previousIds.clear();
        previousIds.addAll(currentIds);
    }

    /**
     * For each previous id, counts one match if it appears anywhere in currentIds; break stops it
     * counting twice. Duplicate previous values each count, so previous [5, 5] and current [5]
     * give 2 and return true.
     */
    private static boolean hasStableIds() {
        int stableCount = 0;

        for (int i = 0; i < previousIds.size(); i++) {
            for (int j = 0; j < currentIds.size(); j++) {
                Logger.info(TAG, "compare %d %d", previousIds.get(i), currentIds.get(j));
                if (previousIds.get(i).intValue() == currentIds.get(j).intValue()) {
                    stableCount++;
                    break;
                }
            }
        }

        return stableCount >= 2;
    }
}
