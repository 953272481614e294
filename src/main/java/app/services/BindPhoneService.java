/*
 * Declares phone-binding operations: a boolean check taking an int limitYears, an Activity jump
 * and three calls with no arguments.
 */
package app.services;

import android.app.Activity;

public interface BindPhoneService {
    boolean checkIfNeedShowBindPhone(int limitYears);

    void fetchPhoneBindInfo();

    void jumpBindPhoneActivity(Activity activity, boolean fromOtherDevicesLoginVersion);

    void openBindPhonePageWithThirdLogin();

    void showNoBindPhoneTips();
}
