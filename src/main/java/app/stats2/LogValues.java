package app.stats2;

import app.ui.common.DateUtils2;

import com.netease.cc.common.config.AccountConfig;

import app.util6.AdIdHelper;

import java.text.SimpleDateFormat;

public class LogValues {
    private static final SimpleDateFormat DATE_FORMAT = DateUtils2.createGmt8Format("yyyy-MM-dd HH:mm:ss");

    public static String currentTimeString() {
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(System.currentTimeMillis());
        }
    }

    public static String getAccountUrs() {
        String urs = AccountConfig.getUrs();
        return AdIdHelper.resolveAdId(urs);
    }

    public static String getAccountCcid() {
        return AccountConfig.getCcidOr("");
    }

    public static String getSessionId() {
        return AccountConfig.getSessionIdOr("-2");
    }

}
