/*
 * Config switch for relegation: init reads the config item under KEY and stores its enabled field,
 * and shouldRelegate returns the negation of that field. When there is no item, the field stays
 * false, so relegation is requested.
 */
package fensavia;

import android.content.Context;

import com.netease.epay.sdk.base.qconfig.ConfigManager;

import app.config.ListSwitchConfig;
import epay.relegate.RelegateHandler;

/**
 * 原生加密算法功能的配置开关
 */

public class FensaViaSwitch implements RelegateHandler {

    // qconfig的id
    private static final String KEY = "native_crypto_switch";

    private boolean fensaViaDisabled;

    @Override
    public void init(Context context) {
        ListSwitchConfig config;
        if ((config = ConfigManager.getConfigItem(context, KEY)) != null) {
            fensaViaDisabled = config.enabled;
        }
    }

    @Override
    public boolean shouldRelegate() {
        return !fensaViaDisabled;
    }
}
