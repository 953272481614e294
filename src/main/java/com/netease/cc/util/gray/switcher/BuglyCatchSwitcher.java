/*
 * A gray switch that lists only process start as its fetch timing. fetchSwitch sends a business
 * report request keyed by BUSINESS_ID and parses the reply into a GrayResponseBean. A successful
 * reply passes data.isNewRule to updateGraySwitch, while an unsuccessful one only logs msg. The
 * switch description is empty.
 */
package com.netease.cc.util.gray.switcher;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.BeanResponseCallback;
import com.netease.cc.util.HttpApi;
import com.netease.cc.util.gray.manager.GrayFetchTiming;

public class BuglyCatchSwitcher extends BaseGrayFuncitonSwitcher {

    private static String TAG = "BuglyCatchSwitcher";
    private static final String BUSINESS_ID = "bugly_swith_flag";
    public static boolean currentStatus = false;

    @Override
    public GrayFetchTiming[] getFetchTiming() {
        return new GrayFetchTiming[]{GrayFetchTiming.START_PROCESS};
    }

    @Override
    public void fetchSwitch() {
        HttpApi.reportBusiness("", BUSINESS_ID, new BeanResponseCallback<GrayResponseBean>(GrayResponseBean.class) {
            @Override
            public void onResponse(GrayResponseBean response, int id) {
                if (!response.successful()) {
                    Logger.warn(TAG, "error: %s ", response.msg);
                } else {
                    // Only the is_new_rule flag from data is used here; code, time and why are not
                    // read.
                    BuglyCatchSwitcher.this.updateGraySwitch(response.data.isNewRule);
                }
            }
        });
    }

    @Override
    public String getSwitchDesc() {
        return "";
    }
}
