package model;

import com.netease.cc.library.albums.model.Photo;

/**
 * One slot of the feedback photo grid: the picked photo, whether the slot holds one, and the url
 * it got once uploaded.
 */
public class PhotoItem {

    public Photo photo;
    public boolean selected;
    public String uploadUrl;
}
