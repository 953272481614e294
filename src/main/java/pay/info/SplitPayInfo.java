package pay.info;

/**
 * Common type of the two split pay methods (splitInfo and splitLargeAmountInfo) that
 * app.cashier.SplitPayItem wraps.
 */
public abstract class SplitPayInfo extends AbstractPayMethod {
}
