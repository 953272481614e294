/*
 * Plain mutable holder for a name and three long values, all set only by the constructor.
 */
package app.model3;

public class TimedLabel {
    public long expiry;
    public long timestamp;
    public long period;
    public String name;

    public TimedLabel(long expiry, long timestamp, long period, String name) {
        this.expiry = expiry;
        this.timestamp = timestamp;
        this.period = period;
        this.name = name;
    }
}
