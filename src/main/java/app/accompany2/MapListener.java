/*
 * Listener interface that receives a non-null string-to-string map, passed in as header.
 */
package app.accompany2;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public interface MapListener {

    void onMapReceived(@NotNull HashMap<String,String> header);
}
