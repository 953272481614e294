/*
 * Callback interface that delivers a non-null map of string keys to string values through
 * onResult.
 */
package app.accompany2;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public interface MapCallback {
    void onResult(@NotNull HashMap<String, String> header);
}
