package paycore;

import model.ChangeAccountOrderDetail;

/**
 * What the change-account pages (ChangeAccountPayActivity and its fragments) share: the order
 * detail the server gave and the account chosen to pay it.
 */
public class ChangeAccountHolder {
    public static ChangeAccountOrderDetail orderDetail;
    public static ChangeAccountOrderDetail.PayAccount selectedAccount;

    private ChangeAccountHolder() {
    }
}
