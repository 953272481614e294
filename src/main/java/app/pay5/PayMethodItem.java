/*
 * Represents a payment-method row built from a RechargewayJModel. fromModel copies its display
 * fields, resolves the local CcPayMethod by payId and keeps the model for gate lookups. selected
 * is UI state that is never copied.
 */
package app.pay5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.pay.core.CcPayMethod;
import com.netease.cc.pay.pageinfo.RechargewayJModel;

/**
 * 支付方式
 */
public class PayMethodItem {

    /**
     * 支付方式
     */
    public CcPayMethod method;

    /**
     * 支付方式Id
     */
    @NonNull
    public String payId;

    /**
     * 名字
     */
    public String name;

    /**
     * logo
     */
    public String logo;

    /**
     * May be null; hasTips reports false for whatever StringUtils.isEmpty flags.
     */
    @Nullable
    public String tips;

    /**
     * 推荐文案
     */
    @Nullable
    public String recommend = "";

    /**
     * 关联的支付方式
     */
    @NonNull
    public RechargewayJModel rechargeWay;

    /**
     * 是否被选中了
     */
    public boolean selected;

    public String getPayGate() {
        return rechargeWay.paygate;
    }

    public String getSubGate() {
        return rechargeWay.subgate;
    }

    public boolean hasTips() {
        return !StringUtils.isEmpty(tips);
    }

    /**
     * Rebuilds from the model rather than cloning fields, so selected returns to false and any
     * field edits made on the original are lost.
     */
    public static PayMethodItem copy(PayMethodItem item) {
        return fromModel(item.rechargeWay);
    }

    public static PayMethodItem fromModel(RechargewayJModel model) {
        PayMethodItem item = new PayMethodItem();

        item.rechargeWay = model;
        // Only name is defaulted here; recommend takes the model value even when it is null,
        // replacing its "" default.
        item.name = model.name == null ? "" : model.name;
        item.tips = model.tips;
        item.logo = model.logo;
        item.payId = model.payId;
        item.recommend = model.recommend;

        // The first constant in declaration order whose isIdEqual matches wins; if none matches,
        // method stays null and is logged below.
        for (CcPayMethod m : CcPayMethod.values()) {
            if (m.isIdEqual(item.payId)) {
                item.method = m;
                break;
            }
        }
        if (item.method == null) {
            Logger.info("PAY_UI", "没有找到本地对应的 PayMethod %s", item.payId);
        }

        return item;
    }
}
