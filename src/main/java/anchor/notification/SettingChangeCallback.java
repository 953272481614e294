package anchor.notification;

import org.jetbrains.annotations.NotNull;

import app.item.SettingItem;

/**
 * The settingItem parameter is annotated NotNull, so callers must not pass null.
 */
public interface SettingChangeCallback {

    /**
     * 某设置项状态改变
     * @param settingItem 被改变的设置项
     */
    void onSettingChanged(@NotNull SettingItem settingItem);
}
