/*
 * Holds one game-room highlight capture record, read from JSON under the Gson names below and also
 * Serializable, with client-side fields for aspect ratio, time setting and album type. photoType
 * selects the kind of photo (gift, protector, activity, peach, video, luxury car). borderType
 * separately holds a level: 0 means none, and 1 to 3 mean bronze, silver and golden.
 * updateBorderTypeByGiftInfo fills a missing level from the local gift table on a worker thread,
 * and getBorderDrawable turns the level into a badge. The text getters feed the detail view and
 * the public chat lines, and mobileTextList supplies up to three caption slots.
 */
package com.netease.cc.activity.channel.game.highlight.model;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.WorkerThread;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.businessutil.R;
import com.netease.cc.highlight.model.HighlightPhotoSetting;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLiaChat;

import app.ui.common.StringUtils;

import java.io.Serializable;
import java.util.Arrays;

import app.util6.ResHelper;

public class CapturePhotoInfo implements Serializable {

    /**
     * The value 0 means a gift photo when compared with photoType and no level yet when compared
     * with borderType.
     */
    public static final int TYPE_GIFT = 0;
    public static final int TYPE_BRONZE = 1;
    private static final int TYPE_SLIVER = 2;
    private static final int TYPE_GOLDEN = 3;
    private static final int[] BORDER_TYPE = {
            R.drawable.img_game_highlight_border_bronze,
            R.drawable.img_game_highlight_border_sliver,
            R.drawable.img_game_highlight_border_golden
    };

    // 宏定义特殊类型，非礼物
    public static final int TYPE_PROTECTOR = 1;        // 守护
    /**
     * These photoType codes overlap the border level values, since TYPE_PROTECTOR and TYPE_BRONZE
     * are both 1. Each set is only compared against its own field.
     */
    public static final int TYPE_ACTIVITY = 2;         // 活动
    public static final int TYPE_PEACH = 3;
    public static final int TYPE_VIDEO = 4;        // 视频
    public static final int TYPE_LUXURY_CAR = 5;        // 豪车特效相册

    // 默认比例
    private static final float DEFAULT_RATIO = -1.0f;

    public static final int ALBUM_TYPE_PHOTO = 1;
    // 底部区域展示
    public static final int ALBUM_TYPE_BOTTOM = 3;
    // 不可见可编辑的状态
    public static final int ALBUM_TYPE_INVISIBLE_SETTING = 2;

    @SerializedName("anchor_nick")
    public String anchorNick;
    /**
     * transient keeps the gift model out of Java serialization, and a default Gson setup also
     * skips transient fields, so it is not filled from the JSON.
     */
    public transient GiftModel giftModel;
    public int total;
    @SerializedName("anchor_uid")
    public int anchorUid;
    public String nick;
    public String purl;
    public int saleid;
    @SerializedName("time_stamp")
    public long timeStamp;
    public long price;
    public String url;
    public int uid;
    @SerializedName("photo_frame")
    public String photoFrame; // 画框地址
    @SerializedName("_id")
    public String id;
    @SerializedName("gift_num")
    public int giftnum;
    public String giftname;
    public String msg;
    @SerializedName("photo_type")
    public int photoType;
    @SerializedName("border_type")
    private int borderType;
    @SerializedName("anchor_ccid")
    public int anchorCCid;
    @SerializedName("anchor_purl")
    public String anchorPurl;

    @SerializedName("video_url")
    public String videoUrl = "";
    @SerializedName("mobile_border")
    public String mobileBorder;
    /**
     * Caption slots are read by position: index 0 is the left top text, 1 the right top and 2 the
     * left bottom. A missing array or slot yields an empty string.
     */
    @SerializedName("mobile_text_list")
    private String[] mobileTextList;

    @SerializedName("public_screen_text")
    private String publicScreenText;


    // 计算获得
    public float photoWHRadio = DEFAULT_RATIO;
    // 时间设置
    public HighlightPhotoSetting timeSetting;
    // 相册类型
    public int albumType = ALBUM_TYPE_PHOTO;

    /**
     * isVisible treats only the value 1 as visible; 0 and every other value count as hidden.
     */
    public int is_player_view;

    /**
     * Reads moment as three ascending thresholds for bronze, silver and golden and returns the
     * highest one giftNumCost reaches. For example, moment {10, 50, 100} with 60 gives silver (2),
     * and with 5 gives TYPE_GIFT (0). Any array without exactly three entries also yields 0.
     */
    public static int getBorderType(int[] moment, int giftNumCost) {
        if (moment == null || moment.length != 3) {
            return TYPE_GIFT;
        }

        // The checks run from the top threshold down, so a count that meets several thresholds
        // resolves to the highest one.
        if (giftNumCost >= moment[2]) {
            return TYPE_GOLDEN;
        } else if (giftNumCost >= moment[1]) {
            return TYPE_SLIVER;
        } else if (giftNumCost >= moment[0]) {
            return TYPE_BRONZE;
        } else {
            return TYPE_GIFT;
        }
    }

    public int getBorderDrawable() {
        if (borderType > 0) {
            if (borderType > BORDER_TYPE.length) {
                // The clamp is written back into borderType, so a level of 5 is stored as 3 and
                // shows the golden badge. Zero or negative levels get the bronze drawable below.
                borderType = BORDER_TYPE.length;
            }
            return BORDER_TYPE[borderType - 1];
        }
        return BORDER_TYPE[0];
    }

    public CharSequence getLeftBottomText() {
        if (mobileTextList != null && mobileTextList.length > 2) {
            return mobileTextList[2];
        }
        return "";
    }

