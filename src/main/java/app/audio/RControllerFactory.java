/*
 * Produces UserPrivilegeIconController objects for injection: get pulls a ControllerRegistry from
 * the stored provider and hands it to newInstance, which calls the controller's constructor, while
 * create is a static alternative to the public constructor.
 */
package app.audio;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.activity.channel.roomcontrollers.UserPrivilegeIconController;
import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.UserPrivilegeIconController}
 */
public final class RControllerFactory implements factory.Factory<UserPrivilegeIconController> {
    private final Provider<ControllerRegistry> provider;

    public RControllerFactory(Provider<ControllerRegistry> provider) {
        this.provider = provider;
    }

    public static RControllerFactory create(Provider<ControllerRegistry> provider) {
        return new RControllerFactory(provider);
    }

    public static UserPrivilegeIconController newInstance(ControllerRegistry registry) {
        return new UserPrivilegeIconController(registry);
    }

    @Override
    public UserPrivilegeIconController get() {
        // The provider is queried on every call, and each call constructs a new controller.
        return newInstance(provider.get());
    }
}
