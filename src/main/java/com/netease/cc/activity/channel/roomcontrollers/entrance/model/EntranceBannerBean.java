/*
 * Holds one parsed entrance message: the user, their noble level, an optional ride resource, and a
 * list of banner lines that are shown one after another.
 */
package com.netease.cc.activity.channel.roomcontrollers.entrance.model;

import app.ui.common.StringUtils;

import java.io.Serializable;
import java.util.List;

public class EntranceBannerBean implements Serializable {

    public int uid;
    public String head;
    public int noble_level;
    public int drive_style; // 1 svga 2 img
    public String drive_url; // 座驾资源地址（svga 或图片）
    public List<BannerBean> list;

    /**
     * A negative or out-of-range index returns null, and so does any index when list is null; with
     * two items, index 2 gives null.
     */
    public BannerBean getItem(int idx) {
        if (idx < 0 || idx >= getItemCount()) {
            return null;
        }

        return list.get(idx);
    }

    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public boolean hasDriveImg() {
        // True only for style 2 with a non-empty URL; hasDriveSvga applies the same test for style
        // 1.
        return drive_style == 2 && StringUtils.isNotEmpty(drive_url);
    }

    public boolean hasDriveSvga() {
        return drive_style == 1 && StringUtils.isNotEmpty(drive_url);
    }

    public static class BannerBean implements Serializable {
        public String content;
        public int msgid;
        public String background; // 横幅背景 url
        public String background_svga;
        public String background_mp4;

        @Override
        public String toString() {
            // This is the text logged for each line when the banner view binds it.
            return "BannerBean{" +
                    "content='" + content + '\'' +
                    ", msgid=" + msgid +
                    ", background='" + background + '\'' +
                    ", background_mp4='" + background_mp4 + '\'' +
                    '}';
        }
    }
}
