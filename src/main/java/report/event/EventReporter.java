/*
 * Sends page-event reports through a single private instance. Each public static method builds a
 * report with buildReport and sends it at once.
 */
package report.event;

import app.stats2.ClickEventJsonBuilder;

public class EventReporter {
    public static final String CLICK_EVENT = "";
    private static final String CLOSE_EVENT = "";
    /**
     * Sole instance; the private constructor stops any other from being made.
     */
    private static EventReporter INSTANCE = new EventReporter();
    private static final String OPEN_EVENT = "";
    private static final String EXIT_EVENT = "";
    private static final String SWITCH_EVENT = "";
    private static final String SHOW_EVENT = "";
    private static final String TAP_EVENT = "";

    private EventReporter() {
    }

    public static void reportClick() {
        INSTANCE.buildReport("").send();
    }

    public static void reportClose() {
        INSTANCE.buildReport("").send();
    }

    public static void reportExit() {
        INSTANCE.buildReport("").send();
    }

    public static void reportOpen() {
        INSTANCE.buildReport("").send();
    }

    public static void reportShow() {
        INSTANCE.buildReport("").send();
    }

    public static void reportSwitch() {
        INSTANCE.buildReport("").send();
    }

    /**
     * Chains event name, common info, main info pairs and log-from-page source on a
     * ClickEventJsonBuilder; callers must call send on the result.
     */
    private ClickEventJsonBuilder buildReport(String paramString) {
        return ClickEventJsonBuilder.newBuilderForEvent(paramString).addCommonInfo().addMainInfoPairs("", "").addLogFromPage("", "");
    }
}
