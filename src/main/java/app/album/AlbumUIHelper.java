/*
 * Holds static launchers for the album screens. Each one logs and returns when its context is
 * null. Both grid launchers start only after PermissionUtil grants storage access. The photo
 * browser launcher moves a "photos" extra into AlbumDataHolder and marks the intent with
 * "is_from_photo_holder". The photo grid launcher puts the album in the holder and passes
 * everything else as extras. Launchers wrapped in try/catch log a failed startActivity; the video
 * browser launchers are not wrapped, so their failures propagate.
 */
package app.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.cc.businessutil.R;
import com.netease.cc.library.albums.activity.AlbumGridActivity;
import com.netease.cc.library.albums.activity.AlbumListActivity;
import com.netease.cc.library.albums.activity.AlbumPhotoBrowserActivity;
import com.netease.cc.library.albums.activity.AlbumPhotoGridActivity;
import com.netease.cc.library.albums.activity.AlbumVideoBrowserActivity;
import com.netease.cc.library.albums.model.Album;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.permission.PermissionUtil;

import app.util6.ResHelper;
import app.ui.common.AppContext2;

import java.util.ArrayList;

public class AlbumUIHelper {
    private static final String TAG = "AlbumUIHelper";


    /**
     * Uses ctx.hashCode() as the permission request code and launches only when
     * requestStoragePermission returns true. CLEAR_TOP brings back an existing grid, and the
     * "cancel" extra goes with it.
     */
    public static void startAlbumGridForCancel(Activity ctx) {
        if (ctx == null) {
            Log.w(TAG, "startAlbumGridActivityForCancel() ctx is null!");
            return;
        }
        if (PermissionUtil.requestStoragePermission(ctx, ctx.hashCode(), ResHelper.getString4(R.string.txt_storgae_for_select_photo), true)) {
            Intent intent = new Intent(ctx, AlbumGridActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("cancel", true);
            ctx.startActivity(intent);
        } else
            Log.i(TAG, "startAlbumGridActivityForCancel() PermissionUtil.checkStorgaePermission() false!");
    }

    /**
     * Uses the same permission gate as startAlbumGridForCancel but adds the caller's flags and no
     * "cancel" extra.
     */
    public static void startAlbumGridWithFlags(Activity ctx, int flags) {
        if (ctx == null) {
            Log.w(TAG, "startAlbumGridActivityWithFlags() ctx is null!");
            return;
        }
        if (PermissionUtil.requestStoragePermission(ctx, ctx.hashCode(), ResHelper.getString4(R.string.txt_storgae_for_select_photo), true)) {
            Intent intent = new Intent(ctx, AlbumGridActivity.class);
            intent.addFlags(flags);
            ctx.startActivity(intent);
        } else
            Log.i(TAG, "startAlbumGridActivityWithFlags() PermissionUtil.checkStorgaePermission() false!");
    }

    /**
     * Has no storage permission check and adds no NEW_TASK flag, so a non-Activity context must
     * pass that flag itself.
     */
    public static void startAlbumListWithFlags(Context ctx, int flags) {
        if (ctx == null) {
            Log.w(TAG, "startAlbumListActivityWithFlags() ctx is null!");
            return;
        }
        Intent intent = new Intent(ctx, AlbumListActivity.class);
        intent.addFlags(flags);
        ctx.startActivity(intent);
    }

    /**
     * Changes the caller's intent in place: its target class, its flags and its extras.
     */
    public static void startAlbumPhotoBrowser(Context ctx, Intent intent) {
        if (ctx == null || intent == null) {
            Log.w(TAG, "startAlbumPhotoBrowserActivity() ctx or intent is null!");
            return;
        }
        intent.setClass(ctx, AlbumPhotoBrowserActivity.class);
        // Android requires NEW_TASK when starting an activity from a context that is not an
        // Activity.
        if (!(ctx instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Moves the photo list out of the intent into AlbumDataHolder, and the
        // "is_from_photo_holder" flag tells the browser to read it from there.
        if (intent.hasExtra("photos")) {
            ArrayList<Photo> photos = (ArrayList<Photo>) intent.getSerializableExtra("photos");
            AlbumDataHolder.getInstance().setPhotos(photos);
            intent.removeExtra("photos");
            intent.putExtra("is_from_photo_holder", true);
        }
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "startAlbumPhotoBrowserActivity() exception==>" + e.getMessage());
        }
    }

    /**
     * The intent is not null-checked, and unlike startAlbumPhotoBrowser a "photos" extra stays in
     * the intent rather than going to the holder.
     */
    public static void startAlbumPhotoBrowserForResult(Activity activity, int requestCode, Intent intent) {
        if (activity == null) {
            Log.w(TAG, "startAlbumPhotoBrowserActivityForResult() activity is null!");
            return;
        }

        intent.setClass(activity, AlbumPhotoBrowserActivity.class);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Log.e(TAG, "startAlbumPhotoBrowserActivityForResult() exception==>" + e.getMessage());
        }
    }

