/*
 * Builds the text and flags for the bank card binding screens from an integer flow type. The
 * factories choose button, next-step and verify labels, a description and whether the step may be
 * skipped. createVerifyConfig also sets the transport step, and getStepCode maps the type to a
 * string code. The type is saved last in each factory, so isPasswordFlow and getStepCode read the
 * type the config was built for.
 */
package bankcard;

import transport.TransportFlows;

public class BankCardConfig {
    /**
     * The constructor gives actionText, nextStep and verifyText the same button label; only the
     * default branch of the two bind factories overrides the last two.
     */
    public String                         actionText;
    public String                         nextStep;
    public String                         verifyText;
    public String                         subtitle;    //描述文案
    public boolean                        showBankIcon;
    public boolean                        optional;
    /**
     * The constructor always overwrites this initial value.
     */
    public boolean                        isBankCard = false;
    public int                            type;
    /**
     * Stays BIND_CARD unless createVerifyConfig sets a verify step.
     */
    public int                            step = TransportFlows.Step.BIND_CARD;

    /**
     * The bank icon shows only when the config is not for a bank card flow, so the two flags are
     * always opposite.
     */
    private BankCardConfig(String btnText, String descLabel, boolean optional, boolean isBankCard) {
        actionText = verifyText = nextStep = btnText;
        this.subtitle = descLabel;
        this.isBankCard = isBankCard;
        showBankIcon = !isBankCard;
        this.optional = optional;
    }

    /**
     * Types 5 and the default may be skipped (optional true), while the password types 6 and 7 may
     * not.
     */
    public static BankCardConfig createBindCardConfig(int type) {
        BankCardConfig bindCardInfo;
        switch (type) {
            case 7:
                bindCardInfo = new BankCardConfig("忘记支付密码", "请添加持卡人本人的银行卡以找回密码", false, true);
                break;
            case 6:
                bindCardInfo = new BankCardConfig("设置支付密码", "请添加持卡人本人的银行卡以设置密码", false, true);
                break;
            case 5:
                bindCardInfo = new BankCardConfig("身份验证", "请添加持卡人本人的银行卡以验证身份信息", true, true);
                break;
            default:
                bindCardInfo = new BankCardConfig("添加银行卡", "请添加持卡人本人的银行卡", true, false);
                bindCardInfo.nextStep = "填写银行卡信息";
                bindCardInfo.verifyText = "填写验证码";
                break;
        }
        // Types outside 5 to 7 keep their own value here, so getStepCode can still map 3, 4 or 8.
        bindCardInfo.type = type;
        return bindCardInfo;
    }

    /**
     * Differs from createBindCardConfig: optional is false in every branch, and the default
     * branch uses its own description and verify text.
     */
    public static BankCardConfig createBindCardInfoConfig(int type) {
        BankCardConfig bindCardInfo;
        switch (type) {
            case 7:
                bindCardInfo = new BankCardConfig("忘记支付密码", "请添加持卡人本人的银行卡以找回密码", false, true);
                break;
            case 6:
                bindCardInfo = new BankCardConfig("设置支付密码", "请添加持卡人本人的银行卡以设置密码", false, true);
                break;
            case 5:
                bindCardInfo = new BankCardConfig("身份验证", "请添加持卡人本人的银行卡以验证身份信息", false, true);
                break;
            default:
                bindCardInfo = new BankCardConfig("添加银行卡", "请填写您本人的银行卡信息", false, false);
                bindCardInfo.nextStep = "填写银行卡信息";
                bindCardInfo.verifyText = "验证手机号";
                break;
        }
        bindCardInfo.type = type;
        return bindCardInfo;
    }

    /**
     * 支付密码类型
     */
    public boolean isPasswordFlow() {
        return type == 6 ||
                type == 7;
    }

    /**
     * Any type other than 6 or 5 falls into the forget-password branch, including types that are
     * not password flows.
     */
    public static BankCardConfig createVerifyConfig(int type) {
        BankCardConfig bankInfo;
        if (type == 6) {
            bankInfo = new BankCardConfig("设置支付密码", "验证银行卡信息以设置密码", false, true);
            bankInfo.step = TransportFlows.Step.VERIFY_SET_PASSWORD;
        } else if (type == 5) {
            bankInfo = new BankCardConfig("身份验证", "请重新绑定银行卡以验证本人身份信息", false, true);
            bankInfo.step = TransportFlows.Step.VERIFY_IDENTITY;
        } else {
            bankInfo = new BankCardConfig("忘记支付密码", "验证银行卡信息以找回密码", false, true);
            bankInfo.step = TransportFlows.Step.VERIFY_FORGET_PASSWORD;
        }
        bankInfo.type = type;
        return bankInfo;
    }

    /**
     * 获取当前绑卡step
     */
    public String getStepCode(){
        // Types map as 3 to "1", 4 to "2", 5 to "3", 6 and 7 both to "4" and 8 to "5"; for example
        // type 7 yields "4". Any other type returns an empty string.
        String code = "";
        switch (type){
            case 3:
                code = "1";
                break;
            case 4:
                code = "2";
                break;
            case 5:
                code = "3";
                break;
            case 6:
            case 7:
                code = "4";
                break;
            case 8:
                code = "5";
                break;
            default:
                break;
        }
        return code;
    }

}
