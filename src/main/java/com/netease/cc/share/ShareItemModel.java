package com.netease.cc.share;

import com.netease.cc.services.global.chat.ShareTicketInfo;

import java.io.Serializable;

/**
 * One thing to share, passed to CCShareActivity as the "share" extra. type 1 shares the image at
 * imgPath, type 3 a link (shareUrl); source is the ShareTools code of the target or mode.
 */
public class ShareItemModel implements Serializable {

    private String title;
    private String desc;
    private String imgPath;
    private String shareUrl;
    private String imgUrl;
    private int type;
    /** Preformatted chat text; empty means the message is built from title, desc and link. */
    private String shareChatMsg = "";

    public int source;
    public int roomId;
    public int channelId;
    public String recordId;
    public String nickName;
    public ShareTicketInfo shareTicketInfo;
    public ChannelShareModel shareModel;

    /**
     * A link share with a ShareTools code.
     */
    public ShareItemModel(String title, String desc, String shareUrl, int type, int source, String imgPath) {
        this.title = title;
        this.desc = desc;
        this.shareUrl = shareUrl;
        this.type = type;
        this.source = source;
        this.imgPath = imgPath;
    }

    /**
     * An image or link share: the local image, the link and the image address.
     */
    public ShareItemModel(String title, String desc, String imgPath, String shareUrl, int type, String imgUrl) {
        this.title = title;
        this.desc = desc;
        this.imgPath = imgPath;
        this.shareUrl = shareUrl;
        this.type = type;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }

    public int getSource() {
        return source;
    }

    public String getShareChatMsg() {
        return shareChatMsg;
    }
}
