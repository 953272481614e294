/*
 * Named Thread holding a volatile stop flag, so a requestStop call from another thread becomes
 * visible to callers of isStopRequested.
 */
package graphics.overlay;

public class RenderThread extends Thread {
    
    public volatile boolean stopRequested;
    
    public RenderThread(String name) {
        super(name);
    }
    
    public boolean isStopRequested() {
        return stopRequested;
    }
    
    public void requestStop() {
        stopRequested = true;
    }
    
    @Override
    public void run() {
        
    }
}
