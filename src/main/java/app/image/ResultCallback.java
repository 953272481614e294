/*
 * A check that runs against a LogSink and adds any warnings it finds.
 */
package app.image;

public interface ResultCallback {
    void onResult(LogSink logSink);
}
