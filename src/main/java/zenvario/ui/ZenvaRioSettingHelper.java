/*
 * Holds at most one settings dialog fragment: showSettingDialog first dismisses any previous one,
 * allowing state loss, then creates a new instance.
 */
package zenvario.ui;

import com.netease.cc.zenvario.fragment.ZenvaRioSettingDialogFragment;

public class ZenvaRioSettingHelper {

    private ZenvaRioSettingDialogFragment settingDialog;

    public void dismissSettingDialog() {
        if (settingDialog != null) {
            settingDialog.dismissAllowingStateLoss();
            settingDialog = null;
        }
    }


    public void showSettingDialog() {
        dismissSettingDialog();
        settingDialog = ZenvaRioSettingDialogFragment.newInstance();
    }
}
