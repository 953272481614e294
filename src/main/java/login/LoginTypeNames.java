package login;

/**
 * Names of the login types for reports (login_type=...). The numbers are the ones LoginInfo saves:
 * 0 account and password, 1 QQ, 2 Weibo, 4 WeChat, 5 phone.
 */
public final class LoginTypeNames {

    private LoginTypeNames() {
    }

    /** An unknown type is reported as its number. */
    public static String toName(int loginType) {
        switch (loginType) {
            case 0:
                return "urs";
            case 1:
                return "qq";
            case 2:
                return "weibo";
            case 4:
                return "weixin";
            case 5:
                return "phone";
            default:
                return String.valueOf(loginType);
        }
    }
}
