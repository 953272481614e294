/*
 * Callback with a single method that receives a non-null string tag.
 */
package app.zenrator.adapter;

import org.jetbrains.annotations.NotNull;

public interface StringCallback {
    void accept(@NotNull String tag) ;
}
