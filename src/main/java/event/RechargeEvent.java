package event;

import com.netease.cc.pay.rebate.model.RechargeRebateInfoModel;

/**
 * Recharge rebate changes posted by RechargeRebateManager and the coupon picker: 1 rebate info
 * loaded, 2 activity info loaded, 3 a coupon chosen (coupon may be null), 4 a rebate result
 * arrived.
 */
public class RechargeEvent {
    public final int type;
    public final RechargeRebateInfoModel.CouponInfoModel coupon;

    public RechargeEvent(int type) {
        this(type, null);
    }

    public RechargeEvent(int type, RechargeRebateInfoModel.CouponInfoModel coupon) {
        this.type = type;
        this.coupon = coupon;
    }
}
