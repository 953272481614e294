/*
 * Callback receiving a realm file's total size, used size and calling site's name.
 */
package db.realm.check;

/**
 * 数据库是否需要整理的回调
 */
public interface CompactListener {

    void shouldCompact2(long maxRealmSize, long usedRealmSize, String invokerName);
}
