/*
 * No logic of its own; EventObject parses the payload, and success means result 0.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 移动端直播间"买水果"玩法
 * 起飞玩法：标题：乘上水果飞速飞 水果会飞到天上。 连续点，飞的更快（连续点击太快则设置一个时间，不2秒作用）效果展示：水果主题抛给小姐姐，小姐姐会一脸懵逼。水果飞上天空需要不定的时间（1~10s）
 */
public class SID41862Event extends EventObject {

    public SID41862Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
