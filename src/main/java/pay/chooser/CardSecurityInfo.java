/*
 * Card flags: whether CVV2 is required, and show-period, which defaults to true.
 */
package pay.chooser;

public class CardSecurityInfo {
    public boolean isNeedCvv2;
    public boolean showPeriod = true;
}
