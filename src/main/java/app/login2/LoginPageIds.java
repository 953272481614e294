/*
 * String identifiers for a channel and login pages; the PAGE_* values are compared against the
 * stored login nonce.
 */
package app.login2;

public interface LoginPageIds {

    String CHANNEL_MOB = "mobcc";

    String PAGE_NETEASE = "mob_login_page_netease";
    String PAGE_THIRD = "mob_login_page_third";
    String PAGE_PHONE = "mob_login_page_phone";

    String PAGE_CHOOSE_ACC_EXISTING ="mob_choose_acc_page_existing";
}
