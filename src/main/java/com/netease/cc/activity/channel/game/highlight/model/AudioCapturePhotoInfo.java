/*
 * Holds one audio-room capture photo record read from JSON under the Gson names below, plus
 * photoType, photoWHRadio and albumType, which start at fixed defaults. The views read it to pick
 * a level badge from borderType, to build a short chat line from the nick, and to decide whether
 * the photo needs a blurred backdrop. photoWHRadio starts at the -1 sentinel until
 * AudioCapturePhotoView sets it from the first loaded bitmap.
 */
package com.netease.cc.activity.channel.game.highlight.model;

import android.text.Html;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.businessutil.R;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

public class AudioCapturePhotoInfo extends JsonModel {

    public static final int TYPE_GIFT = 0;
    public static final int TYPE_BRONZE = 1;
    private static final int TYPE_SLIVER = 2;
    private static final int TYPE_GOLDEN = 3;
    /**
     * Indexed by borderType - 1, so levels 1, 2 and 3 map to bronze, silver and golden, in the
     * same order as TYPE_BRONZE to TYPE_GOLDEN.
     */
    private static final int[] BORDER_TYPE = {
            R.drawable.img_game_highlight_border_bronze,
            R.drawable.img_game_highlight_border_sliver,
            R.drawable.img_game_highlight_border_golden
    };

    // 默认比例
    private static final float DEFAULT_RATIO = -1.0f;

    public static final int ALBUM_TYPE_PHOTO = 1;
    // 底部区域展示
    public static final int ALBUM_TYPE_BOTTOM = 3;

    @SerializedName("_id")
    public String id;
    @SerializedName("uid")
    public int uid;
    @SerializedName("gift_num")
    public int giftNum;
    @SerializedName("nick")
    public String nick;
    @SerializedName("anchor_nick")
    public String anchorNick;
    @SerializedName("border_type")
    public int borderType;
    @SerializedName("time_stamp")
    public long timeStamp;
    @SerializedName("purl")
    public String purl;
    @SerializedName("price")
    public int price;
    @SerializedName("anchor_uid")
    public int anchorUid;
    @SerializedName("saleid")
    public int saleid;
    @SerializedName("channel_id")
    public int channelId;
    @SerializedName("hall_name")
    public String hallName;
    @SerializedName("url")
    public String url;
    @SerializedName("gift_icon")
    public String giftIcon;
    @SerializedName("giftname")
    public String giftName;
    public String msg;
    @SerializedName("photo_frame")
    public String photoFrame; // 相册边框地址
    public int photoType = TYPE_GIFT;
    public float photoWHRadio = DEFAULT_RATIO;
    public int albumType = ALBUM_TYPE_PHOTO;

    public int getBorderDrawable() {
        if (borderType > 0) {
            // Any level above the table size is clamped to the top entry and written back into
            // borderType, so borderType 7 becomes 3 and yields the golden drawable.
            if (borderType > BORDER_TYPE.length) {
                borderType = BORDER_TYPE.length;
            }
            return BORDER_TYPE[borderType - 1];
        }
        // Zero and negative levels fall back to the bronze drawable, so this method always returns
        // an entry of the table.
        return BORDER_TYPE[0];
    }

    /**
     * The nick is cut to 10 characters when isCompany is true and to 4 otherwise, then inserted
     * into the string resource and parsed as HTML so the resource's markup styles the line.
     */
    public CharSequence getPublicChatMsg(boolean isCompany) {
        return Html.fromHtml(ResHelper.getString4(R.string.ent_capture_gift_item_user_name,
                StringUtils.ellipsize(nick, isCompany ? 10 : 4)));
    }

    /**
     * Any ratio within 0.1 of 16/9 (about 1.778) counts: 1.7 passes with a gap of 0.078, 1.6 fails
     * with 0.178, and the -1 default never passes.
     */
    public boolean is16to9() {

        return Math.abs(photoWHRadio - 16.0f / 9) <= 0.1f;
    }

    public boolean isDefaultRatio() {
        // Exact comparison holds because the sentinel is stored as this same constant, while a
        // ratio computed from a bitmap is always positive.
        return photoWHRadio == DEFAULT_RATIO;
    }

    @Override
    public String toString() {
        return "AudioCapturePhotoInfo{" +
                "id='" + id + '\'' +
                ", uid=" + uid +
                ", giftNum=" + giftNum +
                ", photoFrame='" + photoFrame + '\'' +
                ", nick='" + nick + '\'' +
                ", anchorNick='" + anchorNick + '\'' +
                ", borderType=" + borderType +
                ", timeStamp=" + timeStamp +
                ", purl='" + purl + '\'' +
                ", price=" + price +
                ", anchorUid=" + anchorUid +
                ", saleid=" + saleid +
                ", channelId=" + channelId +
                ", hallName='" + hallName + '\'' +
                ", url='" + url + '\'' +
                ", giftIcon='" + giftIcon + '\'' +
                ", giftName='" + giftName + '\'' +
                ", msg='" + msg + '\'' +
                ", photoWHRadio=" + photoWHRadio +
                ", albumType=" + albumType +
                    '}';
    }
}
