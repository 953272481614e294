/*
 * Serializable named list of photos that travels between screens in Bundles. The list starts null
 * and is created on the first addPhoto; the count and cover getters treat null as empty.
 */
package com.netease.cc.library.albums.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import app.album.QRCodeRecognizer;

public class Album implements Serializable {

    private static final long serialVersionUID = 4763830567780194562L;

    private String name;

    /**
     * May be null, and getPhotoList returns it as is, so callers must handle null.
     */
    private ArrayList<Photo> mPhotoList;

    public Album() {
    }

    public Album(String name, ArrayList<Photo> photoList) {
        this.name = name;
        this.mPhotoList = photoList;
    }

    public void addPhoto(Photo photo) {
        if (mPhotoList == null) {
            mPhotoList = new ArrayList<>();
        }
        mPhotoList.add(photo);
    }

    public Photo getCoverPhoto() {
        // The first element is the cover, so after sortPhotos it is the most recently modified
        // photo.
        return mPhotoList == null || mPhotoList.isEmpty() ? null : mPhotoList.get(0);
    }

    @SuppressWarnings("unused")
    public String getName() {
        return name;
    }

    public int getPhotoCount() {
        return mPhotoList == null ? 0 : mPhotoList.size();
    }

    @SuppressWarnings("unused")
    public ArrayList<Photo> getPhotoList() {
        return mPhotoList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoList(ArrayList<Photo> photoList) {
        this.mPhotoList = photoList;
    }

    public void sortPhotos() {
        // Sorts in place by modification date, largest first; Long.compare avoids the overflow a
        // subtraction could cause. Any exception is passed with the list to
        // QRCodeRecognizer.reportError instead of being thrown, and the list keeps whatever order
        // it reached.
        if (mPhotoList != null) {
            try {
                // newest first
                Collections.sort(mPhotoList, (lhs, rhs) -> Long.compare(rhs.getDateModified(), lhs.getDateModified()));
            } catch (Exception e) {
                QRCodeRecognizer.reportError(mPhotoList, e);
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Gives for example "Camera[12]"; a null name prints as "null".
        return name + "[" + getPhotoCount() + "]";
    }
}
