/*
 * Holds three distinct int item-type constants, 0 to 2, for adapter rows.
 */
package com.netease.cc.live.model;

public class AdapterItemType {

    public static final int AUDIO_HALL_PROTECTOR_BANNER = 0;
    public static final int AUDIO_HALL_PROTECTOR_RANK_TITLE = 1;
    public static final int AUDIO_HALL_PROTECTOR_RANK_ITEM = 2;

}
