/*
 * Unchecked exception that device-id providers pass to callbacks on failure.
 */
package com.netease.epay.brick.dfs.deviceid;

public final class DfsException extends RuntimeException {
    public DfsException(String msg) {
        super(msg);
    }

    public DfsException(Throwable cause) {
        super(cause);
    }
}
