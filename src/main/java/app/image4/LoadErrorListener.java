/*
 * Callback interface that reports an error for a url together with an int model value.
 */
package app.image4;

import androidx.annotation.NonNull;

public interface LoadErrorListener {

    void onError(@NonNull String url, int model);
}
