/*
 * Plain display strategy: it always reports support, does nothing on turnOn or turnOff, and
 * reports mode 2.
 */
package app.vr;

import android.app.Activity;

/**
 * 不开启VR的模式，即正常显示
 */
public class NormalVrStrategy extends BaseVrStrategy {
    @Override
    public boolean isSupported(Activity activity) {
        return true;
    }

    @Override
    public void turnOn(Activity activity) {

    }

    @Override
    public void turnOff(Activity activity) {

    }

    @Override
    public int getMode() {
        return 2;
    }
}
