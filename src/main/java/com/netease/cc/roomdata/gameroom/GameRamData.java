/*
 * Keeps game prop configs, hot words and an ActConfigJsonModel in static fields shared by the
 * whole process. release() sets all three to null, so readers must handle null before the first
 * set and after a release.
 */
package com.netease.cc.roomdata.gameroom;

import com.netease.cc.common.act.ActConfigJsonModel;

import java.util.List;

public class GameRamData {

    private static List<GamePropConfigModel> mGamePropConfigList;

    public static List<String> mHotWords;

    public static ActConfigJsonModel mActConfigJsonModel;

    public static List<GamePropConfigModel> getGamePropConfigList() {
        return mGamePropConfigList;
    }

    public static void setGamePropConfigList(List<GamePropConfigModel> gamePropConfigList) {
        mGamePropConfigList = gamePropConfigList;
    }

    public static void release() {
        mGamePropConfigList = null;
        mActConfigJsonModel = null;
        mHotWords = null;
    }
}
