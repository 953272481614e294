package com.netease.cc.library.albums.model;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Serializable;

/**
 * One picture or video of an album: a local file path (from the media store or the app's own
 * files) or a remote url. Serializable so albums can travel in fragment arguments. The original
 * fields keep the picked file while the photo points at a converted copy (see PhotoHelper).
 */
public class Photo implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String FILE_PREFIX = "file://";

    public enum MimeType {
        IMAGE,
        VIDEO
    }

    /** 0 for a local file, 1 for a remote picture that the server can resize. */
    public int type;
    /** Picture size in pixels when known (0 otherwise), for sizing its thumbnail. */
    public int w;
    public int h;

    private String album;
    private String path;
    private long size;
    private long dateModified;
    private MimeType mimeType = MimeType.IMAGE;
    private long duration;
    private int videoId;
    private String videoThumbnail;

    private String originalAlbum = "";
    private String originalPath = "";
    private long originalSize;

    public Photo(String album, String path, long size) {
        this(album, path, size, 0L);
    }

    public Photo(String album, String path, long size, long dateModified) {
        this.album = album;
        this.path = path;
        this.size = size;
        this.dateModified = dateModified;
        this.type = isLocal(path) ? 0 : 1;
    }

    private static boolean isLocal(String path) {
        return path == null || path.startsWith("/") || path.startsWith(FILE_PREFIX);
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** A local path as a "file://" url; a remote url as it is. */
    public String getPathWithPrefix() {
        if (path == null || !path.startsWith("/")) {
            return path;
        }
        return FILE_PREFIX + path;
    }

    /** The media store uri of a video, otherwise the uri of the path. */
    public Uri getUri() {
        if (mimeType == MimeType.VIDEO && videoId > 0) {
            return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
        }
        if (path == null) {
            return Uri.EMPTY;
        }
        return path.startsWith("/") ? Uri.fromFile(new java.io.File(path)) : Uri.parse(path);
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateModified() {
        return dateModified;
    }

    public MimeType getMimeType() {
        return mimeType;
    }

    public void setMimeType(MimeType mimeType) {
        this.mimeType = mimeType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public String getOriginalAlbum() {
        return originalAlbum;
    }

    public void setOriginalAlbum(String originalAlbum) {
        this.originalAlbum = originalAlbum;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public long getOriginalSize() {
        return originalSize;
    }

    public void setOriginalSize(long originalSize) {
        this.originalSize = originalSize;
    }
}
