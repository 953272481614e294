package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's shared media item (the Weibo SDK does not run on the JVM): what a
 * share carries besides its text and picture.
 */
public class MediaObject {

    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
}
