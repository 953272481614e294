package com.netease.cc.share;

import java.io.Serializable;

/**
 * The card of a shared recorded video ("csharevideo(...)") or room replay ("csharereplayroom(...)")
 * chat message, written and read as JSON.
 */
public class ShareVideoBean implements Serializable {

    public String title;
    public String content;
    public String picurl;
    public String url;
    public String recordid;
    /** "video" for a recorded video, "replay" for a room replay. */
    public String type;

    private static ShareVideoBean create(String type, String title, String content, String picurl, String url,
                                         String recordId) {
        ShareVideoBean bean = new ShareVideoBean();
        bean.type = type;
        bean.title = title;
        bean.content = content;
        bean.picurl = picurl;
        bean.url = url;
        bean.recordid = recordId;
        return bean;
    }

    public static ShareVideoBean createVideoShare(String title, String content, String picurl, String url,
                                                  String recordId) {
        return create("video", title, content, picurl, url, recordId);
    }

    public static ShareVideoBean createPlaybackShare(String title, String content, String picurl, String url,
                                                     String recordId) {
        return create("replay", title, content, picurl, url, recordId);
    }
}
