/*
 * Serializable page of audio highlight photos: total count, current page number and page size,
 * with that page's entries in photos.
 */
package com.netease.cc.userinfo.user.highlight.model;

import com.netease.cc.activity.channel.game.highlight.model.AudioCapturePhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AudioHighlightPhotos implements Serializable {//获取语音亮照片列表
    public int total;//总数
    public int page;//当前页码
    public int size;//每页数
    /**
     * Starts as an empty list rather than null.
     */
    public List<AudioCapturePhotoInfo> photos = new ArrayList<AudioCapturePhotoInfo>();
}
