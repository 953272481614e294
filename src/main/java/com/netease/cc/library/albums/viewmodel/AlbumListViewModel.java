/*
 * Builds the album list for the picker on a background thread. Every image, and optionally every
 * video, in the MediaStore is grouped by folder name into an Album, and images and videos from the
 * same folder share one album. Each album's items are sorted and the list is posted to LiveData.
 * Without storage permission no query runs and an empty list is posted.
 */
package com.netease.cc.library.albums.viewmodel;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.library.albums.model.Album;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.utils.BitmapFileUtils;

import album.constants.AlbumConstants;

import app.ui.common.AppContext2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AlbumListViewModel extends ViewModel {

    public static final String TAG = "AlbumListViewModel";
    
    /**
     * Observed by the UI. It receives a new list on each completed load.
     */
    private MutableLiveData<ArrayList<Album>> albums = new MutableLiveData<>();

    private Disposable disposable;

    /**
     * Runs off the main thread through load, which is why postValue is used rather than setValue.
     * The albums are collected in a map keyed by folder name before the list is built.
     */
    private Integer loadAlbums(boolean loadVideo) throws Exception {
        HashMap<String, Album> albums = new HashMap<>();
        scanImages(albums);
        if (loadVideo) {
            scanVideos(albums);
        }
        this.albums.postValue(buildAlbumList(albums));
        return 0;
    }

    /**
     * The list follows HashMap key order, so the order of albums is not defined. Entries with a
     * null key or a null album are skipped.
     */
    private ArrayList<Album> buildAlbumList(Map<String, Album> AlbumMap) {
        ArrayList<Album> albumList = new ArrayList<>();
        if (AlbumMap != null) {
            Iterator<String> it = AlbumMap.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (key == null) {
                    continue;
                }
                Album album = AlbumMap.get(key);
                if (album == null) {
                    continue;
                }
                album.sortPhotos();
                albumList.add(album);
            }
        }

        return albumList;
    }

    /**
     * The cursor is walked exactly getCount rows. Each skipped invalid file must still call
     * moveToNext, otherwise the next iteration would read the same row again.
     */
    private void scanImages(Map<String, Album> AlbumMap) {

        final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED
        };

        Cursor data = null;
        if (PermissionUtil.isStorageGranted(AppContext2.getApplication())) {
            data = AppContext2.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION, null, null, AlbumConstants.ORDER_BY_DATE_TAKEN);
        }
        if (data != null) {
            data.moveToFirst();
            for (int i = 0; i < data.getCount(); i++) {
                String path = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA));
                if (!BitmapFileUtils.isValidFile(path)) {
                    data.moveToNext();
                    continue;
                }
                long size = data.getLong(data.getColumnIndex(MediaStore.Images.Media.SIZE));
                long dateModified = data.getLong(data.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                String albumName = BitmapFileUtils.getFolderName(path);
                Photo photo = new Photo(albumName, path, size, dateModified);
                photo.setMimeType(Photo.MimeType.IMAGE);

                // The first photo from a folder creates its album, and later photos are appended
                // to it.
                if (AlbumMap.containsKey(albumName)) {
                    Album album = AlbumMap.get(albumName);
                    album.addPhoto(photo);
                } else {
                    Album album = new Album();
                    album.setName(albumName);
                    album.addPhoto(photo);
                    AlbumMap.put(albumName, album);
                }
                data.moveToNext();
            }
            data.close();
        }
    }

    /**
     * Same walk as scanImages, but each video also records its row id and duration. Videos land in
     * the same map, so a folder holding both kinds becomes one mixed album.
     */
    private void scanVideos(Map<String, Album> AlbumMap) {

        final String[] VIDEO_PROJECTION = {
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.DURATION
        };

        Cursor data = null;
        if (PermissionUtil.isStorageGranted(AppContext2.getApplication())) {
            data = AppContext2.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION, null, null, AlbumConstants.ORDER_BY_DATE_TAKEN);
        }
        if (data != null) {
            data.moveToFirst();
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

                if (AlbumMap.containsKey(albumName)) {
                    Album album = AlbumMap.get(albumName);
                    album.addPhoto(video);
                } else {
                    Album album = new Album();
                    album.setName(albumName);
                    album.addPhoto(video);
                    AlbumMap.put(albumName, album);
                }
                data.moveToNext();
            }
            data.close();
        }
    }

    public MutableLiveData<ArrayList<Album>> getAlbums() {
        return albums;
    }

    public void load(boolean loadVideo) {
        // Each call starts a new background load and keeps only its disposable, which onCleared
        // disposes.
        disposable = RxUtils.singleOnBackground(() -> {
            return loadAlbums(loadVideo);
        }).subscribe();
    }

    /**
     * Replaces the LiveData instance. Observers attached to the previous instance receive no later
     * posts.
     */
    public void setAlbums(MutableLiveData<ArrayList<Album>> albums) {
        this.albums = albums;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
