package diyplay;

import android.graphics.Bitmap;

import com.netease.cc.mp.sdk.diygift.model.CCDiyPoint;

import java.util.ArrayList;

/**
 * One queued DIY gift drawing: the gift picture and the strokes, already mapped to view pixels,
 * along which it is drawn.
 */
public final class DiyPlayItem {
    public final Bitmap bitmap;
    public final ArrayList<ArrayList<CCDiyPoint>> points;

    public DiyPlayItem(Bitmap bitmap, ArrayList<ArrayList<CCDiyPoint>> points) {
        this.bitmap = bitmap;
        this.points = points;
    }
}
