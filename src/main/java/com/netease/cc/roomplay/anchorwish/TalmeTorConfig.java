/*
 * Adds a public long field dateServiceAvailable to the anchor_wish_config helpers.
 */
package com.netease.cc.roomplay.anchorwish;

public class TalmeTorConfig extends TalmeTorConfigImpl {
    public long dateServiceAvailable;
}
