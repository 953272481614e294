/*
 * Supplies the BankCardConfig that a bank card screen should show.
 */
package bankcard;

public interface ConfigProvider {

    BankCardConfig getConfig();
}
