/*
 * Collects validation warnings and releases them as one string.
 */
package app.image;

public interface LogSink {
    void add(ValidationWarning item);
    String drain();
}
