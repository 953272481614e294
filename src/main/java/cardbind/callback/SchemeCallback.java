/*
 * Adds no methods; a SchemeCallback is accepted wherever ErrorCallback is.
 */
package cardbind.callback;

public interface SchemeCallback extends ErrorCallback {
}
