/*
 * Catalog of business types in two forms: plain int codes, and pay.chooser.BizType objects that
 * pair a code with two strings. The fully qualified name is needed because this class has the same
 * simple name. Most objects repeat their code as a literal, so changing an int constant does not
 * update its object. The exceptions are BIZ_UNIVERSALPAY, BIZ_ABROADPAY, BIZ_PREAUTHPAY and
 * BIZ_DCEP_PAY, which are built from the constants.
 */
package app.model;

public class BizType {

    public static final int Epay = 1;// 在线支付
    public static final int DEPOSIT = 2;// 充值
    public static final int WITHDRAW = 3;// 提现
    /**
     * Negative, and no object below uses it.
     */
    public static final int ORIGINAL_BIZ_TYPE = -2;

    public static final int ADD_CARD_PAY = 802;// 增加快捷卡并在线支付
    public static final int ADD_CARD = 803; // 增加快捷卡

    public static final int MODIFY_PWD = 901;// 修改密码
    public static final int SET_PWD = 902;// 设置密码
    public static final int FORGET_PWD = 903;// 忘记密码
    public static final int CLOSE_GENERAL = 905;
    public static final int OPEN_FINGERPRINT = 906;// 开通指纹
    public static final int CLOSE_FINGERPRINT = 907;// 关闭指纹
    public static final int QUERY_FINGERPRINT = 908;// 查询指纹
    public static final int UPGRADE_IDENTITY = 909;// 升级认证
    public static final int IDENTIFY = 910;// 认证
    public static final int VERIFY_SHORT_PWD = 911;// 验证短密
    public static final int VERIFY_FACE = 912;// 验证人脸
    public static final int RSA_CERTIFICATE = 913;
    public static final int VERIFY_LONG_PWD = 917;// 校验长密
    public static final int VERIFY_SMS = 918;// 验证短信验证码
    public static final int VERIFY_FINGER = 919; // 验证指纹
    public static final int PRE_PAY = 933;
    public static final int CONID = 940;
    public static final int AUTO_PAY = 941;
    public static final int MODIFY_PHONE = 950; // 修改手机号

    public static final int OPEN_H5 = 951; // 打开H5页面

    public static final int UNIVERSALPAY = 952; // 统一收银台

    public static final int ABROADPAY = 953;

    /**
     * POPO_WALLET, H5ONLINEBANK and ORIGINAL_BIZ_TYPE are the only int codes here without a
     * matching object below.
     */
    public static final int POPO_WALLET = 954;

    public static final int H5ONLINEBANK = 932;

    public static final int REALNAME_POPO = 960;
    public static final int DCEP_PAY = 961;

