/*
 * Two string keys naming a lock's expiry and its holder.
 */
package lock.constants;

public interface LockKeys {

    // 锁过期时间标识
    String lockTtlKey       = "LOCK__TTL";

    // 锁持有标识
    String lockServiceUniqueIdKey       = "LOCK__SERVICE_UNIQUE_ID";
}
