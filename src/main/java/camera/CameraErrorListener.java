/*
 * Callback notified when taking a photo or recording video fails.
 */
package camera;

public interface CameraErrorListener {

    /**
     * 拍照或录制视频过程出现错误监听
     */
    void onCameraError();
}
