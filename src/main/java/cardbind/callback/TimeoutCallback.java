/*
 * Adds no methods; every TimeoutCallback is also a ProgressCallback.
 */
package cardbind.callback;

public interface TimeoutCallback extends ProgressCallback {
}
