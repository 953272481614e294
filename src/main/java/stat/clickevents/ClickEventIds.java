/*
 * Holds nine click-event id strings that share one prefix and differ only by their trailing
 * number. They are used as constants alone.
 */
package stat.clickevents;

public class ClickEventIds {

    public static final String CLICK_EVENT_1 = "clk_new_4_30_1";
    public static final String CLICK_EVENT_2 = "clk_new_4_30_2";
    public static final String CLICK_EVENT_3 = "clk_new_4_30_3";

    public static final String CLICK_EVENT_4 = "clk_new_4_30_4";
    public static final String CLICK_EVENT_5 = "clk_new_4_30_5";

    public static final String CLICK_EVENT_6 = "clk_new_4_30_6";

    public static final String CLICK_EVENT_7 = "clk_new_4_30_7";

    public static final String CLICK_EVENT_8 = "clk_new_4_30_8";
    public static final String CLICK_EVENT_9 = "clk_new_4_30_9";

    /**
     * Private so the class is used only for its constants and never instantiated.
     */
    private ClickEventIds() {

    }
}
