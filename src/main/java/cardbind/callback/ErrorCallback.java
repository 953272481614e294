/*
 * Marker interface adding no methods, placed under ResultCallback.
 */
package cardbind.callback;

public interface ErrorCallback extends ResultCallback {
}
