/*
 * Declares no methods; sits between BankCallback and ErrorCallback here.
 */
package cardbind.callback;

public interface ResultCallback extends BankCallback {

}
