/*
 * A callback interface that receives one key and its string value per call.
 */
package listener;

public interface KeyValueListener {
    void onKeyValue(String key, String value);
}
