package com.netease.cc.common.tcp.event;

/**
 * Text confirmed in JsInputDialogFragment, with the id of the page call that asked for it.
 */
public class JsInputCallback {

    public final String id;
    public final String content;

    public JsInputCallback(String id, String content) {
        this.id = id;
        this.content = content;
    }
}
