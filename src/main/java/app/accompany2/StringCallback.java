/*
 * Callback interface that delivers a single non-null string result through onResult.
 */
package app.accompany2;

import org.jetbrains.annotations.NotNull;

public interface StringCallback {
    void onResult(@NotNull String position);
}
