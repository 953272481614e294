/*
 * Holds the rebate result after a successful recharge; RechargeSuccessDialogFragment builds its
 * reward cells from these counts and compares the gold counts with their thresholds to choose its
 * highlighted layout.
 */
package com.netease.cc.pay.rebate.model;

import com.netease.cc.utils.JsonModel;

/**
 * 充值返利成功信息
 */
public class RechargeRebateSuccessModel extends JsonModel {

    public int coupon_id;

    public int coupon_val;

    /**
     * 充值返利 C券数
     */
    public int cquan_amount;

    public int code;

    /**
     * 本次充值返金锭数
     */
    public int gold_back_num;
    /**
     * 返金锭数达到该值时显示特殊样式
     */
    public int gold_frame_threshold;

    public int current_gold_back_num;

    /**
     * current_gold_back_num 达到该值时显示特殊样式
     */
    public int current_frame_threshold;

    public int chose_coupon_id;
}
