/*
 * Shared string constant naming the merchant wallet pay strategy key.
 */
package wallet;

public interface WalletPayStrategyKeys {

    String MERCHANT_WALLET_PAY_STRATEGY = "merchantWalletPayStrategy";

}
