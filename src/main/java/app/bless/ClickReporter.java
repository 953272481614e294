/*
 * Single reporter for one page, fixed by its page name and category, whose two track methods each
 * send one fixed click event through the base class's event builder; the private constructor keeps
 * INSTANCE the only object.
 */
package app.bless;

import org.jetbrains.annotations.NotNull;

public final class ClickReporter extends app.stats2.ClickReporter {

    @NotNull
    public static final ClickReporter INSTANCE = new ClickReporter();

    @NotNull
    @Override
    public String getPageName() {
        return "326011";
    }

    @NotNull
    @Override
    public String getPageCategory() {
        return "N13521";
    }

    @NotNull
    private static final String clickEventTen = "clk_new_11_3_10";

    @NotNull
    private static final String clickEventNine = "clk_new_11_3_9";

    private ClickReporter() {
        // 屏蔽构造函数
    }

    public final void trackClickTen() {
        eventBuilderFor(clickEventTen).send();
    }

    public final void trackClickNine() {
        eventBuilderFor(clickEventNine).send();
    }
}
