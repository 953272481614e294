/*
 * Holds the data for one guide prompt: a type fixed at construction, a display duration that
 * defaults to 5000, and mutable avatar, nickname and tip fields.
 */
package com.netease.cc.solnenia.model;

import java.io.Serializable;

public class CareGuideModel implements Serializable {
    /**
     * 语音房
     */
    public static final int AUDIO_HALL_TYPE = 0;

    public int type;

    /**
     * 用于存储引导语类型
     */
    public static final String CARE_GUIDE_TYPE = "care_guide_type";

    /**
     * 展示时长
     */
    public int showDuration = 5000;

    /**
     * 头像
     */
    public String headUrl;

    /**
     * 昵称
     */
    public String nick;

    /**
     * 引导语
     */
    public String tip;

    /**
     * The type is set only here. AUDIO_HALL_TYPE (0) is the one type constant defined.
     */
    public CareGuideModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
