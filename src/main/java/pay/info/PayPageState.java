/*
 * View state for the pay page. Each show flag pairs with the amount or text it controls,
 * realPayAmount holds the final amount, and the account fields drive the switch-account row.
 */
package pay.info;

import androidx.annotation.ColorInt;

import java.math.BigDecimal;

import com.netease.epay.sdk.base_pay.ResourceIds;

public class PayPageState {

    @ColorInt
    public int discountColor = 0;

    public boolean showOrderAmount;
    public BigDecimal orderAmount;

    public boolean showUnionDiscount;
    public String unionDiscountDesc;

    public boolean showDiscount;
    public String discountDesc;
    public BigDecimal discountAmount;

    public boolean showPrePay;
    public BigDecimal prePayAmount;

    public boolean showInstallmentInfo;
    public String installmentInfo;
    public String installmentDetail;

    public BigDecimal realPayAmount;

    public String currentAccount;
    public boolean showSwitchAccount = false;
    public String switchAccountDesc;
    /**
     * Defaults to the standard arrow drawable, while showSwitchAccount and canSwitchAccount both
     * start false.
     */
    public int switchAccountArrowRes = ResourceIds.Drawables.switchAccountArrow;
    public boolean canSwitchAccount = false;
    public boolean discountSelected;
    public String bankCardDesc;
    public String ebankCardLabel;

    public boolean showPaySelectorVisible;
}
