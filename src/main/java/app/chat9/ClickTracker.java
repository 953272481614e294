/*
 * A single instance that reports three fixed click events, all under the same page name and
 * category supplied to the ClickReporter base. Each report method builds the event for its code
 * and sends it at once.
 */
package app.chat9;

import app.stats2.ClickReporter;

import org.jetbrains.annotations.NotNull;

/**
 * 点击埋点统计
 */
public final class ClickTracker extends ClickReporter {

    @NotNull
    public static final ClickTracker INSTANCE = new ClickTracker();
    /**
     * Event codes are passed unchanged to eventBuilderFor; their values are not interpreted here.
     */
    private static final String EVENT_CODE_FIRST = "clk_new_4_27_6";
    private static final String EVENT_CODE_SECOND = "clk_new_1_10_12";
    private static final String EVENT_CODE_THIRD = "clk_new_11_4_6";

    private ClickTracker() {
    }


    public final void reportFirst(){
        eventBuilderFor(EVENT_CODE_FIRST).send();
    }
    public final void reportSecond(){
        eventBuilderFor(EVENT_CODE_SECOND).send();

    }  public final void reportThird(){
        eventBuilderFor(EVENT_CODE_THIRD).send();

    }


    @Override
    @NotNull
    public String getPageName() {
        // Returned for every event this tracker sends, together with getPageCategory.
        return "320743";
    }


    @Override
    @NotNull
    public String getPageCategory() {
        return "N13521";
    }
}