    public CharSequence getLeftTopText() {
        if (mobileTextList != null && mobileTextList.length > 0) {
            return mobileTextList[0];
        }

        return "";
    }

    /**
     * Prefers giftname. Otherwise, when msg is longer than 18 characters, its last 18 are dropped,
     * so a 25-character msg keeps its first 7. In every other case, and if an exception is thrown,
     * msg is returned unchanged and may be null or empty.
     */
    public String getProtectorMsg() {
        try {
            if (StringUtils.isNotEmpty(giftname)) {
                return giftname;
            } else {
                if (!StringUtils.isEmpty(msg) && msg.length() > 18) {
                    return msg.substring(0, msg.length() - 18);
                }
            }
            return msg;
        } catch (Exception e) {
            return msg;
        }
    }

    public CharSequence getPublic2020ChatMsg(boolean isCompany) {
        // Activity photos use the server's public_screen_text as it is, which may be null.
        if (photoType == TYPE_ACTIVITY) {
            return publicScreenText;
        }

        int strResId = isVideoType() ? R.string.ent_2020_capture_video_gift_item_user_name : R.string.ent_2020_capture_gift_item_user_name;
        SpannableString spannableString = new SpannableString(ResHelper.getString4(strResId, nick));
        CydeLiaChat cydeLiaChat = ChannelDataController.getCydeLia().chat;
        // Both spans assume the formatted text begins with nick. Characters 0 to nick.length get
        // the theme's nick color and the rest the normal text color, so nick must be non-null and
        // must lead the resource string.
        spannableString.setSpan(new ForegroundColorSpan(StringUtils.toColor(cydeLiaChat.nickTxtColor)), 0, nick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(StringUtils.toColor(cydeLiaChat.normalTxtColor)), nick.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public CharSequence getPublicChatMsg(boolean isCompany) {

        if (photoType == TYPE_ACTIVITY) {
            return publicScreenText;
        }

        int strResId = isVideoType() ? R.string.ent_capture_video_gift_item_user_name : R.string.ent_capture_gift_item_user_name;
        // When isCompany is true the nick is cut to 9 characters for video photos and 10 for the
        // rest; otherwise to 4 in both cases.
        int ellipseLen = isVideoType() ? 9 : 10;
        return Html.fromHtml(ResHelper.getString4(strResId, StringUtils.ellipsize(nick, isCompany ? ellipseLen : 4)));
    }

    public CharSequence getRightTopText() {
        if (mobileTextList != null && mobileTextList.length > 1) {
            return mobileTextList[1];
        }

        return "";
    }

    public boolean is16to9() {

        return Math.abs(photoWHRadio - 16.0f / 9) <= 0.1f;
    }

    public boolean isActivityType() {
        return photoType == TYPE_ACTIVITY;
    }

    public boolean isDefaultRatio() {
        return photoWHRadio == DEFAULT_RATIO;
    }

    public boolean isVideoType() {
        return photoType == TYPE_VIDEO;
    }

    public boolean isVisible() {
        return is_player_view == 1;
    }

    /**
     * Must run off the main thread because it reads the gift table through ChannelConfigDBUtil. It
     * returns at once if a level is already set, and otherwise always leaves borderType at 1 or
     * higher.
     */
    @WorkerThread
    public void updateBorderTypeByGiftInfo() {
        if (borderType > 0) {
            return;
        }
        if (saleid != 0) {
            GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(saleid);

            // Without the gift record or its thresholds no level can be computed, so bronze is the
            // fallback.
            if (giftModel == null) {
                borderType = TYPE_BRONZE;
                return;
            }
            int[] moment = giftModel.getParsedMoment();
            if (moment == null) {
                borderType = TYPE_BRONZE;
                return;
            }
            // A missing count is derived from the total price and written back into giftnum. For
            // example, price 30 with gift PRICE 1000 gives 30 * 100 / 1000 = 3, truncated by the
            // int cast.
            if (giftnum == 0 && price > 0 && giftModel.PRICE > 0) {
                giftnum = (int) (price * 100 / giftModel.PRICE);
            }
            if (giftnum > 0) {
                borderType = getBorderType(moment, giftnum);
            }
        }
        // Also catches records without a sale id, counts that are still 0, and counts below the
        // bronze threshold, where getBorderType returned 0.
        if (saleid == 0 || borderType == 0) {
            borderType = TYPE_BRONZE;
        }
    }

    @Override
    public String toString() {
        // mobileTextList goes through Arrays.toString so the captions print rather than the array
        // reference.
        return "CapturePhotoInfo{" +
                "anchorNick='" + anchorNick + '\'' +
                ", giftModel=" + giftModel +
                ", total=" + total +
                ", anchorUid=" + anchorUid +
                ", nick='" + nick + '\'' +
                ", saleid=" + saleid +
                ", timeStamp=" + timeStamp +
                ", price=" + price +
                ", url='" + url + '\'' +
                ", uid=" + uid +
                ", photoFrame='" + photoFrame + '\'' +
                ", id='" + id + '\'' +
                ", giftnum=" + giftnum +
                ", giftname='" + giftname + '\'' +
                ", msg='" + msg + '\'' +
                ", photoType=" + photoType +
                ", borderType=" + borderType +
                ", mobileBorder='" + mobileBorder + '\'' +
                ", mobileTextList=" + Arrays.toString(mobileTextList) +
                ", publicScreenText='" + publicScreenText + '\'' +
                ", photoWHRadio=" + photoWHRadio +
                '}';
    }
}
