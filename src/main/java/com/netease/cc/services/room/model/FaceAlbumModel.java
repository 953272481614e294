/*
 * Models a face album, either a built-in one with a local cover resource or a remote one with a
 * cover url and expiry data. Type codes decide which cover source applies. The two static helpers
 * branch on albumType: getAlbumLogName picks a name to log, and showAlbumImage picks how to load
 * the cover. The two constructors match those two kinds of album.
 */
package com.netease.cc.services.room.model;

import android.widget.ImageView;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.services.R;
import com.netease.cc.utils.JsonModel;

import java.util.Map;

import app.util6.ResHelper;

public class FaceAlbumModel extends JsonModel {

    private static final String TAG = "FaceAlbumModel";

    public static final int TYPE_FACE_ALBUM_CUSTOM = 0;// 自定义表情

    public static final int TYPE_FACE_ALBUM_SMILEY = 1;// 文字表情

    public static final int TYPE_FACE_ALBUM_GAME = 2;// 游戏表情

    public static final int TYPE_FACE_ALBUM_WORD = 3;// 字表情包

    public static final int TYPE_FACE_ALBUM_COLLECTION = 4;// 我的收藏表情

    public static final int TYPE_FACE_ALBUM_SPEAKER= 6;// 喇叭表情

    public static final int TYPE_FACE_ALBUM_BUSSINESS= 7;// 直播业务表情

    public static final int TYPE_FACE_ALBUM_NOBLE = 9;// 贵族表情

    // 声音座驾表情集合
    public static final int TYPE_FACE_VOICE_SEAT = 10;

    public static final int TYPE_FACE_R_BOX_SEAT = 11;

    public static final String TYPE_PIC_NORMAL = "normal";// 普通图片

    public static final String TYPE_PIC_GIF = "gif";// GIF图片

    // 表情包的唯一标识
    @SerializedName("_id")
    public String id;

    // 表情包名
    public String title = "";

    // 表情包主播ID
    @SerializedName("anchor_uid")
    public String anchorUid;

    // 表情包上传者ID
    @SerializedName("uid")
    public String uploaderUid;

    // 表情包简介
    @SerializedName("desc")
    public String description = "";

    // 表情包类型
    public int albumType = 0;

    /**
     * Maps keys to ExtInfo entries, each of which carries an expire value.
     */
    public Map<String, ExtInfo> extInfos;

    // 图片类型
    @SerializedName("pic_type")
    public String picType;

    // 表情包显示的收藏状态
    @SerializedName("favorate_state")
    public int favorateState;

    // 表情包封面
    @SerializedName("cover")
    public String coverUrl;

    /**
     * Set only by the six-argument constructor here; the default constructor leaves it 0.
     */
    public int danmu;

    // 封面资源ID
    public int coverResId;

    public FaceAlbumModel() {

    }

    /**
     * Returns "-2" for a null album. Types 4, 9, 2, 3 and 1 map to localised string resources.
     * Every other type, including 10 and 11, uses the title, or "-2" when the title is null. For
     * example, type 7 with title "abc" gives "abc".
     */
    public static String getAlbumLogName(FaceAlbumModel album) {
        String logName = "-2";
        if (album == null) {
            return logName;
        }
        if (album.albumType == FaceAlbumModel.TYPE_FACE_ALBUM_COLLECTION) {
            logName = ResHelper.getString4(R.string.text_my_collection);
        } else if (album.albumType == FaceAlbumModel.TYPE_FACE_ALBUM_NOBLE) {
            logName = ResHelper.getString4(R.string.text_game_noble_face);
        } else if (album.albumType == FaceAlbumModel.TYPE_FACE_ALBUM_GAME) {
            logName = ResHelper.getString4(R.string.text_game_face);
        } else if (album.albumType == FaceAlbumModel.TYPE_FACE_ALBUM_WORD) {
            logName = ResHelper.getString4(R.string.text_word_face);
        } else if (album.albumType == FaceAlbumModel.TYPE_FACE_ALBUM_SMILEY) {
            logName = ResHelper.getString4(R.string.text_default_face);
        } else {
            logName = album.title != null ? album.title : logName;
        }
        return logName;
    }

    /**
     * Types 4, 9, 2, 3, 1, 10 and 11 load the local coverResId, while types 6, 7 and 0 load
     * coverUrl with a round-corner placeholder. Any other type leaves the ImageView as it was.
     */
    public static void showAlbumImage(ImageView imageView, FaceAlbumModel album) {
        if (imageView == null || album == null) {
            return;
        }

        if (album.albumType == FaceAlbumModel.TYPE_FACE_ALBUM_COLLECTION ||
                album.albumType == FaceAlbumModel.TYPE_FACE_ALBUM_NOBLE ||
                album.albumType == FaceAlbumModel.TYPE_FACE_ALBUM_GAME ||
                album.albumType == FaceAlbumModel.TYPE_FACE_ALBUM_WORD ||
                album.albumType == TYPE_FACE_ALBUM_SMILEY ||
                album.albumType == TYPE_FACE_VOICE_SEAT ||
                album.albumType == TYPE_FACE_R_BOX_SEAT) {
            UiTools.loadImageByRes(imageView, album.coverResId);
        } else if (album.albumType == FaceAlbumModel.TYPE_FACE_ALBUM_SPEAKER || album.albumType == FaceAlbumModel.TYPE_FACE_ALBUM_BUSSINESS || album.albumType == TYPE_FACE_ALBUM_CUSTOM) {
            BaseImgUtils.loadResized(album.coverUrl, imageView, R.drawable.bg_dialog_white_round_corner, R.drawable.bg_dialog_white_round_corner, 0, null);
        }
    }

    /**
     * For built-in albums, whose cover comes from a resource id rather than a url.
     */
    public FaceAlbumModel(String title, int coverResId, int type) {
        this.title = title;
        this.coverResId = coverResId;
        this.albumType = type;
    }

    /**
     * For remote albums; picurl becomes coverUrl, which showAlbumImage loads for types 6, 7 and 0.
     */
    public FaceAlbumModel(String id, String title, String picurl, int type, Map<String, ExtInfo> extInfos, int danmu) {
        this.id = id;
        this.title = title;
        this.coverUrl = picurl;
        this.albumType = type;
        this.extInfos = extInfos;
        this.danmu = danmu;
    }

    /**
     * The shown code does not fix a time unit for expire.
     */
    public static class ExtInfo extends JsonModel {
        // 表情过期时间
        public long expire;
    }
}
