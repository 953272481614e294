/*
 * Holds a bank account's bank id, card type, status, bank name and account name.
 */
package pay.chooser;

public class BankAccountInfo {
    public String bankId;
    public String cardType;
    public String status;
    public String bankName;
    public String accountName;
}
