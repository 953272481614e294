package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's share message (the Weibo SDK does not run on the JVM): its text,
 * picture and media parts.
 */
public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public MediaObject mediaObject;
}
