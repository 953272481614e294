package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's shared text (the Weibo SDK does not run on the JVM).
 */
public class TextObject extends MediaObject {

    public String text;
}
