/*
 * Reads every row of MediaStore's image-thumbnail table into a list of image-id and file-path
 * pairs, sorted by image id from high to low, for ImageLoaderCallbacks to match against its
 * images.
 */
package com.netease.epay.brick.tormefen;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public class ThumbnailQuery {

    public Activity activity;
    public ThumbnailQuery(Activity activity) {
        this.activity = activity;
    }

    public ArrayList<ThumbnailInfo> queryThumbnails() {
        String[] projection = new String[]{"image_id", MediaStore.Images.Thumbnails.DATA};
        String sortOrder = "image_id DESC";

        Cursor thumbnails = activity.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
        // A null cursor yields an empty list instead of null.
        if (thumbnails == null) {
            return new ArrayList<>();
        }
        int count = thumbnails.getCount();
        ArrayList<ThumbnailInfo> result = new ArrayList<>(count);
        while (thumbnails.moveToNext()) {
            // The column positions follow the projection: 0 is image_id and 1 is the thumbnail
            // file path.
            int imageId = thumbnails.getInt(0);
            String filePath = thumbnails.getString(1);
            result.add(new ThumbnailInfo(imageId, filePath));
        }
        thumbnails.close();

        return result;
    }

    /**
     * One thumbnail row: the id of the image it belongs to and its file path.
     */
    public static class ThumbnailInfo {
        public int imageId;
        public String path;

        public ThumbnailInfo(int imageId, String path) {
            this.imageId = imageId;
            this.path = path;
        }
    }
}
