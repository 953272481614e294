/*
 * Holds a quick-pay id, a charge id and attach data.
 */
package pay.chooser;

public class QuickPayChargeInfo {
    public String quickPayId;
    public String chargeId;
    public String attach;
}
