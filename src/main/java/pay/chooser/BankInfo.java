/*
 * Holds one bank's id, card type and name.
 */
package pay.chooser;

public class BankInfo {
    public String bankId;
    public String cardType;
    public String bankName;
}
