/*
 * Panorama strategy in which every hook, including the attach and detach overrides, is empty. It
 * always reports support and returns mode 1, which VrStrategyFactory creates for any id other than
 * 102.
 */
package app.vr;

import android.app.Activity;
import android.content.Context;

/**
 *全景控制
 */
public class PanoramaVrStrategy extends BaseVrStrategy {
    @Override
    public void onAttach(Context context) {

    }

    @Override
    public void onDetach(Context context) {

    }

    @Override
    public void turnOn(Activity activity) {

    }

    @Override
    public void turnOff(Activity activity) {

    }

    @Override
    public boolean isSupported(Activity activity) {
        return true;
    }

    @Override
    public int getMode() {
        return 1;
    }

}
