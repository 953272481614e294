/*
 * Holds one private constant label that is reachable only inside this class.
 */
package app.search;

import org.jetbrains.annotations.NotNull;

public final class SearchConstants {

    @NotNull
    private static final String label = "游戏语音搜索结果";
}
