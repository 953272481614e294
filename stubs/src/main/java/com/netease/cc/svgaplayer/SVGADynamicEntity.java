// Stand-in for the SVGA player library's SVGADynamicEntity (the library is not served by any
// registry; the renderer is not rebuilt). Images that replace named layers of an animation.
package com.netease.cc.svgaplayer;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {

    private final Map<String, Bitmap> dynamicImages = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImages.put(forKey, bitmap);
    }
}
