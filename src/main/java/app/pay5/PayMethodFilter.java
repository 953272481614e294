/*
 * Turns recharge-way models into PayMethodItem rows and keeps only the ALIPAY, WXPAY and HUA_BEI
 * methods, in input order.
 */
package app.pay5;

import androidx.annotation.NonNull;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.pay.core.CcPayMethod;
import com.netease.cc.pay.pageinfo.RechargewayJModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选listModel出来
 */
public class PayMethodFilter {

    private boolean isLoggedIn() {
        return UserConfig.getLoginType() != 0;
    }

    public List<PayMethodItem> toItems(@NonNull List<RechargewayJModel> list) {
        List<PayMethodItem> items = new ArrayList<>();
        // Models whose payId matches no CcPayMethod get a null method and are dropped here.
        for (RechargewayJModel i : list) {
            PayMethodItem item = PayMethodItem.fromModel(i);
            CcPayMethod v = item.method;
            if (v == CcPayMethod.ALIPAY ||
                    v == CcPayMethod.WXPAY ||
                    v == CcPayMethod.HUA_BEI) {
                // A second item is built from the same model, so the one checked above is
                // discarded.
                items.add(PayMethodItem.fromModel(i));
            }
        }
        return items;
    }
}