    /**
     * The album goes through AlbumDataHolder while the selection goes in as an extra.
     * isNeedShowImageCanSelectTip is stored under the key "is_only_select_one_file_type".
     */
    public static void startAlbumPhotoGrid(Context ctx, boolean isSingle, int maxSize, String doneText, Album album, ArrayList<Photo> selectedPhotos, int requestCode, boolean isFromAllPhoto, long maxVideoDuration, String maxVideoDurationTip, boolean isIncludeVideo, boolean isNeedShowImageCanSelectTip) {
        if (ctx == null) {
            Log.w(TAG, "startAlbumPhotoGridActivity() ctx is null!");
            return;
        }

        Intent intent = new Intent(ctx, AlbumPhotoGridActivity.class);
        if (!(ctx instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AlbumDataHolder.getInstance().setAlbum(album);
        intent.putExtra("is_single", isSingle);
        intent.putExtra("done_button_txt", doneText);
        intent.putExtra("is_from_photo_holder", true);
        intent.putExtra("selected_photos", selectedPhotos);
        intent.putExtra("selected_photos_max", maxSize);
        intent.putExtra("is_from_all_photo", isFromAllPhoto);
        intent.putExtra("max_video_duration", maxVideoDuration);
        intent.putExtra("max_video_duration_tips", maxVideoDurationTip);
        intent.putExtra("is_include_video", isIncludeVideo);
        intent.putExtra("is_only_select_one_file_type", isNeedShowImageCanSelectTip);
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "startAlbumPhotoGridActivity() exception==>" + e.getMessage());
        }

    }

    /**
     * Starts from whatever activity AppContext2 reports as topmost and does nothing when there is
     * none; no NEW_TASK flag is added.
     */
    public static void startAlbumVideoBrowser(Photo selectedPhoto, final boolean isFromAllPhoto, final long maxDuration, final String maxDurationTips, final int mode) {
        if (AppContext2.getTopActivity() != null) {
            Context ctx = AppContext2.getTopActivity();
            final Intent intent = new Intent(ctx, AlbumVideoBrowserActivity.class);
            intent.putExtra("selected_photo", selectedPhoto);
            intent.putExtra("is_from_all_photo", isFromAllPhoto);
            intent.putExtra("max_video_duration", maxDuration);
            intent.putExtra("max_video_duration_tips", maxDurationTips);
            intent.putExtra("mode", mode);
            ctx.startActivity(intent);
        }
    }

    /**
     * Unlike startAlbumVideoBrowser, this passes no max duration or tip extras.
     */
    public static void startAlbumVideoBrowserForResult(Activity activity, int requestCode, Photo photo, boolean isFromAllPhoto, int mode) {
        if (activity == null) {
            Log.w(TAG, "startAlbumPhotoBrowserActivity() activity is null!");
            return;
        }

        Intent intent = new Intent(activity, AlbumVideoBrowserActivity.class);
        intent.putExtra("selected_photo", photo);
        intent.putExtra("is_from_all_photo", isFromAllPhoto);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, requestCode);
    }
}
