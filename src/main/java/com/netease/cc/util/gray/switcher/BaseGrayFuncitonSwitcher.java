/*
 * Base for gray-release feature switches: each instance gets a DefaultKVLocalStorer bound to
 * itself when constructed, and both update methods just pass the new state to
 * GraySwitchBase.updateGraySwitch.
 */
package com.netease.cc.util.gray.switcher;

import app.gray.storage.DefaultKVLocalStorer;
import cc.gray.switcher.GraySwitchBase;

import java.io.Serializable;

public abstract class BaseGrayFuncitonSwitcher extends GraySwitchBase implements Serializable {
    private static final String TAG = "BaseGrayFuncitonSwitche";

    public BaseGrayFuncitonSwitcher() {
        setGrayLocalStorer(new DefaultKVLocalStorer(this));
    }

    public void updateDebugGraySwitch(boolean b) {
        super.updateGraySwitch(b);
    }

    @Override
    public void updateGraySwitch(boolean b) {
        super.updateGraySwitch(b);
    }
}
