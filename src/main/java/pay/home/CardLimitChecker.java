/*
 * Classifies a card into send-limit type 0, 1 or 2, which PayingStepRouter uses to send type 1
 * straight to SMS verification.
 */
package pay.home;

import android.text.TextUtils;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base_pay.PayConstants;

import java.math.BigDecimal;

public class CardLimitChecker {

    public static int getSendLimitType(Card card) {
        if (card == null)
            return 0;

        // An empty or literal "null" limit means none is set: a card needing no SMS gets 2, any
        // other card falls through to 1.
        if (TextUtils.isEmpty(card.isBankSendLimitAmount) || "null".equals(card.isBankSendLimitAmount)) {
            if (!card.isSmsRequired()) {
                return 2;
            }
        }else{
            BigDecimal limitAmount = new BigDecimal(card.isBankSendLimitAmount);
            BigDecimal compareNum = PayConstants.getNewDiscountAmount(false);
            // Example: limit "100" against a compared amount of 150 gives 1, against 50 gives 2; a
            // non-numeric limit makes new BigDecimal throw NumberFormatException.
            return compareNum.compareTo(limitAmount) >= 0 ? 1 : 2;
        }

        return 1;
    }
}
