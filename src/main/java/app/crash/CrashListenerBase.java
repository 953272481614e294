package app.crash;

import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierManager;

import java.util.List;

import app.datacollect.CommonDataPoint;

/**
 * The crash collector's listener for one kind of crash (Java, native, ANR, block): it gets the
 * crash's content, then the logs collected with it.
 */
public abstract class CrashListenerBase {

    /** The log tag and event action of the SDK's crash reports. */
    public String tag = "EpaySdkCrash";

    public abstract void onData(String data, Object info);

    public abstract void handleLogs(List<String> logs);

    /** Reports the crash as an SDK event: the type as its code, the content as its text. */
    public void sendCrashEvent(String crashType, String content) {
        SoldierEvent.EventBuilder builder = new CommonDataPoint();
        builder.setAction(tag).setErrorCode(crashType).setErrorDes(content);
        SoldierManager.report(builder.build());
    }
}
