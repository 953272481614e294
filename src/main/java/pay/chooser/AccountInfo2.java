/*
 * Holds an account id, its display form and a usability flag.
 */
package pay.chooser;

public class AccountInfo2 {
    public String accountId;
    public String displayAccountId;
    public boolean useable;
}
