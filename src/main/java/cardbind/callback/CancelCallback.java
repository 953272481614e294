/*
 * Adds no methods; every CancelCallback is also an ErrorCallback.
 */
package cardbind.callback;

public interface CancelCallback extends ErrorCallback {

}
