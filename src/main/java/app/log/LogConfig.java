/*
 * Read-only source of logging settings: several on/off switches, a sampling interval in
 * milliseconds, and named choices of dispatchers and listeners for the pipeline.
 */
package app.log;

public interface LogConfig {
    boolean isEnabled();

    boolean isDebug();

    boolean isAsync();

    boolean isReportingEnabled();

    long getSampleIntervalMillis();

    TagDispatcher getDefaultDispatcher();

    TagDispatcher getFallbackDispatcher();

    LogListener getListener();

    LogListener getErrorListener();

    LogListener getSecondaryListener();

    LogListener getCrashListener();

    TagDispatcher getDispatcher();

    TagDispatcher getFilterDispatcher();
}
