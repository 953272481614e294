/*
 * Accepts one log entry, a tag plus arbitrary data, for output.
 */
package app.log;

public interface LogWriter {
    void write(String tag, Object data);
}
