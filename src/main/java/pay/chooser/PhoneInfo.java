/*
 * Holds a mobile number, its quick-pay id and the phone type.
 */
package pay.chooser;

public class PhoneInfo {
    public String mobilePhone;
    public String quickPayId;
    public String phoneType;
}
