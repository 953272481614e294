/*
 * Holds constant click-event key strings that share one prefix and differ only in their trailing
 * number, running from 22 to 27.
 */
package app.game.hotword;

import org.jetbrains.annotations.NotNull;

public final class ClickTrackingKeys {
    @NotNull
    public static final String CLICK_EVENT_KEY_27 = "clk_new_11_4_27";
    @NotNull
    public static final String CLICK_EVENT_KEY_26 = "clk_new_11_4_26";
    @NotNull
    public static final String CLICK_EVENT_KEY_25 = "clk_new_11_4_25";
    @NotNull
    public static final String CLICK_EVENT_KEY_24 = "clk_new_11_4_24";
    @NotNull
    public static final String CLICK_EVENT_KEY_23 = "clk_new_11_4_23";
    @NotNull
    public static final String CLICK_EVENT_KEY_22 = "clk_new_11_4_22";
}
