/*
 * Empty interface declaring no methods, usable as a marker type.
 */
package wallet;

public interface WalletListener {
}
