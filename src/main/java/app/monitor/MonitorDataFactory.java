package app.monitor;

import com.netease.epay.sdk.base.nighthawk.MonitorData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the monitor record of a failed business step: stamped with the current time, with the
 * given error fields. No pay gate is named.
 */
public final class MonitorDataFactory {

    private MonitorDataFactory() {
    }

    public static MonitorData build(String monitorBizType, String errorLevel, String errorCode, String errorMsg) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        MonitorData data = new MonitorData(monitorBizType, null, null, now, false);
        data.errorLevel = errorLevel;
        data.errorCode = errorCode;
        data.errorMsg = errorMsg;
        return data;
    }
}
