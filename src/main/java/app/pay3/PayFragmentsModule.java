package app.pay3;

import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.core.point.MKeyVerifyFra;
import com.netease.cc.pay.core.point.PhoneVerifyFra;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Each method makes Dagger generate an injector for that type; the scope annotation applies to the
 * generated subcomponent.
 */
@Module
public abstract class PayFragmentsModule {
    @FragmentScope
    @ContributesAndroidInjector
    public abstract MKeyVerifyFra bindMKeyVerifyFragment();

    @FragmentScope
    @ContributesAndroidInjector
    public abstract PhoneVerifyFra bindPhoneVerifyFragment();

    @ActivityScope
    @ContributesAndroidInjector
    public abstract PaymentActivity bindPaymentActivity();

}
