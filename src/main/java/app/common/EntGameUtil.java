/*
 * Helpers for entertainment game types. One gives a top spacer height that adds the notch height
 * in portrait; the others are gametype checks backed by a JSON-configured list with fixed fallback
 * values.
 */
package app.common;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.JsonTableConfig;
import com.netease.cc.utils.DeviceInfo;

import java.util.List;

import app.ui.common.AppContext2;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import rom.RomChecker;

/**
 * 游戏工具类
 *
 */
public class EntGameUtil {

    /**
     * 获取顶部透明view高度，横屏时过滤刘海屏高度
     *
     * @return 高度
     */
    public static int getTopHeight() {
        int notchHeight = 0;
        // Notch height is added only on notched devices in portrait orientation. In landscape,
        // only the ent_top_height dimension is returned.
        if (RomChecker.hasNotch()) {
            if (DeviceInfo.isPortraitOrientation2(AppContext2.getTopActivity())) {
                notchHeight = RomChecker.getNotchHeight();
            }
        }
        return ResHelper.getDimensionPixelSize2(R.dimen.ent_top_height) + notchHeight;
    }

    /**
     * 是否为私有game，包括秀场游戏频道的房间和主页的玩法分区
     *
     * @param gametype 游戏类型
     * @return
     */
    public static boolean isEntGameType(int gametype) {
        // True for every video entertainment type, and also for 95599.
        return isVideoEntGameType(gametype) || gametype == 95599;
    }

    /**
     * 是否为视频娱乐游戏类型，配置列表不为空时以配置为准
     *
     * @param gametype gametype
     * @return
     */
    public static boolean isVideoEntGameType(int gametype) {
        List<Integer> typeList = JsonTableConfig.getArrayValue("video_ent_gametypes",
                Integer.class);
        // A non-empty configured list fully replaces the default: with a list [1, 2], 65005
        // returns false. A missing or empty list falls back to 65005 alone.
        if (CollectionUtils.isNotEmpty(typeList)) {
            return typeList.contains(gametype);
        }
        return 65005 == gametype;
    }

}
