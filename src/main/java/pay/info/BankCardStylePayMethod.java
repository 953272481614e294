/*
 * New-card entry that adds a bank name, a style id and a gate-sign flag, and keeps the parent's
 * title and visibility.
 */
package pay.info;

public class BankCardStylePayMethod extends NewCardPayMethod {

    public String bankName;
    public String bankStyleId;
    public boolean supportGateSign;
}
