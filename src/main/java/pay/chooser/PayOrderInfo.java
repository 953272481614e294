/*
 * Holds an original merchant sequence, a charge id and attach data.
 */
package pay.chooser;

public class PayOrderInfo {
    public String oriMerchSeq;
    public String chargeId;
    public String attach;
}
