/*
 * Reports click events from callers. trackClick builds an event from the caller's event id,
 * module, name and two info objects, tags it with page code G7603 and id 303028, and sends it. The
 * instance returns the same code and id as its page category and page name.
 */
package app.log3;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ClickReporter;
import app.stats2.ReportInfo;

public class CardClickTracker extends ClickReporter {
    private static final String APP_ID_303028 = "303028";

    private static CardClickTracker INSTANCE = new CardClickTracker();

    public static final String CLICK_NEW_12_2_1 = "clk_new_12_2_1";
    public static final String CLICK_MOB_4_45 = "clk_mob_4_45";
    public static final String CLICK_NEW_5_4_34 = "clk_new_5_4_34";

    public static void trackClick(
            String event, String module, String name, ReportInfo mainInfo, ReportInfo otherInfo
    ) {
        ClickEventJsonBuilder.newBuilderForEvent(event)
                .addCommonInfo()
                .addEventClassify(module, name, "点击")
                .addMainInfo(mainInfo)
                .addOtherInfo(otherInfo)
                .addLogFromPage(TrackingIds.CODE_G7603, APP_ID_303028)
                .send();
    }

    @Override
    public String getPageCategory() {
        return TrackingIds.CODE_G7603;
    }

    @Override
    public String getPageName() {
        return APP_ID_303028;
    }
}
