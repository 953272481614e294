/*
 * Persists one gray function switch in AppConfig, both as a boolean and as a string, under the
 * simple class name of the switcher it was built for, and logs every read and write. Reads fall
 * back to false and to an empty string when nothing has been stored.
 */
package app.gray.storage;

import androidx.annotation.NonNull;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.util.gray.switcher.BaseGrayFuncitonSwitcher;

public class DefaultKVLocalStorer implements LocalSwitchStorer {
    private static final String TAG = "DefaultKVLocalStorer";
    private final String switchName;

    public DefaultKVLocalStorer(@NonNull BaseGrayFuncitonSwitcher switcher) {
        // Two switcher classes with the same simple name, even in different packages, share one
        // stored value.
        this.switchName = switcher.getClass().getSimpleName();
    }

    /**
     * The fixed false result and the empty reset below are not part of LocalSwitchStorer.
     */
    public boolean isEnabledByDefault() {
        return false;
    }

    public void reset() {
    }

    @Override
    public void writeSwitch(boolean on) {
        Logger.info(TAG, "updateLocalSwitchValue --- " + this.switchName + "  :  " + on);
        AppConfig.setGrayFunctionSwitch(this.switchName, on);
    }

    @Override
    public boolean readSwitch() {
        boolean localSwitchValue = AppConfig.getGrayFunctionSwitch(this.switchName, false);
        Logger.info(TAG, "getLocalSwitchValue --- " + this.switchName + "  :  " + localSwitchValue);
        return localSwitchValue;
    }

    @Override
    public void writeSwitchObject(String data) {
        Logger.info(TAG, "updateLocalSwitchValueByObject --- " + this.switchName + "  :  " + data);
        AppConfig.setGrayFunctionStrSwitch(this.switchName, data);
    }

    @Override
    public String readSwitchObject() {
        String localSwitchValueObject = AppConfig.getGrayFunctionStrSwitch(this.switchName, "");
        Logger.info(TAG, "getLocalSwitchValueObject --- " + this.switchName + "  :  " + localSwitchValueObject);
        return localSwitchValueObject;
    }
}
