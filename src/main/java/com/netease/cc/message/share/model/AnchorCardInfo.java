/*
 * Holds what an anchor share card shows: the speaker model, the self-introduction text and the
 * follower count.
 */
package com.netease.cc.message.share.model;

import com.netease.cc.roomdata.beldalin.SpeakerModel;

import java.io.Serializable;

public class AnchorCardInfo implements Serializable {
    public SpeakerModel speakerModel;//主播基本信息
    public String anchorSign;//主播个人介绍
    public int fansCount;//主播粉丝数
}
