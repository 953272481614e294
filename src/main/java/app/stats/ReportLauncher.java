/*
 * Posts two click-tracking events: a room event carrying source and target ids, and a startup
 * event.
 */
package app.stats;

import app.log3.TrackingIds;

import app.stats2.ClickEventJsonBuilder;

import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.library.businessutil.dm.ClickEventBuilder;

public class ReportLauncher {
    public static final String DEFAULT_TAG = "";
    /**
     * Joined once when the class loads and reused as the log-from value of every reportEvent.
     */
    private static final String sharedKey = TrackingIds.join("", "");

    public static void reportEvent(int from, int to) {
        // Adds common params, then room ids 1, from and to, before posting.
        new ClickEventBuilder().setId("").buildBasicWithVersion()
                .append2(BusinessUtil.getCommonParams())
                .setRoom2Ids(1, from, to)
                .putInfo(DEFAULT_TAG)
                .putLogFrom(sharedKey)
                .buildAndPost();
    }

    public static void reportStartup() {
        ClickEventJsonBuilder.newBuilderForEvent("")
                .addCommonInfo()
                .addEventClassify("", "", "")
                .addLogFromPage("", "")
                .send();

    }

}
