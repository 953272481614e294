/*
 * Contract for reading a cache's item count, current size and maximum size, and for reporting
 * errors.
 */
package app.cache2;

public interface CacheMonitor {
    int getCount();

    void onError(Exception e);

    long getSize();

    long maxSize();

}
