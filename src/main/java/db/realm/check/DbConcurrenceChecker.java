/*
 * Tracks how many realm queries are open at once. It increments a counter on query start and
 * decrements it on end, and logs each time the count sets a new high. After destroy() nulls both
 * counters, every callback returns early until init() runs again.
 */
package db.realm.check;

import com.netease.cc.common.log.Logger;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库并发访问现场数量
 */
public class DbConcurrenceChecker extends DbChecker implements QueryListener {

    private AtomicInteger current;
    private AtomicInteger maxConcurrency;

    public DbConcurrenceChecker() {
        init();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onQueryStart(long startTime, Realm queryRealm) {
        if (queryRealm == null) {
            return;
        }
        if (!isEnabled()) {
            return;
        }
        if (current == null || maxConcurrency == null) {
            return;
        }
        // The lock makes the increment and the raise of the maximum one step; the null check is
        // repeated inside it in case destroy() ran in between.
        synchronized (this) {
            if (current == null || maxConcurrency == null) {
                return;
            }
            int curNum = current.incrementAndGet();
            if (curNum > maxConcurrency.get()) {
                maxConcurrency.set(curNum);
                Logger.info("DB_REALM", "current realm concurrency: %d", curNum);
            }
        }
    }

    @Override
    public void onQueryEnd(Realm queryRealm) {
        if (queryRealm == null) {
            return;
        }
        if (!isEnabled()) {
            return;
        }
        // A local copy, so a concurrent destroy() cannot null the field between the check and the
        // decrement.
        AtomicInteger current = this.current;
        if (current == null) {
            return;
        }
        current.decrementAndGet();
    }

    @Override
    public void destroy() {
        current = null;
        maxConcurrency = null;
    }

    @Override
    public void init() {
        if (!isEnabled()) {
            return;
        }
        Logger.info("DB_REALM", "DbConcurrenceChecker init.");
        current = new AtomicInteger(0);
        maxConcurrency = new AtomicInteger(0);
    }
}
