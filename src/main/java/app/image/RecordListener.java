/*
 * Consumes finished NpmInfo records; NetEventListener checks isEnabled before it records anything.
 */
package app.image;

import npm.NpmInfo;

public interface RecordListener {
    void onRecord(NpmInfo callInfo);
    boolean isEnabled();
    void flush();
}
