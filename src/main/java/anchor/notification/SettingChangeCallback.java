package anchor.notification;

import org.jetbrains.annotations.NotNull;

import app.item.MenuItem;

/**
 * The item parameter is annotated NotNull, so callers must not pass null.
 */
public interface SettingChangeCallback {

    /**
     * 某设置项被点击
     * @param item 被点击的设置项
     */
    void onItemClick(@NotNull MenuItem item);
}