    public static final pay.chooser.BizType BIZ_Epay = new pay.chooser.BizType(1, "order", "epay");
    /**
     * Uses -1, a code with no int constant in this class.
     */
    public static final pay.chooser.BizType BIZ_WALLET = new pay.chooser.BizType(-1, null, "wallet");
    public static final pay.chooser.BizType BIZ_DEPOSIT = new pay.chooser.BizType(2, "charge", "deposit");// 充值
    public static final pay.chooser.BizType BIZ_WITHDRAW = new pay.chooser.BizType(3, "withdraw", "withdraw");// 提现
    /**
     * Shares "order" as its second argument with BIZ_Epay, BIZ_UNIVERSALPAY and BIZ_PREAUTHPAY;
     * only the code and the third string tell them apart.
     */
    public static final pay.chooser.BizType BIZ_ADD_CARD_PAY = new pay.chooser.BizType(802, "order", "add_card_pay");// 增加快捷卡并在线支付
    public static final pay.chooser.BizType BIZ_ADD_CARD = new pay.chooser.BizType(803, "quickPaySign", "add_card");// 增加快捷卡
    public static final pay.chooser.BizType BIZ_MODIFY_PWD = new pay.chooser.BizType(901, "modifyPwd", "modify_pwd");// 修改密码
    /**
     * BIZ_MODIFY_PWD, BIZ_SET_PWD and BIZ_FORGET_PWD share "modifyPwd" and differ in code and
     * third argument.
     */
    public static final pay.chooser.BizType BIZ_SET_PWD = new pay.chooser.BizType(902, "modifyPwd", "");// 设置密码
    public static final pay.chooser.BizType BIZ_FORGET_PWD = new pay.chooser.BizType(903, "modifyPwd", "forget_pwd");// 忘记密码
    public static final pay.chooser.BizType BIZ_CLOSE_GENERAL = new pay.chooser.BizType(905, null, "close_general");
    public static final pay.chooser.BizType BIZ_OPEN_FINGERPRINT = new pay.chooser.BizType(906, null, "open_fingerprint");// 开通指纹
    public static final pay.chooser.BizType BIZ_CLOSE_FINGERPRINT = new pay.chooser.BizType(907, null, "close_fingerprint");// 关闭指纹
    public static final pay.chooser.BizType BIZ_QUERY_FINGERPRINT = new pay.chooser.BizType(908, null, "query_fingerprint");// 查询指纹
    public static final pay.chooser.BizType BIZ_UPGRADE_IDENTITY = new pay.chooser.BizType(909, "upgrade", "upgrade_identity");// 实名制升级
    public static final pay.chooser.BizType BIZ_IDENTIFY = new pay.chooser.BizType(910, "login", "identify");// 认证
    public static final pay.chooser.BizType BIZ_VERIFY_SHORT_PWD = new pay.chooser.BizType(911, null, "verify_short_pwd");// 验证短密
    public static final pay.chooser.BizType BIZ_VERIFY_FACE = new pay.chooser.BizType(912, null, "verify_face");// 验证人脸
    public static final pay.chooser.BizType BIZ_RSA_CERTIFICATE = new pay.chooser.BizType(913, null, "rsa_certificate");
    public static final pay.chooser.BizType BIZ_VERIFY_LONG_PWD = new pay.chooser.BizType(917, null, "verify_long_pwd");// 校验长密
    public static final pay.chooser.BizType BIZ_VERIFY_SMS = new pay.chooser.BizType(918, null, "verify_sms");// 验证验证码
    public static final pay.chooser.BizType BIZ_VERIFY_FINGER = new pay.chooser.BizType(919, null, "verify_finger");// 验证指纹
    public static final pay.chooser.BizType BIZ_PRE_PAY = new pay.chooser.BizType(933, null, "");
    public static final pay.chooser.BizType BIZ_CONID = new pay.chooser.BizType(940, null, "name_identity");// 实名审核
    public static final pay.chooser.BizType BIZ_AUTO_PAY = new pay.chooser.BizType(941, "auto_pay", "auto_pay");
    public static final pay.chooser.BizType BIZ_MODIFY_PHONE = new pay.chooser.BizType(950, null, "modify_phone");// 修改手机号

    public static final pay.chooser.BizType BIZ_OPEN_H5 = new pay.chooser.BizType(951, null, "open_h5");

    /**
     * Built from UNIVERSALPAY, so this object and BIZ_PREAUTHPAY both follow that constant if it
     * changes.
     */
    public static final pay.chooser.BizType BIZ_UNIVERSALPAY = new pay.chooser.BizType(UNIVERSALPAY, "order", "universalPay");// 统一收银台

    public static final pay.chooser.BizType BIZ_ABROADPAY = new pay.chooser.BizType(ABROADPAY, null, "abroadPay");

    public static final pay.chooser.BizType BIZ_REALNAME_POPO = new pay.chooser.BizType(960, null, "realname_popo");

    // 预授权场景，复用支付接口
    public static final pay.chooser.BizType BIZ_PREAUTHPAY = new pay.chooser.BizType(BizType.UNIVERSALPAY, "order", "preAuthPay");

    public static final pay.chooser.BizType BIZ_DCEP_PAY = new pay.chooser.BizType(BizType.DCEP_PAY, null, "dcepPay");
}
