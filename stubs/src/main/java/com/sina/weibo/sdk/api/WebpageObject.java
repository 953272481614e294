package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's shared web page (the Weibo SDK does not run on the JVM).
 */
public class WebpageObject extends MediaObject {

    public String defaultText;
}
