package com.netease.cc.model;

import java.io.Serializable;

/**
 * Width and height of a picture in a chat message, as the server's pic_sizes entries carry them.
 */
public class ImageSize implements Serializable {
    public int w;
    public int h;
}
