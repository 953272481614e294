/*
 * Wraps a single IdentityInfo so it can be carried as one field.
 */
package pay.chooser;

public class AccountInfoHolder {
    public IdentityInfo identityInfo;
}
