/*
 * Holds a single constant: the view name string for the hot-word view.
 */
package audio;

import org.jetbrains.annotations.NotNull;

public final class SolneNiaConstants  {

    @NotNull
    public static final String HOT_WORD_VIEW_NAME = "SolneNiaHotWordView";

}
