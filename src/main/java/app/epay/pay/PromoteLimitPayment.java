/*
 * Pay option built from a PromoteLimitDto that always reports itself unavailable and takes its
 * checked state from payInfo's selected flag.
 */
package app.epay.pay;

import app.cashier.BasePayOption;

import com.netease.epay.sdk.base_pay.model.HomeData;

public class PromoteLimitPayment extends BasePayOption {

    public PromoteLimitPayment(HomeData data, HomeData.PromoteLimitDto dto,
            String sensorTitleMap) {
        super(data, dto, sensorTitleMap);
        // The count is zeroed only after super() returns, so the base constructor still sees the
        // dto's incoming count.
        dto.setCount(0);
    }

    @Override
    public boolean isChecked() {
        return payInfo.isSelected();
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
