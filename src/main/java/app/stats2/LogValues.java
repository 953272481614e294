/*
 * Static helpers that supply the time, account and session values used by ClickEventJsonBuilder.
 */
package app.stats2;

import app.ui.common.DateUtils2;

import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.config.UserConfig;

import app.util6.AdIdHelper;

import java.text.SimpleDateFormat;

public class LogValues {
    /**
     * One shared SimpleDateFormat, which is not thread-safe, so currentTimeString formats only
     * while holding its lock.
     */
    private static final SimpleDateFormat DATE_FORMAT = DateUtils2.createGmt8Format("yyyy-MM-dd HH:mm:ss");

    public static String currentTimeString() {
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(System.currentTimeMillis());
        }
    }

    public static String getAccountUrs() {
        String urs = UserConfigAccessor.getUserName();
        return AdIdHelper.resolveAdId(urs);
    }

    public static String getAccountCcid() {
        return UserConfigAccessor.getCcid("");
    }

    public static String getSessionId() {
        // Same call and "-2" argument as ClickEventJsonBuilder.addLoginSessionId.
        return UserConfig.getLoginSessionId("-2");
    }

}
