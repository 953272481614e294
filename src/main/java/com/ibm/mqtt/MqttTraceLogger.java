/*
 * Defines the logging contract for the MQTT client: each log method takes the calling method, an
 * area code and a numeric id, and warning, error and detail calls carry progressively more context
 * objects.
 */
package com.ibm.mqtt;

/**
 * Tracing mechanism for the MQTT client.
 */

public interface MqttTraceLogger {

    public static final short[] CONFIG_VALUES = { 2, 0, 0, 2 };

    public void logInfo(Object method, short area, long id, Object handle);
    public void logWarning(Object method, short area, long id, Object handle, Object specificCue);
    public void logError(Object method, short area, long id, Object handle, Object specificCue, Object internalState);
    /**
     * Debug entries carry only the method, area and id, with no handle or context objects.
     */
    public void logDebug(Object method, short area, long id);
    public void logDetail(Object method, short area, long id, Object handle, Object specificCue, Object internalState, Object internalCue);

    /*
     * Sets the log level.
     */
    public void setLogLevel(long newLogLevel);

}
