/*
 * Mutable holder for one album: a name, a selection flag and its images.
 */
package com.netease.epay.brick.tormefen;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个图片文件夹
 */
public class ImageFolder {
    private String name;
    private boolean selected;
    /**
     * Starts as an empty list rather than null. getImages returns this live list, and setImages
     * stores the given list as it is.
     */
    private List<ImageItem> images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }
}
