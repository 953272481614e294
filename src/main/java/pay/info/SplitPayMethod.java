package pay.info;

/**
 * Split pay ("splitPay"); visibility, message and kind 0 come from AbstractPayMethod.
 */
public class SplitPayMethod extends SplitPayInfo {

    @Override
    public String getTitle() {
        return "分笔支付";
    }
}
