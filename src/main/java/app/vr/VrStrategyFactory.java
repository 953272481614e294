/*
 * Lists mode ids 101 and 102 through l() and builds the matching strategy in f(). getMode forwards
 * to the getMode of whatever m() returns. The callback and the enabled flag are only stored here
 * for callers to read.
 */
package app.vr;

import app.vrswitch.ModeSwitcher;
import geometry3.DisplayConfig;

/**
 * VR Strategy 策略工厂
 */
public class VrStrategyFactory
        extends com.netease.vrlib.strategy.a_2<BaseVrStrategy>
        implements VrModeProvider {

    private DisplayConfig callback;
    private boolean enabled;

    public static int[] SUPPORTED_MODES = {101, 102};


    public VrStrategyFactory(int mode, ModeSwitcher modeSwitcher) {
        super(mode, modeSwitcher);
    }

    @Override
    public int getMode() {
        return m().getMode();
    }

    @Override
    public int[] l() {
        return SUPPORTED_MODES;
    }

    @Override
    public BaseVrStrategy f(int modeId) {
      // Only 102 gives the normal strategy. Any other id, 101 included, gives a new
      // PanoramaVrStrategy on each call.
      if (modeId == 102) {
          return new NormalVrStrategy();
      }

      return new PanoramaVrStrategy();
    }


    public DisplayConfig getCallback() {
        return callback;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCallback(DisplayConfig callback) {
        this.callback = callback;
    }
}
