/*
 * Plain holder for one bank card entry: bank name, bank code, quick-pay id and a selected flag.
 */
package epay.card;

public class BankCardInfo {
    public String bankName;
    public String bankCode;
    public String quickPayId;
    public boolean selected;

    public BankCardInfo() {
    }

    public BankCardInfo(String bankName) {
        this.bankName = bankName;
    }
}
