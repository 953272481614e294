package app.cydelia;

import androidx.annotation.Nullable;

import com.netease.cc.roomdata.cydelia.theme.CydeLia;

/**
 * Implemented by adapters and view holders that CydeLiaHelper restyles in place when the theme
 * changes.
 */
public interface ThemeChangeListener {
    /**
     * UI切换主题时更新UI回调
     *
     * @param theme 当前选中主题，当为null时，表示无的theme
     */
    void onThemeChanged(@Nullable CydeLia theme);
}
