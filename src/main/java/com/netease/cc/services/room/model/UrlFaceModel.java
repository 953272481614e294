package com.netease.cc.services.room.model;

import java.io.Serializable;

/**
 * A face shown from an image url, such as a business face. extraData keeps the config it was built
 * from; extInfo and danmu come from the user's pack when the face belongs to one.
 */
public class UrlFaceModel implements Serializable {

    public String url;
    public Object extraData;
    public FaceAlbumModel.ExtInfo extInfo;
    public int danmu;

    public UrlFaceModel(String url, Object extraData) {
        this.url = url;
        this.extraData = extraData;
    }
}
