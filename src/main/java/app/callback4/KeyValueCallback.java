package app.callback4;

import androidx.annotation.NonNull;

/**
 * 定义一个回调接口
 */
public interface KeyValueCallback {

    /**
     * @param key   key
     * @param value value
     */
    void onPropertySet(@NonNull String key, @NonNull String value, Object extra);
}
