/*
 * Callback that receives a frame index through onFrame.
 */
package gif.loader;

public interface FrameListener {
    void onFrame(int frameIndex);


}
