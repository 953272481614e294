package com.netease.cc.alphavideoplayer.model;

/**
 * How an alpha video is placed in its view. The ordinal is the scale code that the effect configs
 * and setVideoFile use (0 to 13); AppCustom is code 1000, which the app lays out itself.
 */
public enum ScaleType {
    ScaleToFill,
    ScaleAspectFitCenter,
    ScaleAspectFill,
    TopFill,
    BottomFill,
    LeftFill,
    RightFill,
    TopFit,
    BottomFit,
    LeftFit,
    RightFit,
    BottomRightFit,
    BottomLeftFit,
    BottomCenterFit,
    AppCustom
}
