/*
 * Describes a user's recharge rebate state as parsed from JSON: whether the promotion is active,
 * the rebate per amount, and the user's coupons. addNoSelectCouponItem puts a placeholder entry at
 * index 0 of coupon_list, and getTopCouponItem skips that index, so it expects the entry to be
 * there. getTopCouponItemByInput, getSelectCouponContent and getRebateLabelContent turn a typed
 * amount or a chosen coupon into the coupon to preselect and the text to show. CouponInfoModel
 * formats a coupon's remaining validity.
 */
package com.netease.cc.pay.rebate.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.pay.R;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

public class RechargeRebateInfoModel extends JsonModel {

    public static final int CHAREGE_MIN_AMOUNT = 10; // 最小充值金额

    /**
     * Real coupons have this type; the two placeholder entries built in this class are told apart
     * only by the other two values.
     */
    public static final int COUPON_TYPE_NORMAL = 0;
    public static final int COUPON_TYPE_NO_SELECT = 1;   // 不使用优惠券
    public static final int COUPON_TYPE_NO_USE = 2;   // 当前没有可用的优惠券

    public int code;

    public int state;
    public int amount;
    public int cquan_amount;
    public int coupon_val;

    public String gold_back;

    public String gold_num = "";

    public String quan_frame_desc1 = "";
    @SerializedName("quan_frame_desc1_list")
    public List<String> quanFrameDesc1List = Collections.emptyList();
    @SerializedName("extra_gold_back")
    public List<String> extraGoldBack = Collections.emptyList();

    public String quan_frame_desc2 = "";

    //优惠券使用说明标题
    public String quan_use_title;
    //优惠券使用说明内容
    public String quan_use_desc;

    @SerializedName("show_give_tips")
    public int showGiveTips;

    //用户优惠券信息列表
    public ArrayList<CouponInfoModel> coupon_list;

    //充值信息
    public List<RechargeInfoModel> recharge_info_list;
    public List<RechargeInfoModel> android_recharge_info_list;


    public RechargeExplainInfoModel mobile_quan_use_detail;

    public boolean isShowGiveTips() {
        return showGiveTips == 1;
    }

    /**
     * Returns null for a null selection. The two placeholder types get fixed messages, and any
     * other type gets a message that includes the coupon's gold_back.
     */
    public static String getSelectCouponContent(CouponInfoModel selectItem) {
        String content = null;
        if (selectItem == null) {
            return content;
        }
        if (selectItem.type == COUPON_TYPE_NO_SELECT) {
            content = ResHelper.getString4(R.string.text_recharge_rebate_no_select_coupon1);
        } else if (selectItem.type == COUPON_TYPE_NO_USE) {
            content = ResHelper.getString4(R.string.text_recharge_rebate_no_use_coupon1);
        } else {
            content = ResHelper.getString4(R.string.text_recharge_rebate_coupon_content1,
                    selectItem.gold_back);
        }
        return content;
    }

    /**
     * Does nothing for a null or empty list, so users without coupons get no placeholder. Each
     * call inserts another placeholder, so it belongs once per parsed list.
     */
    public void addNoSelectCouponItem() {
        if (coupon_list == null || coupon_list.size() == 0) {
            return;
        }
        CouponInfoModel noSelectCouponItem = new CouponInfoModel();
        noSelectCouponItem.coupon_id = 0;
        noSelectCouponItem.sn_id = "no_select_coupon";
        noSelectCouponItem.type = COUPON_TYPE_NO_SELECT;
        coupon_list.add(0, noSelectCouponItem);
    }

    public String getRebateLabelContent(long inputChargeValue) {
        String labelContent = "";
        // Every state other than 1 gives an empty label.
        if (state != 1) {
            return labelContent;
        }
        // The input is divided by 1000 with integer division and compared with each entry's
        // amount, so 50000 and 50999 both match amount 50. Values under 10000 never get a label,
        // and the first matching entry wins.
        if (inputChargeValue >= 10000 && !CollectionUtils.isListEmpty(android_recharge_info_list)) {
            for (RechargeInfoModel info : android_recharge_info_list) {
                if (info != null && info.amount == inputChargeValue / 1000) {
                    labelContent = ResHelper.getString4(R.string.text_recharge_rebate_label_cquan1, info.gold_back);
                    break;
                }
            }
        }
        return labelContent;
    }

