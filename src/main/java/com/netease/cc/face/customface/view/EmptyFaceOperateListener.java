/*
 * No-op implementation of both FacePopWindow callbacks, so callers can override only the one they
 * need.
 */
package com.netease.cc.face.customface.view;

import com.netease.cc.services.room.model.CustomFaceModel;

public class EmptyFaceOperateListener implements FacePopWindow.FaceOperateListener {

    @Override
    public void onFaceOperate(CustomFaceModel face) {

    }

    @Override
    public void onFaceMore(CustomFaceModel face) {

    }
}
