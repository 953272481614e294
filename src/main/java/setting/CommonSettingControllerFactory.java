/*
 * Builds CommonSettingController on demand: get() asks the provider for the more-settings dialog
 * and passes it to newInstance, which constructs the controller around it. create() only wraps the
 * constructor.
 */
package setting;

import com.netease.cc.activity.more.setting.MoreDialogFragment;
import com.netease.cc.activity.more.setting.controller.CommonSettingController;

import factory.Factory;

import provider.Provider;

/**
 * Builds CommonSettingController for the more-settings dialog the provider returns.
 */
public final class CommonSettingControllerFactory implements Factory<CommonSettingController> {
    private final Provider<MoreDialogFragment> hostProvider;

    public CommonSettingControllerFactory(Provider<MoreDialogFragment> hostProvider) {
        this.hostProvider = hostProvider;
    }

    public static CommonSettingControllerFactory create(Provider<MoreDialogFragment> hostProvider) {
        return new CommonSettingControllerFactory(hostProvider);
    }

    public static CommonSettingController newInstance(MoreDialogFragment host) {
        return new CommonSettingController(host);
    }

    @Override
    public CommonSettingController get() {
        // A new controller on each call, tied to whichever dialog the provider returns at that
        // moment.
        return newInstance(hostProvider.get());
    }
}
