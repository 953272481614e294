// Stand-in for the media SDK's CCDiyPoint (the SDK is not served by any registry): one point of a
// hand-drawn gift path, in pixels of the drawing board.
package com.netease.cc.mp.sdk.diygift.model;

public class CCDiyPoint {

    public float x;
    public float y;

    public CCDiyPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
