/*
 * Describes a cached chat image by file path, type, original size and a preview size derived from
 * it. The string-and-size constructor and updateSize derive the preview size through
 * ImageUtil.computePreviewPicSize. isValid checks the file on disk along with the type and preview
 * size. Writing to and reading from a Parcel moves the six fields in one fixed order.
 */
package com.netease.cc.services.global.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.utils.BitmapFileUtils;

import app.ui.common.StringUtils;

import org.jetbrains.annotations.NotNull;

public class ChatImgCacheInfo implements Parcelable {

    public static final Creator<ChatImgCacheInfo> CREATOR = new Creator<ChatImgCacheInfo>() {
        @Override
        public ChatImgCacheInfo createFromParcel(Parcel parcel) {
            return new ChatImgCacheInfo(parcel);
        }

        @Override
        public ChatImgCacheInfo[] newArray(int i) {
            return new ChatImgCacheInfo[i];
        }
    };
    /**
     * height and width hold the preview size; originalHeight and originalWidth keep the size
     * passed to updateSize.
     */
    public int height;
    public String imgType;
    public String filePath;
    public int originalHeight;
    public int originalWidth;
    public int width;


    /**
     * A null argument counts as invalid rather than throwing.
     */
    public static boolean isInfoValid(ChatImgCacheInfo chatImgCacheInfo) {
        return chatImgCacheInfo != null && chatImgCacheInfo.isValid();
    }

    public ChatImgCacheInfo(String str, String str2, int i, int i2) {
        this.filePath = str;
        this.imgType = str2;
        updateSize(i, i2);
    }

    /**
     * Only the preview size must be positive. The file is checked through BitmapFileUtils.exists
     * on every call, so an object can become invalid if its file goes away.
     */
    public boolean isValid() {
        return StringUtils.isNotEmpty(this.filePath) && BitmapFileUtils.exists(this.filePath) && StringUtils.isNotEmpty(this.imgType) && this.width > 0 && this.height > 0;
    }

    public void updateSize(int i, int i2) {
        this.originalWidth = i;
        this.originalHeight = i2;
        int[] computePreviewPicSize = ImageUtil.computePreviewPicSize(this.originalWidth, this.originalHeight);
        // Without a two-element result the preview size falls back to the original: a null result
        // for 800 by 600 sets width to 800 and height to 600.
        if (computePreviewPicSize == null || computePreviewPicSize.length != 2) {
            this.width = i;
            this.height = i2;
            return;
        }
        this.width = computePreviewPicSize[0];
        this.height = computePreviewPicSize[1];
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    @NotNull
    public String toString() {
        return String.format("ChatImgCacheInfo: filePath=%s imgType=%s originalWidth=%s originalHeight=%s width=%s height=%s", new Object[]{this.filePath, this.imgType, Integer.valueOf(this.originalWidth), Integer.valueOf(this.originalHeight), Integer.valueOf(this.width), Integer.valueOf(this.height)});
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in the Parcel constructor, because fields are
        // read back by position.
        parcel.writeString(this.filePath);
        parcel.writeString(this.imgType);
        parcel.writeInt(this.originalWidth);
        parcel.writeInt(this.originalHeight);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
    }

    public ChatImgCacheInfo(Parcel parcel) {
        this.filePath = parcel.readString();
        this.imgType = parcel.readString();
        this.originalWidth = parcel.readInt();
        this.originalHeight = parcel.readInt();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
    }
}
