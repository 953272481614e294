/*
 * Returns whether the user has a bound phone. When there is none, it asks BindPhoneService, if one
 * is registered, to show the binding tip and then returns false, so callers only need to stop on
 * false.
 */
package app.common;

import com.netease.cc.common.config.UserConfig;

import app.component.ServiceRegistry;
import app.services.BindPhoneService;

public class PhoneBindChecker {

    public static boolean checkPhoneBound() {
        if (UserConfig.isRealBindPhone()) {
            return true;
        } else {
            BindPhoneService bindPhoneService = ServiceRegistry.getService(BindPhoneService.class);
            if (bindPhoneService != null) {
                bindPhoneService.showNoBindPhoneTips();
            }
            return false;
        }
    }
}
