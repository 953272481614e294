/*
 * Reuses SplitPayInfo as a pay-method entry and overrides only its title.
 */
package pay.info;

public class LargeAmountPayMethod extends SplitPayInfo {

    @Override
    public String getTitle() {
        return "大额支付";
    }
}
