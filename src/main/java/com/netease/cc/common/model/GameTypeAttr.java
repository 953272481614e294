/*
 * Holds one live-room category record: a numeric major type, a stream subtype string, a channel
 * string and a list of live type strings. Most predicates compare the channel string with the
 * fixed constants below. The static isVoiceFun looks a record up in GameTypeListConfig by type id.
 * Parcelable support writes the four fields and reads them back in the same order.
 */
package com.netease.cc.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cc.common.config.GameTypeListConfig;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GameTypeAttr extends JsonModel implements Parcelable {
    public int gameattr;                /*! 大分类 */
    public String streamattr;           /*! 小分类 */
    public String categoryattr;         /*! 频道 */
    public final List<String> livetypelist = new ArrayList<>();

    /**
     * Copies the caller's entries into the final livetypelist instead of keeping the caller's
     * list, so later changes to either list do not affect the other; a null list makes addAll
     * throw NullPointerException.
     */
    public GameTypeAttr(String categoryattr, String streamattr, int gameattr, List<String> livetypelist) {
        this.categoryattr = categoryattr;
        this.streamattr = streamattr;
        this.gameattr = gameattr;
        this.livetypelist.clear();
        this.livetypelist.addAll(livetypelist);
    }

    /**
     * Values matched against categoryattr by the is...Category and is...Live predicates.
     */
    public static final String GAME_CATEGORY = "game";   // 游戏直播
    public static final String AUDIO_CATEGORY = "audio";   // 语音直播
    public static final String FUN_CATEGORY = "fun";    // 开黑
    public static final String ENT_CATEGORY = "miccard";    // 娱乐

    public static final String AUDIO_STREAM_ATTR = "audio";   // 电台直播

    public static final String VIDEO_CATEGORY_ATTR = "video";

    public int getGameattr() {
        return gameattr;
    }

    public boolean isGameCategory() {
        // Calling equals on the constant makes a null categoryattr give false instead of throwing.
        return GAME_CATEGORY.equals(categoryattr);
    }

    public boolean isAudioCategory() {
        return AUDIO_CATEGORY.equals(categoryattr);
    }

    public boolean isAudioLive() {
        // Reads categoryattr only, so it returns the same result as isAudioCategory; streamattr is
        // not consulted.
        return AUDIO_CATEGORY.equals(categoryattr);
    }

    /**
     * 返回开黑是否为语音开黑
     *
     * @return 语音开黑返回true
     */
    public boolean isVoiceFun() {
        // The explicit null check gives false for a missing channel, as the constant-first equals
        // does elsewhere.
        return categoryattr != null && categoryattr.equals(FUN_CATEGORY);
    }

    /**
     * 返回开黑是否为语音开黑
     *
     * @param typeId 频道
     * @return 语音开黑返回true
     */
    public static boolean isVoiceFun(int typeId) {
        // The id becomes its decimal string as the config key, e.g. 12 gives "12"; an id with no
        // config entry yields false.
        GameTypeAttr gameTypeAttr = GameTypeListConfig.getConfig(String.valueOf(typeId));
        return gameTypeAttr != null && gameTypeAttr.isVoiceFun();
    }

    public boolean isFunLive() {
        return FUN_CATEGORY.equals(categoryattr);
    }

    public boolean isEntCategory() {
        return ENT_CATEGORY.equals(categoryattr);
    }

    /**
     * 是否是娱乐直播流
     */
    public boolean isEntVideoLive() {
        // Like isEntCategory, this tests categoryattr alone and ignores streamattr.
        return ENT_CATEGORY.equals(categoryattr);
    }

    @NotNull
    @Override
    public String toString() {
        return String.format("GameTypeAttr: categoryattr=%s streamattr=%s gameattr=%s livetypelist=%s ",
                categoryattr, streamattr, gameattr, livetypelist);
    }

    /**
     * Reads must follow writeToParcel's order: categoryattr, streamattr, gameattr, then
     * livetypelist. readStringList fills the existing final list.
     */
    public GameTypeAttr(Parcel in) {
        this.categoryattr = in.readString();
        this.streamattr = in.readString();
        this.gameattr = in.readInt();
        in.readStringList(this.livetypelist);
    }

    public static final Creator<GameTypeAttr> CREATOR = new Creator<GameTypeAttr>() {
        @Override
        public GameTypeAttr createFromParcel(Parcel in) {
            return new GameTypeAttr(in);
        }

        @Override
        public GameTypeAttr[] newArray(int size) {
            return new GameTypeAttr[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryattr);
        dest.writeString(this.streamattr);
        dest.writeInt(this.gameattr);
        dest.writeStringList(this.livetypelist);
    }
}
