/*
 * Serializable result for the photo list inside highlight photo details: counts, an entry level, a
 * time setting object and the photo entries.
 */
package com.netease.cc.userinfo.user.highlight.model;

import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.highlight.model.HighlightPhotoSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HighlightTotalPhotos implements Serializable { //获取亮照详情中的亮照列表
    public int total;
    public int player_total;
    public int enter_lv;
    public HighlightPhotoSetting time_info;
    public List<CapturePhotoInfo> photos = new ArrayList<CapturePhotoInfo>();
}
