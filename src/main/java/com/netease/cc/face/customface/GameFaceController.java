package com.netease.cc.face.customface;

import gameface.GameFaceService;

/**
 * The controller behind GameFaceService. It holds no state of its own: the face data it serves
 * is kept by RoomFaceDataController, which FaceComponent creates.
 */
public class GameFaceController implements GameFaceService {

    /** Called by GameFaceComponent before the controller is registered. */
    public void init() {
    }

    /** Called by GameFaceComponent after the controller has been unregistered. */
    public void release() {
    }
}
