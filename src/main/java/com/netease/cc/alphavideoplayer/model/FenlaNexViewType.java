package com.netease.cc.alphavideoplayer.model;

/**
 * 透明视频的View类型
 */
public enum FenlaNexViewType {
    /**
     * 使用TextureView类型
     */
    GL_TEXTURE_VIEW,
    /**
     * 使用GLSurfaceView类型
     */
    GL_SURFACE_VIEW
}
