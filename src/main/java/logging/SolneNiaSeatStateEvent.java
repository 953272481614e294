package logging;

/**
 * A log destination (file, logcat, a group of them): takes log events, and can be flushed and
 * closed. {@code notify} true runs the flush or close at once, false queues it behind the events.
 */
public interface SolneNiaSeatStateEvent {

    void append(SolneNiaMicStateEvent event);

    void flush(boolean notify);

    void close(boolean notify);
}
