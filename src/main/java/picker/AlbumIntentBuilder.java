/*
 * Collects album-picker options through chained setters and copies them as Intent extras addressed
 * to either the album list or the album grid activity. Each setter stores one value and returns
 * the builder, so calls can be chained in any order before a create method is called. The create
 * methods only read the fields, so one configured builder can produce several intents. The grid
 * and lite variants return null when storage permission is missing, while createAlbumListIntent
 * never checks permission and always returns an intent.
 */
package picker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;

import com.netease.cc.basiclib.common.CommonResources;
import com.netease.cc.library.albums.activity.AlbumGridActivity;
import com.netease.cc.library.albums.activity.AlbumListActivity;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.permission.PermissionUtil;

import app.util6.ResHelper;

import java.util.ArrayList;

public class AlbumIntentBuilder {

    /**
     * These key strings form the contract with the receiving activities, which read the extras
     * under the same names, so renaming a value silently drops that option on the receiving side.
     */
    public static final String KEY_BOUNDS = "bounds";
    // 点击事件id
    public static final String KEY_CLICK_EVENT_ID = "click_event_id";
    // 选择单张图片
    public static final String KEY_IS_SINGLE = "is_single";
    // 预览模式
    public static final String KEY_IS_PREVIEW = "is_preview";
    // 完成按钮文字
    public static final String KEY_DONE_BUTTON_TXT = "done_button_txt";
    // 已经选择的图片
    public static final String KEY_SELECTED_PHOTOS = "selected_photos";
    // 单选选中的图片
    public static final String KEY_SELECTED_PHOTO = "selected_photo";
    // 选择照片数目
    public static final String KEY_SELECTED_PHOTOS_MAX = "selected_photos_max";
    // 竖屏
    public static final int ORIENTATION_PORTRAIT = 1;
    // 横屏
    public static final int ORIENTATION_LANDSCAPE = 2;
    // 自适应，既可横屏也可以竖屏
    public static final int ORIENTATION_UNSPECIFIED = 0;
    // 预览图片下标
    public static final String KEY_POSITION = "position";
    public static final String KEY_IS_FROM_ALL_PHOTO = "is_from_all_photo";
    public static final String KEY_IS_ALL_PHOTO = "is_all_photo";
    public static final String KEY_IS_FROM_PHOTO_HOLDER = "is_from_photo_holder";
    public static final String KEY_FLAG = "flag";
    // 选择图片大小
    public static final String KEY_MAX_PHOTO_SIZE = "max_photo_size";
    // 可以选择视频
    public static final String KEY_IS_INCLUDE_VIDEO = "is_include_video";
    // 只能同时选择一类媒体文件
    public static final String KEY_IS_ONLY_SELECT_ONE_FILE_TYPE = "is_only_select_one_file_type";
    // 允许的最大视频时长
    public static final String KEY_MAX_VIDEO_DURATION = "max_video_duration";
    // 允许的最大视频时长的提示
    public static final String KEY_MAX_VIDEO_DURATION_TIPS = "max_video_duration_tips";
    /**
     * The support-page, mode and photos keys are written only by createAlbumListIntent, so the
     * grid and lite intents never carry them.
     */
    public static final String KEY_IS_SUPPORT_PAGE = "is_support_page";
    public static final String KEY_MODE = "mode";
    public static final String KEY_ALBUM = "album";
    public static final String KEY_PHOTOS = "photos";

    private boolean isSingle = false;
    private boolean isPreview = false;
    /**
     * The orientation is sent under a literal "orientation" key rather than a constant, and only
     * by the full list and grid intents, not the lite one.
     */
    private int orientation = ORIENTATION_PORTRAIT;
    /**
     * Multi-select defaults to five photos unless setSelectedPhotosMax changes it.
     */
    private int selectedPhotosMax = 5;
    private int position = 0;
    private String doneButtonText = null;
    private Photo selectedPhoto;
    private ArrayList<Photo> selectedPhotos;
    private ArrayList<Rect> bounds;
    /**
     * 是否是从所有照片的文件夹进入
     */
    private boolean isFromAllPhoto = false;
    private boolean isAllPhoto = false;

