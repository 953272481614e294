package wallet;

/**
 * A page of the wallet bill list has been loaded.
 */
public class WalletBillLoadedEvent {
}
