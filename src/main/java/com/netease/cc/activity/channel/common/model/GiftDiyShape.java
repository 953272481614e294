/*
 * Holds the preset and user-drawn paths of a DIY gift shape, where each path is a list of [x, y]
 * Float pairs. isValid checks that either list has a path. getAllPathPoints turns both lists into
 * one two-dimensional CCDiyPoint array, with preset paths first.
 */
package com.netease.cc.activity.channel.common.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.mp.sdk.diygift.model.CCDiyPoint;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;

import app.util6.CollectionUtils;

public class GiftDiyShape extends JsonModel {

    @SerializedName("preinstall_id")
    public String presetId;

    @SerializedName("preinstall_paths")
    public ArrayList<ArrayList<Float[]>> presetPaths;

    @SerializedName("paths")
    public ArrayList<ArrayList<Float[]>> diyPaths;

    public Bitmap iconBitmap = null;


    /**
     * True if either list holds at least one path, even when that path is itself empty.
     */
    public boolean isValid() {
        return CollectionUtils.isNotEmpty(presetPaths) || CollectionUtils.isNotEmpty(diyPaths);
    }

    /**
     * Null or empty paths are skipped. For example, presets [[[1,2],[3,4]]] with drawn paths [[],
     * [[5,6]]] give two rows: (1,2),(3,4) and (5,6).
     */
    public CCDiyPoint[][] getAllPathPoints() {
        ArrayList<CCDiyPoint[]> ccDiyPoints = new ArrayList<>();
        if (presetPaths != null) {
            for (ArrayList<Float[]> list : presetPaths) {
                if (CollectionUtils.isNullOrEmpty(list)) {
                    continue;
                }
                CCDiyPoint[] pointArray = new CCDiyPoint[list.size()];
                for (int index = 0, len = list.size(); index < len; index++) {
                    Float[] mPoints = list.get(index);
                    // Only the first two values of each pair are read, so every pair must hold at
                    // least two elements.
                    pointArray[index] = new CCDiyPoint(mPoints[0], mPoints[1]);
                }
                ccDiyPoints.add(pointArray);
            }
        }

        if (diyPaths != null) {
            for (ArrayList<Float[]> list : diyPaths) {
                if (CollectionUtils.isNullOrEmpty(list)) {
                    continue;
                }
                CCDiyPoint[] pointArray = new CCDiyPoint[list.size()];
                for (int index = 0, len = list.size(); index < len; index++) {
                    Float[] mPoints = list.get(index);
                    pointArray[index] = new CCDiyPoint(mPoints[0], mPoints[1]);
                }
                ccDiyPoints.add(pointArray);
            }
        }

        // The result has no rows when neither list holds a non-empty path.
        CCDiyPoint[][] result = new CCDiyPoint[ccDiyPoints.size()][];
        for (int index = 0, len = result.length; index < len; index++) {
            result[index] = ccDiyPoints.get(index);
        }
        return result;
    }
}
