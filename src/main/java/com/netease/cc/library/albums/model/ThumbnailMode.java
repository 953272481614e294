package com.netease.cc.library.albums.model;

/**
 * How a remote picture's thumbnail is cut (ThumbnailHelper.displayThumbnail): one of several
 * pictures, a single picture, or a single picture much longer than wide or wider than long.
 */
public enum ThumbnailMode {
    MULTI_PIC,
    SINGLE_PIC,
    SINGLE_LONG_VER_PIC,
    SINGLE_LONG_HOR_PIC
}
