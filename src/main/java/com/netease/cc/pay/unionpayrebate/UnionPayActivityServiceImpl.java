package com.netease.cc.pay.unionpayrebate;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.pay.R;

import javax.inject.Inject;

import app.util6.ResHelper;

import service.UnionPayActivityService;

/**
 * 云闪付入口UI的显示状态
 */
public class UnionPayActivityServiceImpl implements UnionPayActivityService {
    public static final String TAG = "UnionPayActivityService";

    @Inject
    public UnionPayActivityServiceImpl() {}

    @Override
    public boolean shouldShowTabTip() {
        // True only while the online switch is on and the tab tip has not been recorded as shown.
        // setTabTipShown turns it off for good.
        return isDisplayUnionPayActivity() && !UnionPayActConfigImpl.getIsShownUnionPayActivityTabTip();
    }

    @Override
    public boolean isDisplayUnionPayActivity() {
        // A missing key counts as off.
        boolean isDisplayUnionPayActivity = OnlineAppConfig.getBooleanValue("union_pay_activity_tip_on", false);
        Logger.verbose(TAG, "isDisplayUnionPayActivity %s ", isDisplayUnionPayActivity);
        return isDisplayUnionPayActivity;
    }

    @Override
    public String getActivityTipLabel() {
        // Text from online config wins, and the bundled string is used when the key is absent.
        return OnlineAppConfig.getDBValue("label_union_pay_activity_tip", ResHelper.getString4(R.string.label_union_pay_activity_tip));
    }

    @Override
    public String getRechargeRightTip() {
        return OnlineAppConfig.getDBValue("tip_union_pay_activity_recharge_right", ResHelper.getString4(R.string.tip_union_pay_activity_recharge_right));
    }

    @Override
    public void setTabTipShown() {
        UnionPayActConfigImpl.setIsShownUnionPayActivityTabTip(true);
    }

    @Override
    public String getTabTip() {
        return OnlineAppConfig.getDBValue("tip_union_pay_activity_tab", ResHelper.getString4(R.string.tip_union_pay_activity_tab));
    }
}
