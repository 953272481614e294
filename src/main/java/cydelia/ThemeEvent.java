/*
 * Carries a CydeLia theme over the EventBus. postTheme wraps the theme in a new event whose
 * applied flag starts false and posts it on the default bus.
 */
package cydelia;

import androidx.annotation.NonNull;

import com.netease.cc.roomdata.cydelia.theme.CydeLia;

import org.greenrobot.eventbus.EventBus;

/**
 * 主题变化事件
 */
public class ThemeEvent {

    public boolean applied = false;

    @NonNull
    public CydeLia theme;

    public ThemeEvent(@NonNull CydeLia theme) {
        this.theme = theme;
    }

    public static void postTheme(@NonNull CydeLia theme) {
        EventBus.getDefault().post(new ThemeEvent(theme));
    }
}
