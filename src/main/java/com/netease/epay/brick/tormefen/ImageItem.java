package com.netease.epay.brick.tormefen;

/**
 * 一张本地图片：原图路径、缩略图路径、所在文件夹，以及显示它的格子大小
 */
public class ImageItem {
    private final String path;
    private String thumbnailPath;
    private String bucketName;
    /**
     * The pixel size of the grid cell that shows it; the loader decodes to this bound.
     */
    private int size;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * The thumbnail the media store keeps for it, when there is one.
     */
    public String getLocalPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setPosition(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    /**
     * The cache key of its decoded bitmap: one per path and size.
     */
    public String getKey() {
        return path + "@" + size;
    }
}
