/*
 * Holds one private fragment tag constant with the same text as ChangeChannelTags.
 */
package dialog.inject;

import org.jetbrains.annotations.NotNull;

public final class DialogFragmentTags {
    @NotNull
    private static final String FRAGMENT_TAG = "ChangeChannelDialogFragment";
}
