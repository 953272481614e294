/*
 * Holds one private string constant, marked as never null.
 */
package wealth.constants;

import org.jetbrains.annotations.NotNull;

public final class WealthIconConstants {
    @NotNull
    private static final String WEALTH_ICON_VIEW_NAME = "WealthIconView";
}
