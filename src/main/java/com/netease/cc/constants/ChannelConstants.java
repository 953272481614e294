/*
 * Collects named integer, string and double constants plus a two-value ChannelType enum. Most
 * numeric names spell out their own value, so several constants share a value.
 */
package com.netease.cc.constants;

public class ChannelConstants {
    public static final int SID_770 = 770;
    public static final int SID_775 = 775;
    public static final int SID_1537 = 1537;
    public static final int SID_1538 = 1538;
    public static final int SID_1540 = 1540;
    public static final int SID_1547 = 1547;
    public static final int SID_1551 = 1551;
    public static final int SID_1554 = 1554;
    public static final int SID_4113 = 4113;
    public static final int SID_1025 = 1025;
    public static final int SID_4102 = 4102;
    public static final int SID_4114 = 4114;
    public static final int SID_4115 = 4115;
    public static final String FROM_TCP_RECONNECT = "from_tcp_reconnect";
    /**
     * The first four ratios are float quotients widened to double. For example, 16f/9f becomes
     * 1.7777777910232544, which is not equal to 16.0/9 computed in double, so exact comparisons
     * need the same float arithmetic.
     */
    public static final double RATIO_16_9 = 1.7777777910232544D;
    public static final double RATIO_13_10 = 1.2999999523162842D;
    public static final double RATIO_75_49 = 1.5306122303009033D;
    public static final double RATIO_125_123 = 1.0162601470947266D;
    /**
     * These three are exact double literals, unlike the four float-derived ratios above.
     */
    public static final double RATIO_9_16 = 0.5625D;
    public static final double RATIO_57_100 = 0.57D;
    public static final double RATIO_8_25 = 0.32D;
    /**
     * FLAG_0, STATUS_0 and INDEX_0 are all 0, and FLAG_1, LEVEL_1, MODE_1, STATUS_1 and INDEX_1
     * are all 1. Only one constant of each value can appear as a case label in a single switch.
     */
    public static final int FLAG_0 = 0;
    public static final int FLAG_1 = 1;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int COUNT_5 = 5;
    public static final int ERROR_65005 = 65005;
    public static final int ERROR_65008 = 65008;
    public static final int ERROR_95599 = 95599;
    /**
     * The only negative error code here, at -1001.
     */
    public static final int ERROR_MINUS_1001 = -1001;
    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int SID_262 = 262;

    /**
     * Ordinals are UNKNOWN = 0 and GAME = 1. Reordering the constants changes ordinal() and any
     * value that depends on it.
     */
    public enum ChannelType {
        UNKNOWN,
        GAME;
    }

}