    private boolean isIncludeVideo = false;
    private boolean isOnlySelectOneFileType = false;
    /**
     * -1 is the default and is passed through unchanged to all three intents.
     */
    private long maxVideoDuration = -1;
    private String maxVideoDurationTips;
    /**
     * Zero means unset: the extra is written only when this is positive, and the setter ignores
     * non-positive values.
     */
    private long maxPhotoSize;
    private boolean isSupportPage;
    private String clickEventId;
    private int mode = 0;
    private ArrayList<Photo> photos;

    public AlbumIntentBuilder(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public AlbumIntentBuilder(boolean isSingle, String doneButtonText) {
        this.isSingle = isSingle;
        this.doneButtonText = doneButtonText;
    }

    /**
     * With this constructor isSingle stays false and doneButtonText stays null, so every intent
     * gets the fallback resource string as its done label.
     */
    public AlbumIntentBuilder() {
    }

    /**
     * Writes every option, including preview, maximum and position, whether or not isSingle is
     * set. Reference fields such as bounds, clickEventId and maxVideoDurationTips are put even
     * when null, so the receiver sees the key with a null value rather than a missing key.
     */
    public Intent createAlbumListIntent(Context context) {
        Intent intent = new Intent(context, AlbumListActivity.class);
        intent.putExtra(KEY_IS_SINGLE, isSingle);
        intent.putExtra("orientation", orientation);
        if (maxPhotoSize > 0) {
            intent.putExtra(KEY_MAX_PHOTO_SIZE, maxPhotoSize);
        }
        // A null or empty text falls back to the shared resource string, so the done-button extra
        // is always present.
        if (!TextUtils.isEmpty(doneButtonText)) {
            intent.putExtra(KEY_DONE_BUTTON_TXT, doneButtonText);
        } else {
            intent.putExtra(KEY_DONE_BUTTON_TXT, ResHelper.getString4(CommonResources.CommonStrings.L));
        }
        if (selectedPhoto != null) {
            intent.putExtra(KEY_SELECTED_PHOTO, selectedPhoto);
        }
        intent.putExtra(KEY_IS_PREVIEW, isPreview);
        intent.putExtra(KEY_SELECTED_PHOTOS_MAX, selectedPhotosMax);
        intent.putExtra(KEY_POSITION, position);
        if (selectedPhotos != null) {
            intent.putExtra(KEY_SELECTED_PHOTOS, selectedPhotos);
        }
        if (photos != null) {
            intent.putExtra(KEY_PHOTOS, photos);
        }
        intent.putExtra(KEY_IS_FROM_ALL_PHOTO, isFromAllPhoto);
        intent.putExtra(KEY_IS_ALL_PHOTO, isAllPhoto);
        intent.putExtra(KEY_IS_INCLUDE_VIDEO, isIncludeVideo);
        intent.putExtra(KEY_IS_ONLY_SELECT_ONE_FILE_TYPE, isOnlySelectOneFileType);
        intent.putExtra(KEY_MAX_VIDEO_DURATION, maxVideoDuration);
        intent.putExtra(KEY_MAX_VIDEO_DURATION_TIPS, maxVideoDurationTips);
        intent.putExtra(KEY_MODE,mode);
        intent.putExtra(KEY_BOUNDS, bounds);
        intent.putExtra(KEY_CLICK_EVENT_ID,clickEventId);
        intent.putExtra(KEY_IS_SUPPORT_PAGE,isSupportPage);
        intent.putExtra(KEY_IS_INCLUDE_VIDEO,isIncludeVideo);
        return intent;
    }

    /**
     * Returns null when storage permission is not granted, so callers must check the result before
     * starting the activity.
     */
    public Intent createAlbumGridIntent(Context context) {
        // 没有权限直接返回
        if (!PermissionUtil.isStorageGranted(context)) {
            return null;
        }
        Intent intent = new Intent(context, AlbumGridActivity.class);
        intent.putExtra(KEY_IS_SINGLE, isSingle);
        intent.putExtra("orientation", orientation);
        if (!TextUtils.isEmpty(doneButtonText)) {
            intent.putExtra(KEY_DONE_BUTTON_TXT, doneButtonText);
        } else {
            intent.putExtra(KEY_DONE_BUTTON_TXT, ResHelper.getString4(CommonResources.CommonStrings.L));
        }
        // Single mode sends only the selected photo. In that case preview, maximum, position and
        // the selected list are omitted even if they were set.
        if (isSingle) {
            if (selectedPhoto != null) {
                intent.putExtra(KEY_SELECTED_PHOTO, selectedPhoto);
            }
        } else {
            intent.putExtra(KEY_IS_PREVIEW, isPreview);
            intent.putExtra(KEY_SELECTED_PHOTOS_MAX, selectedPhotosMax);
            // Position is sent only in preview mode: after setPreviewWithPosition(false, 3) no
            // position extra is written at all.
            if (isPreview) {
                intent.putExtra(KEY_POSITION, position);
            }
            if (selectedPhotos != null) {
                intent.putExtra(KEY_SELECTED_PHOTOS, selectedPhotos);
            }
        }
        intent.putExtra(KEY_IS_FROM_ALL_PHOTO, isFromAllPhoto);
        intent.putExtra(KEY_IS_INCLUDE_VIDEO, isIncludeVideo);
        intent.putExtra(KEY_IS_ONLY_SELECT_ONE_FILE_TYPE, isOnlySelectOneFileType);
        intent.putExtra(KEY_MAX_VIDEO_DURATION, maxVideoDuration);
        intent.putExtra(KEY_MAX_VIDEO_DURATION_TIPS, maxVideoDurationTips);
        return intent;
    }

    /**
     * Has the same permission gate and single/multi branching as the grid intent but targets the
     * list activity. Unlike the full list intent it adds the positive max photo size and omits
     * orientation, bounds, mode, photos, the all-photo flag, click event id and support-page flag.
     */
    public Intent createAlbumListIntentLite(Context context) {
        if (!PermissionUtil.isStorageGranted(context)) {
            return null;
        }
        Intent intent = new Intent(context, AlbumListActivity.class);
        intent.putExtra(KEY_IS_SINGLE, isSingle);
        if (maxPhotoSize > 0) {
            intent.putExtra(KEY_MAX_PHOTO_SIZE, maxPhotoSize);
        }
        if (!TextUtils.isEmpty(doneButtonText)) {
            intent.putExtra(KEY_DONE_BUTTON_TXT, doneButtonText);
        } else {
            intent.putExtra(KEY_DONE_BUTTON_TXT, ResHelper.getString4(CommonResources.CommonStrings.L));
        }
        if (isSingle) {
            if (selectedPhoto != null) {
                intent.putExtra(KEY_SELECTED_PHOTO, selectedPhoto);
            }
        } else {
            intent.putExtra(KEY_IS_PREVIEW, isPreview);
            intent.putExtra(KEY_SELECTED_PHOTOS_MAX, selectedPhotosMax);
            if (isPreview) {
                intent.putExtra(KEY_POSITION, position);
            }
            if (selectedPhotos != null) {
                intent.putExtra(KEY_SELECTED_PHOTOS, selectedPhotos);
            }
        }
        intent.putExtra(KEY_IS_FROM_ALL_PHOTO, isFromAllPhoto);
        intent.putExtra(KEY_IS_INCLUDE_VIDEO, isIncludeVideo);
        intent.putExtra(KEY_IS_ONLY_SELECT_ONE_FILE_TYPE, isOnlySelectOneFileType);
        intent.putExtra(KEY_MAX_VIDEO_DURATION, maxVideoDuration);
        intent.putExtra(KEY_MAX_VIDEO_DURATION_TIPS, maxVideoDurationTips);
        return intent;
    }

    /**
     * The list is stored by reference, so changes the caller makes before a create call are
     * reflected in the intent.
     */
    public AlbumIntentBuilder setBounds(ArrayList<Rect> bounds) {
        this.bounds = bounds;
        return this;
    }

    public AlbumIntentBuilder setDoneButtonText(String doneButtonText) {
        this.doneButtonText = doneButtonText;
        return this;
    }

    public AlbumIntentBuilder setClickEventId(String clickEventId) {
        this.clickEventId = clickEventId;
        return this;
    }

    public AlbumIntentBuilder setAllPhoto(boolean allPhoto) {
        isAllPhoto = allPhoto;
        return this;
    }

    /**
     * Sets both values together because position is meaningful only when preview is on. The grid
     * and lite intents drop the position otherwise.
     */
    public AlbumIntentBuilder setPreviewWithPosition(boolean isPreview, int position) {
        this.isPreview = isPreview;
        this.position = position;
        return this;
    }

    public AlbumIntentBuilder setFromAllPhoto(boolean fromAllPhoto) {
        isFromAllPhoto = fromAllPhoto;
        return this;
    }

    public AlbumIntentBuilder setIncludeVideo(boolean isIncludeVideo) {
        this.isIncludeVideo = isIncludeVideo;
        return this;
    }

    public AlbumIntentBuilder setOnlySelectOneFileType(boolean onlySelectOneFileType) {
        isOnlySelectOneFileType = onlySelectOneFileType;
        return this;
    }

    public AlbumIntentBuilder setSupportPage(boolean isSupportPage) {
        this.isSupportPage = isSupportPage;
        return this;
    }

    public AlbumIntentBuilder setSelectedPhotosMax(int selectedPhotosMax) {
        this.selectedPhotosMax = selectedPhotosMax;
        return this;
    }

    /**
     * Non-positive sizes are ignored rather than stored. For example, calling
     * setMaxPhotoSize(1024) and then setMaxPhotoSize(0) keeps 1024, so a limit cannot be cleared
     * once set.
     */
    public AlbumIntentBuilder setMaxPhotoSize(long maxPhotoSize) {
        if (maxPhotoSize <= 0) {
            return this;
        }
        this.maxPhotoSize = maxPhotoSize;
        return this;
    }

    /**
     * Stored as given without validation, so any value, including the default -1, reaches every
     * intent.
     */
    public AlbumIntentBuilder setMaxVideoDuration(long maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
        return this;
    }

    public AlbumIntentBuilder setMaxVideoDurationTips(String maxVideoDurationTips) {
        this.maxVideoDurationTips = maxVideoDurationTips;
        return this;
    }

    public AlbumIntentBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Only createAlbumListIntent forwards this list, and only when it is non-null.
     */
    public AlbumIntentBuilder setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
        return this;
    }

    public AlbumIntentBuilder setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Forwarded by the grid and lite intents only when isSingle is false, but by
     * createAlbumListIntent in either mode.
     */
    public AlbumIntentBuilder setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
        return this;
    }

    /**
     * Forwarded by the grid and lite intents only when isSingle is true, but by
     * createAlbumListIntent whenever it is non-null.
     */
    public AlbumIntentBuilder setSelectedPhoto(Photo selectedPhoto) {
        this.selectedPhoto = selectedPhoto;
        return this;
    }

    /**
     * This flag decides which of selectedPhoto or selectedPhotos the grid and lite intents carry,
     * and whether preview, maximum and position are sent.
     */
    public AlbumIntentBuilder setSingle(boolean single) {
        isSingle = single;
        return this;
    }
}
