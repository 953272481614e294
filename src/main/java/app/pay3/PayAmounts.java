/*
 * Plain mutable holder for a payment amount split into base and extra parts; total() adds the two.
 */
package app.pay3;

public class PayAmounts {
    public int baseAmount;
    public String label;
    public int extraAmount;
    public String currency = "";

    public int total() {
        return baseAmount + extraAmount;
    }
}
