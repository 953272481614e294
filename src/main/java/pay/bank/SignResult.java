/*
 * Outcome of signing a card: the quick-pay id and whether signing succeeded.
 */
package pay.bank;

public class SignResult {
    public String quickPayId;
    public boolean isSignSuccess;
}
