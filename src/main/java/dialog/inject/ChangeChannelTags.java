/*
 * Holds one private string constant used as a dialog fragment tag.
 */
package dialog.inject;

import org.jetbrains.annotations.NotNull;

public final class ChangeChannelTags {

    @NotNull
    private static final String FRAGMENT_TAG = "ChangeChannelDialogFragment";
}
