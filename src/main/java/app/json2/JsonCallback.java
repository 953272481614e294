/*
 * Declares a callback that receives a JSON object, which may be null.
 */
package app.json2;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface JsonCallback {
    void onJsonReceived(@Nullable final JSONObject json);
}
