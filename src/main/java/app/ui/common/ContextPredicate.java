/*
 * Yes-or-no test on a Context, which callers may pass as null.
 */
package app.ui.common;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

public interface ContextPredicate {
    boolean accept(@Nullable Context context);
}
