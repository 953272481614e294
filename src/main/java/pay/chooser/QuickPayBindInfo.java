/*
 * Holds a quick-pay id with its bank scheme and form strings.
 */
package pay.chooser;

public class QuickPayBindInfo {
    public String quickPayId;
    public String bankScheme;
    public String bankForm;
}
