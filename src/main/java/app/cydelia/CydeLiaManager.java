/*
 * Resolves and caches the room's dark or light CydeLia theme and tracks an override supplied
 * through theme events. The constructor registers the instance with the event bus. Its main-thread
 * handlers record applied ThemeEvents as the override and, on a game type change, store the
 * dark/light choice in the channel controller. resolveTheme returns the override first, otherwise
 * a cached theme built once from resolveDarkTheme; reset() clears both so the next lookup
 * re-derives them. applyTheme either posts a ThemeEvent for a different scheme or notifies the
 * cached theme of its own.
 */
package app.cydelia;

import android.content.Context;

import androidx.annotation.NonNull;

import app.selradex.playtype.PlayTypeChecks;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.config.UIModeConfig;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;

import room.gametype.GameCategoryUtil;

import cydelia.ThemeEvent;

import lordenor.gametype.GameTypeEvent;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间背景主题处理
 */
public class CydeLiaManager {
    private static final String TAG = "CydeLiaManager";

    /**
     * Cached room theme; once built, its dark/light choice stays until reset().
     */
    private CydeLia theme;
    @Nullable
    private CydeLia overrideTheme;

    public CydeLiaManager() {
        EventBusRegisterUtil.register(this);
    }

    /**
     * 判断当前房间的主题
     *
     * @return true - dark theme; false - light theme;
     */
    public static boolean isDarkThemeActive() {
        Context topActivity = AppContext2.getTopActivity();
        return resolveDarkTheme(topActivity);
    }

    public static boolean resolveDarkTheme(Context context) {
        // Outside a room with a channel the result is light, whatever the system UI mode.
        if (!ChannelDataController.getInstance().hasRoomAndChannel()) {
            return false;
        }

        /* 特定房间类型固定使用深色主题 */
        if (GameCategoryUtil.isAudioRoom() || GameCategoryUtil.isCurrentFunLive() || PlayTypeChecks.isTypeEleven(ChannelDataController.getInstance().getRoomMode())) {
            return true;
        }

        return UIModeConfig.isDarkMode();
    }

    /**
     * save theme value to cache
     *
     */
    public static void saveThemeSetting() {
        Boolean isDarkTheme = isDarkThemeActive();
        ChannelDataController.getInstance().setChannelKey(isDarkTheme ? "dark" : "light");
    }

    public void reset() {
        theme = null;
        overrideTheme = null;
    }

    /**
     * 获取当前主题的快捷方式，等同于 {@link #resolveTheme(Context)} + {@link AppContext2#getTopActivity()}
     *
     * @return 当前房间有效主题
     */
    @NonNull
    public CydeLia getTheme() {
        return resolveTheme(AppContext2.getTopActivity());
    }

    /**
     * 获取当前应该有的主题
     *
     * @param context 上下文参数
     *
     * @return 当前房间有效主题
     */
    @NonNull
    public CydeLia resolveTheme(Context context) {
        if (overrideTheme != null) {
            return overrideTheme;
        }

        // Example: in an audio room resolveDarkTheme returns true, so the cache becomes a "dark"
        // theme and later calls return it even if the UI mode changes.
        if (theme == null) {
            theme = new CydeLia(resolveDarkTheme(context) ? "dark" : "light");
        }
        return theme;
    }


    public void applyTheme(String colorScheme) {
        Logger.info(TAG, "theme = %s", colorScheme);
        // Creates the cached room theme if it has not been resolved yet, even when an override is set.
        if (this.theme == null) {
            this.theme = new CydeLia(resolveDarkTheme(AppContext2.getTopActivity()) ? "dark" : "light");
        }
        boolean hasScheme = StringUtils.isNotEmpty(colorScheme);
        if (hasScheme) {
            // A scheme equal to the cached theme's own value is not re-posted; the cached theme is
            // notified directly instead.
            if (!colorScheme.equals(this.theme.getTheme())) {
                //临时应用当前房间的主题
                ThemeEvent.postTheme(this.theme.colorScheme(colorScheme));
            } else {
                this.theme.notifyMineScheme(colorScheme);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        // Only applied events set the override. If an applied event's theme is null, the override
        // is cleared and resolveTheme falls back to the cached theme.
        if (event.applied) {
            this.overrideTheme = event.theme;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent event) {
        Logger.infoMessage(TAG, "gemetype 切换");
        /* 游戏类型切换时缓存主题 */
        saveThemeSetting();
    }
}
