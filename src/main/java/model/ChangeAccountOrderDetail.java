package model;

import java.util.ArrayList;

/**
 * Answer of get_switch_account_order_detail.htm: the order being paid and the pay accounts of the
 * user that may pay it, one of them marked as chosen; loginUrl opens the sign-in page for another
 * account.
 */
public class ChangeAccountOrderDetail {
    public ArrayList<PayAccount> payAccounts;
    public OrderDto orderDto;
    public String loginUrl;

    /** The account the server marks as chosen, or null when none is. */
    public PayAccount getSelectedAccount() {
        if (payAccounts != null) {
            for (PayAccount account : payAccounts) {
                if (account != null && account.isSelected) {
                    return account;
                }
            }
        }
        return null;
    }

    public static class OrderDto {
        public String orderId;
        public String orderAmount;
        public String goodsName;
        /** The order is paid on the bank's gate, which needs the account signed in first. */
        public boolean isGateOrder;
    }

    /** One pay account; an account that is not signed in gets its own sign-in page (loginUrl). */
    public static class PayAccount {
        public String payAccountId;
        public String accountName;
        public String loginUrl;
        public boolean isLogin;
        public boolean isSelected;

        public boolean isLoggedIn() {
            return isLogin;
        }
    }
}
