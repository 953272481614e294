/*
 * Marker interfaces with no methods, both extending BankCallback.
 */
package cardbind.callback;

public interface CallbackHolder extends BankCallback {

    interface NestedCallback extends BankCallback {
    }
}
