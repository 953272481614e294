/*
 * Turns a combo count into a level from 1 to 5, and a level into a display time in milliseconds.
 * getComboLevel picks its threshold table by channel mode: mode seven or eight uses the VIP table
 * with inclusive bounds, and any other mode uses the plain table with exclusive bounds. Both
 * tables give level 1 below the level-2 bound. The public LEVEL constants are the values that
 * ComboDrawableHelper switches on.
 */
package app.fenvavo;

import com.netease.cc.roomdata.ChannelDataController;

/**
 * 计算连击等级和基础值
 */
public class ComboLevelCalculator {

    public static final int BASE_VALUE = 1000;
    public static final int SPECIAL_VALUE = 2655;

    /**
     * These bounds are exclusive, so the count must exceed them: 98,000 stays level 1 and 98,001
     * becomes level 2.
     */
    private static final int LEVEL_2_THRESHOLD = 98_000;
    private static final int LEVEL_3_THRESHOLD = 519_000;
    private static final int LEVEL_4_THRESHOLD = 2_332_000;
    private static final int LEVEL_5_THRESHOLD = 4_998_000;

    /**
     * These bounds are inclusive: 100,000 is already level 2, while 99,999 stays level 1.
     */
    private static final int LEVEL_2_THRESHOLD_VIP = 100_000;
    private static final int LEVEL_3_THRESHOLD_VIP = 520_000;
    private static final int LEVEL_4_THRESHOLD_VIP = 2_333_000;
    private static final int LEVEL_5_THRESHOLD_VIP = 4_999_000;

    private static final int DEFAULT_DURATION_MS = 3000;
    private static final int LEVEL_2_DURATION_MS = 10_000;
    private static final int LEVEL_3_DURATION_MS = 30_000;
    private static final int LEVEL_4_DURATION_MS = 60_000;
    private static final int LEVEL_5_DURATION_MS = 90_000;

    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;

    public static final long SHORT_DELAY_MS = 3000;

    public static final long LONG_DELAY_MS = 10_000;

    public static final int MAX_WAITING_LEVEL_1 = 20;

    public static final int MAX_WAITING_HIGH = 100;

    /**
     * 根据连击数量算出当前等级
     *
     * @param comboCount 连击个数
     * @return 等级，1-5级
     */
    public static int getComboLevel(int comboCount) {

        int level = 1;
        // With mode eight or seven the VIP table decides. In other modes the checks run from the
        // top, so 4,998,000 gives level 4 and 4,998,001 gives level 5. Zero and negative counts
        // end at level 1 on both paths.
        if (ChannelDataController.getInstance().isModeEight() || ChannelDataController.getInstance().isModeSeven()) {
            level = getComboLevelByThreshold(comboCount);
        } else {

            if (comboCount > LEVEL_5_THRESHOLD) {
                level = 5;
            } else if (comboCount > LEVEL_4_THRESHOLD) {
                level = 4;
            } else if (comboCount > LEVEL_3_THRESHOLD) {
                level = 3;
            } else if (comboCount > LEVEL_2_THRESHOLD) {
                level = 2;
            }
        }
        return level;
    }

    /**
     * Checks from the highest bound down with >=, so the first bound reached wins: 2,333,000
     * returns 4 and 4,999,000 returns 5.
     */
    public static int getComboLevelByThreshold(int count) {
        if (count >= LEVEL_5_THRESHOLD_VIP) {
            return 5;
        } else if (count >= LEVEL_4_THRESHOLD_VIP) {
            return 4;
        } else if (count >= LEVEL_3_THRESHOLD_VIP) {
            return 3;
        } else if (count >= LEVEL_2_THRESHOLD_VIP) {
            return 2;
        } else {
            return 1;
        }
    }

    public static int getComboDurationMs(int level) {
        // Level 1, and any value outside 2 to 5, keeps 3,000 ms. For example, level 4 gives 60,000
        // ms and level 5 gives 90,000 ms.
        int value = DEFAULT_DURATION_MS;
        switch (level) {
            case LEVEL_2:
                value = LEVEL_2_DURATION_MS;
                break;
            case LEVEL_3:
                value = LEVEL_3_DURATION_MS;
                break;
            case LEVEL_4:
                value = LEVEL_4_DURATION_MS;
                break;
            case LEVEL_5:
                value = LEVEL_5_DURATION_MS;
                break;
        }

        return value;
    }
}
