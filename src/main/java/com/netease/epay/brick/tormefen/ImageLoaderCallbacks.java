/*
 * Loader callbacks that turn a MediaStore image cursor into image items grouped by folder and post
 * the result to a handler. onCreateLoader supplies an ImageCursorLoader. When it finishes,
 * loadImages reads the cursor on a ThreadPoolManager thread and pairs each image with a thumbnail
 * path from ThumbnailQuery. buildFolders then groups the items by bucket name, puts an all-images
 * folder first and sends the folder list as message 100. The images and folders fields are
 * replaced with fresh lists on each load.
 */
package com.netease.epay.brick.tormefen;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.util.Log;

import app.image2.ThreadPoolManager;
import app.util.AndroidUtil;
import media.picker.ImageCursorLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片数据加载回调
 */
public class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    private Activity activity;

    private List<ImageItem> images;

    private List<ImageFolder> folders;

    // 回调
    public Handler handler;

    /**
     * The display name of the combined folder, read from resources once in the constructor.
     */
    public String allFolderName;

    public ImageLoaderCallbacks(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        images = new ArrayList<ImageItem>();
        folders = new ArrayList<ImageFolder>();
        // The activity must be non-null here, since it is used right away for the string lookup.
        allFolderName = activity.getString(R.string.epaypp_all_images);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new ImageCursorLoader(activity);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        loadImages(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * A new list is created on the caller's thread and filled on a pool thread. The result reaches
     * the handler as message 100.
     */
    public void loadImages(Loader<Cursor> loader, final Cursor cursor) {
        // 处理图片数据
        final List<ImageItem> loadedImages = new ArrayList<ImageItem>();
        images = loadedImages;

        // Only the thumbnail lookup reads the activity through this reference; when it has been
        // collected, images still load, just without thumbnail paths.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final long tmp = System.currentTimeMillis();
                // An empty cursor builds an empty list and still sends the message.
                if (!AndroidUtil.isCursorEmpty(cursor)) {
                    List<ThumbnailQuery.ThumbnailInfo> thumbnails = null;
                    Activity currentActivity = activityRef.get();
                    if (currentActivity != null) {
                        ThumbnailQuery thumbnailQuery = new ThumbnailQuery(currentActivity);
                        thumbnails = thumbnailQuery.queryThumbnails();
                    }

                    int thumbListLength = 0;
                    if (thumbnails != null) {
                        thumbListLength = thumbnails.size();
                    }

                    // The thumbnail index is carried across cursor rows as a merge walk. It pairs
                    // correctly only when rows arrive in descending _ID, the order ThumbnailQuery
                    // sorts by.
                    int thumbListIndex = 0;
                    // 遍历
                    while (cursor.moveToNext()) {
                        // 查询数据

                        int dataIndex = cursor.getColumnIndex(Media.DATA);
                        int folderIndex = cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME);
                        int imageIdIndex = cursor.getColumnIndex(Media._ID);

                        // Rows are skipped when the cursor has no DATA column or the path is
                        // empty.
                        if (dataIndex != -1) {
                            String path = cursor.getString(dataIndex);
                            String folderName = cursor.getString(folderIndex);
                            if (!TextUtils.isEmpty(path)) {
                                ImageItem item = new ImageItem(path);
                                item.setBucketName(folderName);

                                int imageId = cursor.getInt(imageIdIndex);
                                // For example, with thumbnail ids [9,7,7,5] and image id 7: id 9
                                // is passed over, both 7s set the path (the last one wins), and 5
                                // breaks the loop. The index stays on 5 for the next image.
                                if (thumbListIndex < thumbListLength) {
                                    for (; thumbListIndex < thumbListLength; thumbListIndex++) {
                                        ThumbnailQuery.ThumbnailInfo info = thumbnails.get(thumbListIndex);
                                        if (imageId > info.imageId) {
                                            break;
                                        } else if (imageId == info.imageId) {
                                            item.setThumbnailPath(info.path);
                                        }
                                    }
                                }

                                loadedImages.add(item);
                            }
                        }
                    }
                    cursor.close();
                    if (thumbnails != null) {
                        // The thumbnail list is emptied after the merge, since only the items keep
                        // the matched paths.
                        thumbnails.clear();
                    }
                    Log.w("tormefen", "data cost:" + (System.currentTimeMillis() - tmp));
                }
                // This runs on the pool thread, so folder building and the handler send happen
                // there too.
                ImageLoaderCallbacks.updateFolders(ImageLoaderCallbacks.this, loadedImages);
            }
        });
    }


    /**
     * Takes a raw List, which buildFolders receives unchecked as List<ImageItem>.
     */
    private static void updateFolders(ImageLoaderCallbacks imageLoaderCallbacks, List images) {
        imageLoaderCallbacks.buildFolders(images);
    }

    /**
     * 构造 文件夹列表数据
     */
    private void buildFolders(List<ImageItem> images) {
        final List<ImageFolder> folders = new ArrayList<ImageFolder>();
        this.folders = folders;
        Map<String, Integer> folderNameIndex = new HashMap<>();
        for (ImageItem item : images) {
            String bucketName = item.getBucketName();
            // Without a bucket name, the name of the parent directory is used; for example,
            // /sdcard/DCIM/Camera/a.jpg gives Camera.
            if (TextUtils.isEmpty(bucketName)) {
                String path = item.getPath();
                if (!TextUtils.isEmpty(path)) {
                    File itemFile = new File(path);
                    File parentFolderFile = itemFile.getParentFile();
                    if (parentFolderFile != null) {
                        bucketName = parentFolderFile.getName();
                    }
                }
            }
            // Items that still have no name stay in the all-images folder but join no bucket
            // folder.
            if (TextUtils.isEmpty(bucketName)) {
                continue;
            }

            ImageFolder folder;

            // The map gives each name's index in the list, so folders keep the order in which
            // their first image appeared.
            if (folderNameIndex.containsKey(bucketName)) {
                folder = folders.get(folderNameIndex.get(bucketName));
            } else {
                folder = new ImageFolder();
                folder.setName(bucketName);

                folderNameIndex.put(bucketName, folders.size());

                folders.add(folder);
            }
            folder.getImages().add(item);
        }
        // The combined folder gets the whole loaded list and starts selected, making it the
        // default choice.
        ImageFolder allFolder = new ImageFolder();
        allFolder.setName(allFolderName);
        allFolder.setSelected(true);
        allFolder.setImages(images);

        folders.add(0, allFolder);
        folderNameIndex.clear();
        // A new folders list is sent each time; the next load builds its own.
        Message message = handler.obtainMessage(100, folders);
        handler.sendMessage(message);
    }
}
