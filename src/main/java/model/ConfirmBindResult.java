package model;

/**
 * Answer of confirm_bind_order_pay_account.htm: the order is now paid from the chosen account;
 * the paying page opens again for it.
 */
public class ConfirmBindResult {
    public String orderId;
}
