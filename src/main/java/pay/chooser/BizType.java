/*
 * Pairs a numeric business type with a network request value and a description. getReqVal returns
 * the fixed value modifyPwd in place of the stored value when the forget-password flag is set.
 */
package pay.chooser;

public class BizType {
    private int type;
    private String epayNetReqVal;
    private String dataPointDesp;
    /**
     * Default instance with type -2, no request value and the description "unknown".
     */
    public static BizType ORIGINAL_BIZ = new BizType(-2, null, "unknown");

    private final static String FORGET_PWD_BIZ_VAL = "modifyPwd";

    public BizType(int type, String epayNetReqVal, String dataPointDesp) {
        this.type = type;
        this.epayNetReqVal = epayNetReqVal;
        this.dataPointDesp = dataPointDesp;
    }

    public String getDesp() {
        return dataPointDesp;
    }

    public int getType() {
        return type;
    }

    public String getReqVal(boolean isForgetPwd) {
        if (isForgetPwd) {
            return FORGET_PWD_BIZ_VAL;
        }
        return epayNetReqVal;
    }
}