    /**
     * Index 1 is the first real coupon after the placeholder that addNoSelectCouponItem puts at
     * index 0; a list with one entry or none gives null.
     */
    public CouponInfoModel getTopCouponItem() {
        if (coupon_list == null || coupon_list.size() <= 1) {
            return null;
        }
        return coupon_list.get(1);
    }

    /**
     * Walks coupon_list in order and returns the first normal coupon whose coupon_val is at most
     * the input, so list order decides between several that fit. Example: with [placeholder, val
     * 100, val 50] and input 80, the placeholder and the 100 coupon are skipped and the 50 coupon
     * is returned.
     */
    public CouponInfoModel getTopCouponItemByInput(long inputValue) {
        if (coupon_list == null || coupon_list.size() == 0) {
            return null;
        }
        for (CouponInfoModel info : coupon_list) {
            if (info.type == COUPON_TYPE_NORMAL && inputValue >= info.coupon_val) {
                return info;
            }
        }
        // When no coupon fits, a fresh no-use placeholder is returned, so the result is null only
        // for a null or empty list.
        CouponInfoModel item = new CouponInfoModel();
        item.type = COUPON_TYPE_NO_USE;
        return item;
    }

    @Override
    public String toString() {
        return "RechargeRebateInfoModel{"
                + "code=" + code
                + ", state=" + state
                + ", amount=" + amount
                + ", cquan_amount=" + cquan_amount
                + ", coupon_val=" + coupon_val
                + ", gold_back='" + gold_back + '\''
                + ", gold_num='" + gold_num + '\''
                + ", quan_frame_desc1='" + quan_frame_desc1 + '\''
                + ", quan_frame_desc2='" + quan_frame_desc2 + '\''
                + ", quan_use_title='" + quan_use_title + '\''
                + ", quan_use_desc='" + quan_use_desc + '\''
                + ", recharge_info_list=" + recharge_info_list
                + ", android_recharge_info_list=" + android_recharge_info_list
                + ", coupon_list=" + coupon_list
                + ", mobile_quan_use_detail=" + mobile_quan_use_detail
                + '}';
    }

    public class RechargeInfoModel extends JsonModel {
        public int amount;
        public String gold_back;
    }

    public class RechargeExplainInfoModel extends JsonModel {
        public String title;
        public String desc;
        public String click_desc;
        public String click_url;
    }

    public class CouponInfoModel extends JsonModel {
        //优惠券id
        public int coupon_id;
        //优惠券编码
        public String sn_id = "";
        public int coupon_val;
        public String gold_back = "";
        //优惠券过期时间
        public int expire_time;
        //优惠券索引
        @SerializedName("coupon_idx")
        public int couponIdx;
        //优惠券类型 0=正常优惠券 1=不使用优惠券 2=没有可用的优惠券
        public int type = COUPON_TYPE_NORMAL;

        /**
         * expire_time is in epoch seconds; an expired coupon gives an empty string.
         */
        public String getCouponExpireTime() {
            String time = "";
            long remainTime = expire_time - (System.currentTimeMillis() / 1000);
            if (remainTime <= 0) {
                return time;
            }
            if (remainTime < 60) {
                time = ResHelper.getString4(R.string.text_recharge_rebate_coupon_expire_time_second1, remainTime);
            } else if (remainTime < 3600) {
                time = ResHelper.getString4(R.string.text_recharge_rebate_coupon_expire_time_minute1, remainTime / 60, remainTime % 60);
            } else {
                // From one hour on, only hours and minutes are shown and days are not split off:
                // 90000 seconds reads as 25 hours, 0 minutes, and 7384 reads as 2 hours, 3
                // minutes.
                int tRemain = (int) remainTime;
                int hour = tRemain / 3600;
                int minute = tRemain % 3600 / 60;
                time = ResHelper.getString4(
                        R.string.text_recharge_rebate_coupon_expire_time_hour1, hour, minute);
            }
            return time;
        }

    }
}
