/*
 * A lease-based lock paired with a value. tryLock grants the lock when the previous lease has run
 * out. While a lease is live, it succeeds again only for the same owner serial and name, and it
 * does not renew the lease. unlock throws SecurityException unless the caller is the owner; it
 * then zeroes the lease so the next tryLock succeeds. withValue sets the value and resets all lock
 * state.
 */
package app.ipc3;

import com.netease.android.extension.ext.ObjectUtils;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;

/**
 * 资源锁模型
 */
public class LockItem<T> {

    private boolean isExpired() {
        // A fresh or unlocked item has a time and lease of 0, so it counts as expired at once.
        // Example: locked at 1000 with a lease of 500, it is expired from 1500 on.
        return System.currentTimeMillis() >= (long) this.lockedAtMillis + (long) this.leaseMillis;
    }

    private boolean isOwner(SKCSerial result, String methodKey) {
        return ObjectUtils.isEqual(this.owner, result) && ObjectUtils.isEqual(this.ownerName, methodKey);
    }

    public T getValue() {
        return this.value;
    }

    private T value;

    private SKCSerial owner; //锁的持有者
    private String ownerName; //发起锁的 调用方
    private int leaseMillis; //定义租约时间，在租约时间范围内，不能重复持有
    private long lockedAtMillis; //记录锁的时间点

    public LockItem() {
    }

    /**
     * 请求锁资源
     * @param lockOwnerSerial 持有者 序列化
     * @param lockOwnerName 持有者 signature
     * @param leaseMillisArg 资源持有时间
     */
    public synchronized boolean tryLock(SKCSerial lockOwnerSerial, String lockOwnerName, int leaseMillisArg) {
        // A null serial never gets the lock, even when the lock is free.
        if (lockOwnerSerial == null) {
            return false;
        }

        if (this.isExpired()) {
            //锁已释放 可以重入资源
            this.owner = lockOwnerSerial;
            this.ownerName = lockOwnerName;
            this.leaseMillis = leaseMillisArg;
            this.lockedAtMillis = System.currentTimeMillis();

            return true;
        }else {
            //锁还未释放 判断是否重入锁的认为是否是当前持有者
            return this.isOwner(lockOwnerSerial, lockOwnerName);
        }
    }

    public LockItem<T> withValue(T value) {
        this.value = value;
        this.owner = null;
        this.ownerName = null;
        this.leaseMillis = 0;
        this.lockedAtMillis = 0L;
        return this;
    }

    /**
     *  释放锁资源
     */
    public synchronized boolean unlock(SKCSerial lockOwnerSerial, String methodKey) {
        // Both the serial and the name must match under ObjectUtils.isEqual before the lock is
        // freed.
        if (!this.isOwner(lockOwnerSerial, methodKey)) {
            throw new SecurityException("[LockItem]unlock fail, the lock owner[" + this.owner + ", " + this.ownerName + "], actual[" + lockOwnerSerial + ", " + methodKey + "]");
        } else {
            this.owner = null;
            this.leaseMillis = 0;
            this.lockedAtMillis = 0L;
            return true;
        }
    }

    public LockItem(T value) {
        this.value = value;
    }
}
