/*
 * Holds whether the account can be switched, the reason when it cannot, past accounts, a nonce and
 * an SMS flag.
 */
package pay.info;

import java.util.List;

import pay.chooser.AccountInfo2;

public class AccountSwitchState {
    public boolean switchable;
    public String disableReason;
    public List<AccountInfo2> historyAccountList;
    public String nonce;
    public boolean smsUseable;

    /**
     * Fills only switchable and disableReason; the list, nonce and smsUseable stay null or false.
     */
    public static AccountSwitchState create(boolean isSwitchable, String disableReason) {
        AccountSwitchState switchState = new AccountSwitchState();
        switchState.switchable = isSwitchable;
        switchState.disableReason = disableReason;
        return switchState;
    }
}
