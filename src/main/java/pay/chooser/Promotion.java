/*
 * Describes one promotion offer. getPromotionAmountDecimal turns the string amount into a
 * BigDecimal and gives 0.00 for RANDOM promotions.
 */
package pay.chooser;

import android.text.TextUtils;

import app.util4.ErrorReporter;

import java.math.BigDecimal;

public class Promotion {
    public String promotionId;
    public String promotionName;
    public String promotionAmount;
    public String promotionType;
    public String deadline;
    public String msg;
    public boolean isMark;

    public String tag;
    public String showMsg;
    /**
     * 优惠券使用说明
     */
    public String couponDesc;

    public static final String RANDOM = "RANDOM";

    public BigDecimal getPromotionAmountDecimal() {
        BigDecimal amountDecimal = new BigDecimal("0.00");
        if (isRandom()) {
            return amountDecimal;
        }
        // A null or malformed amount is reported under code EP0132, and 0.00 is returned in its
        // place; for example, "5.50" parses to 5.50 and "abc" gives 0.00.
        try {
            amountDecimal = new BigDecimal(promotionAmount);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0132");
        }
        return amountDecimal;
    }

    public boolean isRandom() {
        return TextUtils.equals(RANDOM, promotionType);
    }
}
