/*
 * Loads the photo grid one page at a time, newest first, using date_modified values as page
 * boundaries. Images are read up to a page size, and videos are added for the same date range so
 * that both kinds interleave correctly. The merged list is sorted by date descending and posted to
 * images for the first page or to videos for later pages. Once the images run short, a video-only
 * flag in the shared AlbumDataHolder makes later loads also pull in all remaining older videos.
 * The page size is a static value recomputed by each constructed instance.
 */
package com.netease.cc.library.albums.viewmodel;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.log.Logger;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.utils.BitmapFileUtils;

import app.album.AlbumDataHolder;
import app.album.QRCodeRecognizer;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlbumPhotoGridViewModel extends ViewModel {

    public static final String TAG = "AlbumPhotoGridViewModel";

    // 首屏跟分页的每页条数
    private static int pageSize;

    private Disposable disposable;

    private MutableLiveData<List<Photo>> images = new MutableLiveData<>();

    private MutableLiveData<List<Photo>> videos = new MutableLiveData<>();

    public AlbumPhotoGridViewModel() {
        // Static, so every new instance overwrites the page size for all instances.
        pageSize = AlbumDataHolder.getInstance().computeItemSize();
        Logger.info(TAG, "one page size = %s", pageSize);
    }

    /**
     * lastImageDateModified is -1 for the first page, otherwise the oldest image date of the
     * previous page. scanImages returns this page's new boundary, or -1 when no valid image was
     * read.
     */
    private Integer loadPhotos(long lastImageDateModified, boolean loadVideo) throws Exception {
        long load = System.currentTimeMillis();
        ArrayList<Photo> photos = new ArrayList();
        long newLastImageDateModified = scanImages(photos, lastImageDateModified);
        Logger.info(TAG, "scanImage %s", photos.size());

        // Runs only if at least one valid image was read. Example: previous boundary 1700, oldest
        // image on this page 1500, so videos with 1500 <= date < 1700 are fetched.
        if (loadVideo && newLastImageDateModified >= 0) {
            scanVideos(photos, lastImageDateModified, newLastImageDateModified);
            Logger.info(TAG, "scanVideo %s", photos.size());
        }

        // Example: with no image rows left, the list may be empty, so startVideo is -1 and every
        // video is fetched. Otherwise only videos older than the last item in the unsorted list so
        // far are fetched.
        if (loadVideo && AlbumDataHolder.getInstance().isVideoOnly()) {
            long startVideo = photos.size() > 0 ? photos.get(photos.size() - 1).getDateModified() : -1;
            scanVideos(photos, startVideo, -1);
            Logger.info(TAG, "scanVideo last %s", photos.size());
        }

        try {
            // Images and videos arrive in separate date-ordered runs, so one sort merges them
            // newest first.
            Collections.sort(photos, new Comparator<Photo>() {
                @Override
                public int compare(Photo o1, Photo o2) {
                    return Long.compare(o2.getDateModified(), o1.getDateModified());
                }
            });
        } catch (Exception e) {
            QRCodeRecognizer.reportError(photos, e);
        }
        Logger.info(TAG, "load pic and video cost time = %s, size = %s", (System.currentTimeMillis() - load), photos.size());
        // Exactly -1 posts to images, and any other value, including other negatives, posts to
        // videos. An empty result posts nothing.
        if (photos.size() > 0) {
            if (lastImageDateModified == -1) {
                images.postValue(photos);
            } else {
                videos.postValue(photos);
            }
        }
        return 0;
    }

    /**
     * 取图片
     *
     * @param videoPhotos
     * @param lastImageDateModified 上一次加载的图片的时间，负数为首次加载
     */
    private long scanImages(ArrayList<Photo> videoPhotos, long lastImageDateModified) {
        Logger.info(TAG, "scanImage star = %s", System.currentTimeMillis());
        final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED
        };

        // Without storage permission no query runs, and the method returns -1 with nothing added.
        Cursor data = null;
        if (PermissionUtil.isStorageGranted(AppContext2.getApplication())) {
            String selection = "";
            if (lastImageDateModified >= 0) {
                Logger.info(TAG, "load more");
                // 第二页取到头部的时间
                selection += MediaStore.Images.Media.DATE_MODIFIED + " < " + lastImageDateModified;
            }
            data = AppContext2.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION, selection, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        }
        // Stays -1 unless a valid image is read, and the caller uses -1 to skip the matching video
        // range.
        long newLastImageDateModified = -1;
        if (data != null) {
            data.moveToFirst();
            // pageSize rows are read, including invalid files, so fewer items may result, plus any
            // further rows sharing the oldest valid date. Fewer rows than a page switches the shared
            // holder to video-only mode, and the mode stays set.
            int count = Math.min(data.getCount(), pageSize);
            if (count < pageSize) {
                AlbumDataHolder.getInstance().setVideoOnly(true);
            }
            for (int i = 0; i < data.getCount(); i++) {
                // Rows past the page continue only while they share the current boundary date. The
                // next page filters with a strict "<", so such rows would otherwise never be
                // loaded. Example: pageSize 3 and dates 9,8,7,7,6 read 9,8,7,7, stop at 6, and the
                // next page asks for dates < 7.
                if (i >= count && data.getLong(data.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)) != newLastImageDateModified) {
                    break;
                }
                String path = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA));
                if (!BitmapFileUtils.isValidFile(path)) {
                    data.moveToNext();
                    continue;
                }
                long size = data.getLong(data.getColumnIndex(MediaStore.Images.Media.SIZE));
                newLastImageDateModified = data.getLong(data.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                String albumName = BitmapFileUtils.getFolderName(path);
                Photo photo = new Photo(albumName, path, size, newLastImageDateModified);
                photo.setMimeType(Photo.MimeType.IMAGE);
                videoPhotos.add(photo);
                data.moveToNext();
            }
            data.close();
        }
        Logger.info(TAG, "scanImage stop = %s", System.currentTimeMillis());
        return newLastImageDateModified;
    }

    /**
     * lastModifyVideo is the exclusive upper date and lastNewImgModify the inclusive lower date,
     * where -1 means no bound. Unlike scanImages, there is no page limit, so every video in range
     * is read.
     */
    private void scanVideos(ArrayList<Photo> videoPhotos, long lastModifyVideo, long lastNewImgModify) {

        Logger.info(TAG, "scanVideo start = %s", System.currentTimeMillis());
        final String[] VIDEO_PROJECTION = {
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.DURATION
        };

        Cursor data = null;
        if (PermissionUtil.isStorageGranted(AppContext2.getApplication())) {
            String newerSelection = "";
            if (lastNewImgModify != -1) {
                newerSelection = MediaStore.Video.VideoColumns.DATE_MODIFIED + " >= " + lastNewImgModify;
            }
            String selection = "";
            // The upper bound applies only above the lower bound. A first page with images down to
            // 1500 gets just ">= 1500".
            if (lastModifyVideo != -1 && lastModifyVideo > lastNewImgModify) {
                selection = MediaStore.Video.VideoColumns.DATE_MODIFIED + " < " + lastModifyVideo;
            }
            // Example: an upper bound of 1700 and a lower bound of 1500 give "date_modified >=
            // 1500 and date_modified < 1700". With only the upper bound set, selection already
            // holds it.
            if (StringUtils.isNotEmpty(newerSelection) && StringUtils.isNotEmpty(selection)) {
                selection = newerSelection + " and " + selection;
            } else if (!StringUtils.isEmpty(newerSelection)) {
                selection = newerSelection;
            }
            data = AppContext2.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION, selection, null, MediaStore.Video.VideoColumns.DATE_MODIFIED + " DESC");
        }

        if (data != null) {
            data.moveToFirst();
            // Invalid files still advance the cursor before continue, so each row is read once.
            for (int i = 0; i < data.getCount(); i++) {
                String path = data.getString(data.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                if (!BitmapFileUtils.isValidFile(path)) {
                    data.moveToNext();
                    continue;
                }
                int id = data.getInt(data.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                long size = data.getLong(data.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
                long dateModified = data.getLong(data.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED));
                long duration = data.getLong(data.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                String albumName = BitmapFileUtils.getFolderName(path);
                Photo video = new Photo(albumName, path, size, dateModified);
                video.setMimeType(Photo.MimeType.VIDEO);
                video.setDuration(duration);
                video.setVideoId(id);
                videoPhotos.add(video);
                data.moveToNext();
            }
            data.close();
            Logger.info(TAG, "scanVideo stop = %s", System.currentTimeMillis());
        }
    }


    public MutableLiveData<List<Photo>> getVideos() {
        return videos;
    }

    public MutableLiveData<List<Photo>> getImages() {
        return images;
    }

    public void load(boolean loadVideo, long lastModifyTime) {
        // Each call replaces the kept disposable with the newest load's. The arguments are passed
        // to loadPhotos in reverse order.
        disposable = RxUtils.singleOnBackground(() -> {
            return loadPhotos(lastModifyTime, loadVideo);
        }).subscribe();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposes only the most recent load that is still running when the ViewModel is cleared.
        if (null != this.disposable && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }
}
