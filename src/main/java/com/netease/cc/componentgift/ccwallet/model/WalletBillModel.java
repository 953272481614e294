/*
 * JSON model for one wallet bill entry, holding the raw server fields and the order type codes.
 * WalletBillAdapter uses isValidOrderType to decide whether to fill a row and order_type to choose
 * the amount sign. The month and year of the entry are parsed lazily from update_time with the
 * pattern "yyyy-MM-dd HH:mm:ss". They are cached in private fields, and either getter fills both
 * caches. newInstance builds a partial copy for callers that need a separate object.
 */
package com.netease.cc.componentgift.ccwallet.model;

import com.netease.cc.utils.JsonModel;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import java.util.Calendar;
import java.util.Date;

public class WalletBillModel extends JsonModel {

    // 订单类型
    // 1: 礼物收入
    public static final int ORDER_TYPE_AWARD = 1;
    // 2: 提现
    public static final int ORDER_TYPE_WITHDRAW = 2;
    // 3: 提现手续费
    public static final int ORDER_TYPE_FEE = 3;
    // 6: 逾期退回
    public static final int ORDER_TYPE_OVERDUE_RESTITUTION = 6;
    // 7: 余额逾期
    public static final int ORDER_TYPE_BALANCE_OVERDUE = 7;
    // 8: 后台人工设置
    public static final int ORDER_TYPE_MANUAL_SETTING = 8;

    // 用户ID
    public int uid;
    // 订单ID
    public String orderId;
    // 订单类型
    public int order_type;
    // 订单状态
    public int status;
    // 描述
    public String reason;
    // 交易金额
    public int count;
    // 费用
    public int fee;
    // 交易后账户余额
    public int balance;
    // 已含手续费交易金额
    public int count_withtax;
    // 手续费
    public int tax;
    // 已含手续费交易后账户金额
    public int balance_withtax;
    // 订单来源
    public String source;
    // 该条记录已被查看则为非0
    public int hasRead;
    // 更新时间
    public String update_time;
    // 创建时间
    public String create_time;

    /**
     * A value of 0 means not yet computed. Calendar months start at 0, so January is never treated
     * as cached and is parsed again on each call.
     */
    private int mUpdateTimeMonth;
    private int mUpdateTimeYear;
    /**
     * Public flag that newInstance copies.
     */
    public boolean mIsShowHeader;

    /**
     * A null argument yields a blank model. orderId, reason, hasRead and the cached year are not
     * copied, so the copy works out its year again on first request.
     */
    public static WalletBillModel newInstance(WalletBillModel model) {
        WalletBillModel newModel = new WalletBillModel();
        if (model == null) {
            return newModel;
        }
        newModel.mIsShowHeader = model.mIsShowHeader;
        newModel.mUpdateTimeMonth = model.mUpdateTimeMonth;

        newModel.status = model.status;
        newModel.update_time = model.update_time;
        newModel.create_time = model.create_time;

        newModel.order_type = model.order_type;
        newModel.fee = model.fee;
        newModel.count = model.count;
        newModel.source = model.source;
        newModel.balance = model.balance;

        newModel.uid = model.uid;
        newModel.count_withtax = model.count_withtax;
        newModel.tax = model.tax;
        newModel.balance_withtax = model.balance_withtax;

        return newModel;
    }

    /**
     * Returns Calendar's 0-based month, so an update_time in March gives 2. An empty update_time,
     * or any exception while parsing or setting the time, gives 1, and nothing is cached in those
     * cases.
     */
    public int getUpdateTimeMonth() {
        if (mUpdateTimeMonth > 0) {
            return mUpdateTimeMonth;
        }
        if (StringUtils.isEmpty(update_time)) {
            return 1;
        }

        Calendar calendar;
        try {
            calendar = DateUtils2.createCalendar();
            calendar.setTime(DateUtils2.parseDateOrNull(update_time, "yyyy-MM-dd HH:mm:ss"));
            mUpdateTimeMonth = calendar.get(Calendar.MONTH);
            mUpdateTimeYear = calendar.get(Calendar.YEAR);

            return mUpdateTimeMonth;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * The emptiness test reads create_time, while the parse reads update_time. If the parse fails,
     * the result is 1970 and nothing is cached.
     */
    public int getUpdateTimeYear() {
        if (mUpdateTimeYear > 0) {
            return mUpdateTimeYear;
        }
        if (StringUtils.isEmpty(create_time)) {
            return 1970;
        }

        try {
            Calendar calendar = DateUtils2.createCalendar();
            calendar.setTime(DateUtils2.parseDateOrNull(update_time, "yyyy-MM-dd HH:mm:ss"));
            mUpdateTimeMonth = calendar.get(Calendar.MONTH);
            mUpdateTimeYear = calendar.get(Calendar.YEAR);

            return mUpdateTimeYear;
        } catch (Exception e) {
            return 1970;
        }
    }

    /**
     * Accepts exactly the six named codes 1, 2, 3, 6, 7 and 8. Any other value, such as 4 or 5, is
     * rejected.
     */
    public boolean isValidOrderType() {
        return order_type == ORDER_TYPE_AWARD ||
                order_type == ORDER_TYPE_WITHDRAW ||
                order_type ==ORDER_TYPE_FEE ||
                order_type ==ORDER_TYPE_OVERDUE_RESTITUTION ||
                order_type ==ORDER_TYPE_BALANCE_OVERDUE ||
                order_type ==ORDER_TYPE_MANUAL_SETTING;
    }
}
