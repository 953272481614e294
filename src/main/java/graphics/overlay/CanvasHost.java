package graphics.overlay;

import android.content.Context;

/**
 * Abstraction for the provider of the canvas
 */
public interface CanvasHost {
    int getWidth();
    
    int getHeight();
    
    boolean isReady();
    
    boolean isAttached();
    
    long getFrameTime();
    
    boolean isHardwareAccelerated();
    
    Context getContext();
    
    /**
     * Clears the host's surface; what that covers is left to the implementer.
     */
    void clear();
}
