package com.sina.weibo.sdk.api;

import android.net.Uri;

/**
 * Stand-in for the Weibo SDK's shared video (the Weibo SDK does not run on the JVM): its file and
 * length in seconds.
 */
public class VideoSourceObject extends MediaObject {

    public Uri videoPath;
    public long during;
}
