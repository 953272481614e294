/*
 * A mutable bundle of load settings. createDefault returns an inactive, unpaused instance with 5
 * retries, no listener and a 1000 ms timeout.
 */
package notice;

public class LoadOptions {
    public boolean active;

    public boolean paused;

    public int retryCount;

    public MessageListener listener;

    public int timeoutMillis;

    public static LoadOptions createDefault() {
        LoadOptions options = new LoadOptions();
        options.active = false;
        options.paused = false;
        options.retryCount = 5;
        options.listener = null;
        options.timeoutMillis = 1000;

        return options;
    }
}
