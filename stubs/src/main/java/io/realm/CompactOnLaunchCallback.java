package io.realm;

/**
 * Stands in for Realm's compaction check on opening a file. The in-memory store has no file to
 * compact and never asks it.
 */
public interface CompactOnLaunchCallback {

    boolean shouldCompact(long totalBytes, long usedBytes);
}
