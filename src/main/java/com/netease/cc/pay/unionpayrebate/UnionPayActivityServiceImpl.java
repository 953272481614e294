/*
 * Serves the activity entry's switch and texts from online configuration, passing a bundled string
 * resource as the default for each text, and keeps the tab-tip-shown flag through
 * UnionPayActConfigImpl so isEnabled can combine it with the switch.
 */
package com.netease.cc.pay.unionpayrebate;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.pay.R;

import javax.inject.Inject;

import app.util6.ResHelper;

import app.services.UserSessionService;

/**
 * 云闪付入口UI的显示状态，以 UserSessionService 注册：isExpired 为活动开关，getToken 为充值入口旁的提示。
 */
public class UnionPayActivityServiceImpl implements UserSessionService {
    public static final String TAG = "UnionPayActivityService";

    @Inject
    public UnionPayActivityServiceImpl() {}

    @Override
    public boolean isEnabled() {
        // True only while the online switch is on and the tab tip has not been recorded as shown.
        // clearSession turns it off for good.
        return isExpired() && !UnionPayActConfigImpl.getIsShownUnionPayActivityTabTip();
    }

    @Override
    public boolean isExpired() {
        // Defaults to false, so the entry stays off until the online key is set; each call reads
        // the configuration again and logs the result.
        boolean isDisplayUnionPayActivity = OnlineAppConfig.getBooleanValue("union_pay_activity_tip_on", false);
        Logger.verbose(TAG, "isDisplayUnionPayActivity %s ", isDisplayUnionPayActivity);
        return isDisplayUnionPayActivity;
    }

    @Override
    public String getAccountId() {
        // getAccountId, getToken and getLoginType all follow this pattern: one configuration key,
        // with the matching resource string as the fallback.
        return OnlineAppConfig.getDBValue("label_union_pay_activity_tip", ResHelper.getString4(R.string.label_union_pay_activity_tip));
    }

    @Override
    public String getToken() {
        return OnlineAppConfig.getDBValue("tip_union_pay_activity_recharge_right", ResHelper.getString4(R.string.tip_union_pay_activity_recharge_right));
    }

    @Override
    public void clearSession() {
        UnionPayActConfigImpl.setIsShownUnionPayActivityTabTip(true);
    }

    @Override
    public String getLoginType() {
        return OnlineAppConfig.getDBValue("tip_union_pay_activity_tab", ResHelper.getString4(R.string.tip_union_pay_activity_tab));
    }
}
