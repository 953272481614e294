/*
 * Creates UserPrivilegeIconController objects for a Factory caller. The factory keeps a
 * ControllerRegistry provider and asks it for a registry only when get() runs. It passes that
 * registry to newInstance, which calls the controller's constructor. create offers the same
 * construction as a static call.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.UserPrivilegeIconController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.UserPrivilegeIconController}
 */
public final class UserPrivilegeIconControllerFactory implements Factory<UserPrivilegeIconController> {
    /**
     * Its only state, final and unchecked; a null provider is noticed only when get() dereferences
     * it.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public UserPrivilegeIconControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static UserPrivilegeIconControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new UserPrivilegeIconControllerFactory(registryProvider);
    }

    /**
     * Static construction from an explicit registry, skipping the provider; get() reaches the
     * constructor through this method too.
     */
    public static UserPrivilegeIconController newInstance(ControllerRegistry registry) {
        return new UserPrivilegeIconController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public UserPrivilegeIconController get() {
        return newInstance(registryProvider.get());
    }
}
