/*
 * Plain holder of two boolean flags and a description string, defaulting to false and null.
 */
package pay.data;

public class SignUpgradeInfo {
    public boolean isAllowUpgrade;
    public boolean isAllowSign;
    public String unSupportDesc;
}
