/*
 * Inflates the deduction area of the pay screen and tracks whether the coupon and precard
 * deductions stay selected. bindView shows each row only when its amount string is non-empty, and
 * each shown row starts selected. A click on a row flips its flag and its icon. bindView also
 * copies the voucher, promotion and hongbao ids from the deduction detail. The getters expose the
 * coupon-linked ids only while the coupon row is still selected, so callers read them after
 * bindView and after the user's last toggle.
 */
package app.pay;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.pay.R;

import pay.info.DeductionSummary;

public class DeductionViewHolder {

    private ImageView couponIcon;
    private View couponView;
    /**
     * True from bindView onward when a coupon amount exists. It stays false when the row is
     * hidden, which makes the coupon getters return null.
     */
    private boolean couponSelected;
    private ImageView precardIcon;
    private View precardView;
    private boolean precardSelected;

    private boolean hasRandomPromotion = false;

    private String voucherId;
    private String promotionId;
    private String hongbaoIds;

    private String promotionDesc;


    public void bindView(ViewStub stub, DeductionSummary deduction) {
        View deductionView = stub.inflate();

        //优惠券抵扣
        int count = 0;
        // count records how many of the two rows are shown, and the divider between them appears
        // only when it reaches 2.
        if (!TextUtils.isEmpty(deduction.couponDeductionAmount)) {
            count++;
            couponSelected = true;
            couponView = deductionView.findViewById(R.id.sdk_payinfo_coupon);
            couponView.setVisibility(View.VISIBLE);
            couponView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon is chosen from the state before the flip: a selected row switches
                    // to the unselected drawable, and then the flag is inverted.
                    couponIcon.setImageResource(
                            couponSelected ? R.drawable.epaysdk_coupon_unselected : R.drawable.epaysdk_coupon_selected);
                    couponSelected = !couponSelected;
                }
            });
            TextView couponAmount = (TextView) deductionView.findViewById(R.id.sdk_payinfo_couponamount);

            //优惠券抵扣中有随机立减
            DeductionSummary.DeductionDetail detail = deduction.deductionDetail;
            // With a random promotion, the amount text shows the promotion's description instead
            // of the coupon amount. When that description is missing, it shows a fixed string.
            if (detail != null && detail.hasRandomPromotion) {
                hasRandomPromotion = true;
                DeductionSummary.DeductionItem detailPromotions = detail.promotions;
                if (detailPromotions != null && !TextUtils.isEmpty(detailPromotions.amountDesc)) {
                    promotionDesc = deduction.deductionDetail.promotions.amountDesc;
                    couponAmount.setText(promotionDesc);
                } else {
                    couponAmount.setText(R.string.epaysdk_exchange_randompromotion);
                }
            } else {
                couponAmount.setText(deduction.couponDeductionAmount);
            }

            couponIcon = (ImageView) deductionView.findViewById(R.id.sdk_payinfo_coupon_icon);
        }

        //充值卡抵扣
        if (!TextUtils.isEmpty(deduction.precardDeductionAmount)) {
            count++;
            precardSelected = true;
            precardView = deductionView.findViewById(R.id.sdk_payinfo_precard);
            precardView.setVisibility(View.VISIBLE);
            precardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    precardIcon.setImageResource(
                            precardSelected ? R.drawable.epaysdk_coupon_unselected : R.drawable.epaysdk_coupon_selected);
                    precardSelected = !precardSelected;
                }
            });
            TextView precardAmount = (TextView) deductionView.findViewById(R.id.sdk_payinfo_precard_amount);
            precardAmount.setText(deduction.precardDeductionAmount);
            precardIcon = (ImageView) deductionView.findViewById(R.id.sdk_payinfo_precard_icon);
        }

        if (count == 2) {
            View divider = deductionView.findViewById(R.id.sdk_payinfo_coupon_precard_divider);
            divider.setVisibility(View.VISIBLE);
        }

        DeductionSummary.DeductionDetail detail = deduction.deductionDetail;
        if (detail != null) {
            voucherId = detail.vouchers != null ? detail.vouchers.id : null;
            promotionId = detail.promotions != null ? detail.promotions.id : null;
            if (detail.hongbaos != null) {
                StringBuilder sb = new StringBuilder();
                // Joins the hongbao ids with commas and drops the trailing one, so ids a and b
                // give "a,b". An empty list gives an empty string, and a null list leaves
                // hongbaoIds null.
                for (DeductionSummary.DeductionItem item : deduction.deductionDetail.hongbaos) {
                    sb.append(item.id).append(",");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                hongbaoIds = sb.toString();
            }
        }

        if (deductionView != null){
            // Applies the light or dark theme to the inflated view after all rows and texts are
            // set.
            LightDarkSupport.setLightOrDarkMode(deductionView.getContext(), deductionView);
        }
    }

    public String getHongbaoIds() {
        return couponSelected ? hongbaoIds : null;
    }

    public boolean hasPrecardDeduction() {
        return precardSelected;
    }

    /**
     * Reports a random promotion only while the coupon row remains selected.
     */
    public boolean hasPromotion() {
        return couponSelected && hasRandomPromotion;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public String getPromotionId() {
        return couponSelected ? promotionId : null;
    }

    public String getVoucherId() {
        return couponSelected ? voucherId : null;
    }
}
