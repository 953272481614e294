/*
 * Builds a UserInfoVController around the PaymentActivity from a provider. create() makes the
 * factory, and provideUserInfoController() builds a controller straight from an activity.
 */
package app.pay3;

import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.UserInfoVController;

import provider.Provider;
import factory.Factory;

public final class UserInfoVControllerFactory implements Factory<UserInfoVController> {
    private final Provider<PaymentActivity> activityProvider;

    public UserInfoVControllerFactory(Provider<PaymentActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public UserInfoVController get() {
        // A new controller is built on every get(), using whatever activity the provider returns
        // for that call.
        return provideUserInfoController(activityProvider.get());
    }

    public static UserInfoVControllerFactory create(Provider<PaymentActivity> activityProvider) {
        return new UserInfoVControllerFactory(activityProvider);
    }

    public static UserInfoVController provideUserInfoController(PaymentActivity activity) {
        return new UserInfoVController(activity);
    }
}
