/*
 * Builds the pay module's dependency graph. It registers one subcomponent builder for each
 * injectable class (PaymentActivity and the two verify fragments), puts those builders into
 * injector maps for every Android type, and gives them to a PayComponent together with a
 * class-keyed service map. attach and injectPayComponent build a fresh registry and service host
 * on every call. Injecting a PaymentActivity creates each of its view controllers once and shares
 * it, so controllers that depend on each other get the same objects the activity holds.
 */
package com.netease.cc.pay;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;

import app.unionpay.UnionActTipViControllerFactory;
import app.unionpay.UnionViControllerFactory;

import com.netease.cc.pay.commoditypay.CommondityPayVController;
import com.netease.cc.pay.core.point.MKeyVerifyFra;
import com.netease.cc.pay.core.point.PhoneVerifyFra;
import com.netease.cc.pay.firstcharge.FirstChargeVController;
import com.netease.cc.pay.goods.GoodItemVController;
import com.netease.cc.pay.pageinfo.BannerVController;
import com.netease.cc.pay.pageinfo.PayMethodVController;
import com.netease.cc.pay.rebate.CommonRebateVController;
import com.netease.cc.pay.unionpayrebate.UnionDownloadViController;
import com.netease.cc.pay.unionpayrebate.UnionPayActivityServiceImpl;
import com.netease.cc.pay.unionpayrebate.union62.UnionActTipViController;
import com.netease.cc.pay.unionpayrebate.union62.UnionRebateService;
import com.netease.cc.pay.unionpayrebate.union62.UnionViController;

import app.pay3.BottomTipsVControllerFactory;
import app.pay3.FirstChargeVControllerFactory;
import app.component.ComponentLifecycle;
import app.pay3.PayInjectorComponent;
import app.pay3.PayServiceImpl;
import app.pay3.PayTopBarVControllerFactory;
import app.pay3.PaymentActivityMembersInjector;
import app.pay3.UserInfoVControllerFactory;
import app.pay3.PayButtonVControllerFactory;

import app.injection.AndroidInjectorRegistry;
import app.injection.AndroidMembersInjectorFactory;
import app.injection.AndroidRegistryFactory;
import app.injection.AppModule;
import app.injection.InjectorMaps;
import app.injection.InjectorMapsFactory;
import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;

import app.pay5.BannerVControllerFactory;
import app.pay5.PayMethodVControllerFactory;

import app.build2.AccompanyBaseListener;
import app.ui.accompany.AccompanyDialogCallback;

import payfeature.PayFeatureService;

import pay.GoodItemVControllerFactory;

import pay2.CommonRebateVControllerFactory;

import pay.unionrebate.inject.UnionDownloadViewControllerFactory;

import payment.PaymentControllerFactory;

import app.services.LiveSessionService;
import app.services.RoomStatusChecker;
import app.services.UserSessionService;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

/**
 * The only state is the three builder providers. Everything else is rebuilt on demand, so two
 * injections of the same PayComponent get separate maps and separate service objects.
 */
public final class DaggerPayComponent implements PayInjectorComponent {

  public static final class PayComponentBuilder {

    private PayComponentBuilder() {}

    @Deprecated
    public PayComponentBuilder setModule(AppModule appModule) {
      // Throws NullPointerException for a null module and otherwise returns this builder
      // unchanged; build never reads the module.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public PayInjectorComponent build() {
      // Each call returns a new, independent component with its own builder providers.
      return new DaggerPayComponent();
    }
  }

  public static PayComponentBuilder builder() {
    return new PayComponentBuilder();
  }

  public static PayInjectorComponent create() {
    // Same result as builder().build(); no module has to be supplied.
    return new PayComponentBuilder().build();
  }

  /**
   * Assigned once from the constructor. Each get returns a new builder, so every PaymentActivity
   * injection starts its own subcomponent.
   */
  private provider.Provider<PaymentActivityModule.PaymentActivitySubcomponent.PaymentActivitySubcomponentBuilder> paymentActivitySubcomponentFactoryProvider;

  private provider.Provider<MKeyVerifyFraModule.MKeyVerifyFraSubcomponent.MKeyVerifyFraSubcomponentBuilder> createMKeyVerifyFragmentSubcomponentBuilderProvider;

  private provider.Provider<PhoneVerifyFraModule.PhoneVerifyFraSubcomponent.PhoneVerifyFraSubcomponentBuilder> createPhoneVerifyFragmentSubcomponentBuilderProvider;

  private DaggerPayComponent() {

    // Must run before any injector map is built, because createSubcomponentBuilderMap copies the
    // current values of the three provider fields.
    initializeFactories();
  }

  @SuppressWarnings("unchecked")
  private void initializeFactories() {
    this.paymentActivitySubcomponentFactoryProvider = new provider.Provider<PaymentActivityModule.PaymentActivitySubcomponent.PaymentActivitySubcomponentBuilder>() {
      @Override
      public PaymentActivityModule.PaymentActivitySubcomponent.PaymentActivitySubcomponentBuilder get() {
        return new PaymentActivitySubcomponentFactory();
      }
    };
    this.createMKeyVerifyFragmentSubcomponentBuilderProvider = new provider.Provider<MKeyVerifyFraModule.MKeyVerifyFraSubcomponent.MKeyVerifyFraSubcomponentBuilder>() {
      @Override
      public MKeyVerifyFraModule.MKeyVerifyFraSubcomponent.MKeyVerifyFraSubcomponentBuilder get() {
        return new MKeyVerifyFraSubcomponentFactory();
      }
    };
    this.createPhoneVerifyFragmentSubcomponentBuilderProvider = new provider.Provider<PhoneVerifyFraModule.PhoneVerifyFraSubcomponent.PhoneVerifyFraSubcomponentBuilder>() {
      @Override
      public PhoneVerifyFraModule.PhoneVerifyFraSubcomponent.PhoneVerifyFraSubcomponentBuilder get() {
        return new PhoneVerifyFraSubcomponentFactory();
      }
    };

  }

  /**
   * The keys are the exact classes that injectors look up. The raw Provider casts are needed
   * because each field has a different builder type and Java generics are invariant. The capacity
   * of 3 matches the three entries, and each call builds a new map.
   */
  private Map<Class<?>, provider.Provider<AndroidInjector.Factory<?>>> createSubcomponentBuilderMap() {
    return MapBuilder.<Class<?>, provider.Provider<AndroidInjector.Factory<?>>>newMapBuilder(3)
        .put(com.netease.cc.pay.PaymentActivity.class, (provider.Provider) paymentActivitySubcomponentFactoryProvider)
        .put(com.netease.cc.pay.core.point.MKeyVerifyFra.class, (provider.Provider) createMKeyVerifyFragmentSubcomponentBuilderProvider)
        .put(com.netease.cc.pay.core.point.PhoneVerifyFra.class, (provider.Provider) createPhoneVerifyFragmentSubcomponentBuilderProvider)
        .build();
  }


  /**
   * Installs one injector for each of the five Android types. All of them share the same
   * class-keyed builders, so a class resolves the same way through any of them, and the second map
   * given to each is always empty.
   */
  private AndroidInjectorRegistry injectPayInjectorComponent(AndroidInjectorRegistry instance) {
    AndroidMembersInjectorFactory.setFragmentInjector(instance, fragmentInjector());
    AndroidMembersInjectorFactory.setActivityInjector(instance, activityInjector());
    AndroidMembersInjectorFactory.setServiceInjector(instance, serviceInjector());
    AndroidMembersInjectorFactory.setReceiverInjector(instance, receiverInjector());
    AndroidMembersInjectorFactory.setProviderInjector(instance, providerInjector());
    return instance;
  }

  private InjectorMaps<Activity> activityInjector() {
    return InjectorMapsFactory.newInstance(createSubcomponentBuilderMap(), Collections.emptyMap());
  }

  private InjectorMaps<BroadcastReceiver> receiverInjector() {
    return InjectorMapsFactory.newInstance(createSubcomponentBuilderMap(), Collections.emptyMap());
  }

  private InjectorMaps<ContentProvider> providerInjector() {
    return InjectorMapsFactory.newInstance(createSubcomponentBuilderMap(), Collections.emptyMap());
  }

  private InjectorMaps<Service> serviceInjector() {
    return InjectorMapsFactory.newInstance(createSubcomponentBuilderMap(), Collections.emptyMap());
  }

  private InjectorMaps<Fragment> fragmentInjector() {
    return InjectorMapsFactory.newInstance(createSubcomponentBuilderMap(), Collections.emptyMap());
  }

  /**
   * Each call creates five new service objects, one for each class key, so every ServiceHost built
   * from it holds its own set.
   */
  private Map<Class, AccompanyBaseListener> createProviderMap() {
    return MapBuilder.<Class, AccompanyBaseListener>newMapBuilder(5)
        .put(RoomStatusChecker.class, new PayServiceImpl())
        .put(LiveSessionService.class, new UnionRebateService())
        .put(AccompanyDialogCallback.class, new PayFeatureService())
        .put(PayResultDisplay.class, new PayResultDisplayImpl())
        .put(UserSessionService.class, new UnionPayActivityServiceImpl())
        .build();
  }

  private ServiceHost createServiceHost() {
    return new ServiceHost(createProviderMap());
  }

  /**
   * Both the service host and the dispatching registry are built fresh for each call, so a
   * PayComponent injected twice is given new objects the second time.
   */
  private PayComponent injectPayComponentMembers(PayComponent instance) {
    TemplateMembersInjector.setServiceHost(instance, createServiceHost());
    TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, createBaseInjector());
    return instance;
  }

  private AndroidInjectorRegistry createBaseInjector() {
    // Starts from an empty registry; injectPayInjectorComponent then fills all five injector slots
    // before the registry is returned.
    AndroidInjectorRegistry base = AndroidRegistryFactory.newInstance();
    return injectPayInjectorComponent(base);
  }

  @Override
  public void injectPayComponent(PayComponent payComponent) {
    injectPayComponentMembers(payComponent);
  }

  /**
   * D2ComponentTemplate.onCreate attaches the PayComponent it belongs to.
   */
  @Override
  public void attach(ComponentLifecycle component) {
    // Throws ClassCastException if the lifecycle component is not a PayComponent.
    injectPayComponent((PayComponent) component);
  }

  /**
   * DoubleCheck works on javax.inject providers; the factories here take provider.Provider.
   */
  private static <T> provider.Provider<T> doubleCheck(provider.Provider<T> delegate) {
    // DoubleCheck.provider memoizes: the first get calls the delegate and every later get returns
    // that same object. The two lambdas only adapt between the Provider types and keep that
    // behaviour.
    javax.inject.Provider<T> checked = DoubleCheck.provider(delegate::get);
    return checked::get;
  }

  public final class PaymentActivitySubcomponentFactory implements PaymentActivityModule.PaymentActivitySubcomponent.PaymentActivitySubcomponentBuilder {

    private PaymentActivitySubcomponentFactory() {}

    @Override
    public PaymentActivityModule.PaymentActivitySubcomponent create(PaymentActivity instance) {
      // A null activity throws NullPointerException. Every call returns a new subcomponent, so
      // each activity instance gets its own set of controllers.
      Preconditions.checkNotNull(instance);
      return new PaymentActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Created once for each injected PaymentActivity. Its providers are memoized, so each controller
   * is built at most once for that activity.
   */
  public final class PaymentActivitySubcomponentImpl implements PaymentActivityModule.PaymentActivitySubcomponent {
    private provider.Provider<PaymentActivity> seedInstanceProvider;

    private provider.Provider<UserInfoVController> userInfoVControllerProvider;

    private provider.Provider<BottomTipsVController> bottomTipsVControllerProvider;

    private provider.Provider<PayTopBarVController> payTopBarVControllerProvider;

    private provider.Provider<GoodItemVController> goodItemVControllerProvider;

    private provider.Provider<PayMethodVController> payMethodVControllerProvider;

    private provider.Provider<CommondityPayVController> commondityPayVControllerProvider;

    private provider.Provider<PayButtonVController> payButtonVControllerProvider;

    private provider.Provider<UnionDownloadViController> unionDownloadViControllerProvider;

    private provider.Provider<UnionActTipViController> unionActTipViControllerProvider;

    private provider.Provider<UnionViController> unionViControllerProvider;

    private provider.Provider<FirstChargeVController> firstChargeVControllerProvider;

    private provider.Provider<CommonRebateVController> commonRebateVControllerProvider;

    private provider.Provider<BannerVController> bannerVControllerProvider;

    private PaymentActivitySubcomponentImpl(PaymentActivity seedInstanceParam) {

      initialize(seedInstanceParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PaymentActivity seedInstanceParam) {
      // The activity passed in is served by every factory below as its seed;
      // InstanceFactory.create rejects null.
      this.seedInstanceProvider = InstanceFactory.create(seedInstanceParam)::get;
      this.userInfoVControllerProvider = doubleCheck(UserInfoVControllerFactory.create(seedInstanceProvider));
      this.bottomTipsVControllerProvider = doubleCheck(BottomTipsVControllerFactory.create(seedInstanceProvider));
      this.payTopBarVControllerProvider = doubleCheck(PayTopBarVControllerFactory.create(seedInstanceProvider));
      this.goodItemVControllerProvider = doubleCheck(GoodItemVControllerFactory.create(seedInstanceProvider));
      this.payMethodVControllerProvider = doubleCheck(PayMethodVControllerFactory.create(seedInstanceProvider));
      this.commondityPayVControllerProvider = doubleCheck(PaymentControllerFactory.create(seedInstanceProvider));
      // Must come after commondityPayVControllerProvider is assigned, because the factory receives
      // the field's current value; if the lines were reordered it would receive null. The same
      // order rule applies to the union, rebate and banner lines below.
      this.payButtonVControllerProvider = doubleCheck(PayButtonVControllerFactory.create(seedInstanceProvider, commondityPayVControllerProvider));
      this.unionDownloadViControllerProvider = doubleCheck(UnionDownloadViewControllerFactory.create(seedInstanceProvider));
      this.unionActTipViControllerProvider = doubleCheck(UnionActTipViControllerFactory.create(seedInstanceProvider));
      // The download and activity-tip controllers reach the activity only through this controller;
      // neither is injected on its own.
      this.unionViControllerProvider = doubleCheck(UnionViControllerFactory.create(seedInstanceProvider, unionDownloadViControllerProvider, payButtonVControllerProvider, unionActTipViControllerProvider));
      this.firstChargeVControllerProvider = doubleCheck(FirstChargeVControllerFactory.create(seedInstanceProvider));
      this.commonRebateVControllerProvider = doubleCheck(CommonRebateVControllerFactory.create(seedInstanceProvider, payButtonVControllerProvider, commondityPayVControllerProvider));
      this.bannerVControllerProvider = doubleCheck(BannerVControllerFactory.create(seedInstanceProvider, commondityPayVControllerProvider));
    }

    @Override
    public void inject(PaymentActivity paymentActivity) {
      injectPaymentActivity(paymentActivity);
    }

    /**
     * Because the providers are memoized, the CommondityPayVController given to injectCommodityPay
     * is the same object that the pay-button, rebate and banner controllers received, whichever
     * get call built it first.
     */
    private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
      PaymentActivityMembersInjector.injectUserInfo(instance, userInfoVControllerProvider.get());
      PaymentActivityMembersInjector.injectBottomTips(instance, bottomTipsVControllerProvider.get());
      PaymentActivityMembersInjector.injectPayTopBar(instance, payTopBarVControllerProvider.get());
      PaymentActivityMembersInjector.injectGoodItem(instance, goodItemVControllerProvider.get());
      PaymentActivityMembersInjector.injectPayMethod(instance, payMethodVControllerProvider.get());
      PaymentActivityMembersInjector.injectPayButton(instance, payButtonVControllerProvider.get());
      PaymentActivityMembersInjector.injectUnion(instance, unionViControllerProvider.get());
      PaymentActivityMembersInjector.injectCommodityPay(instance, commondityPayVControllerProvider.get());
      PaymentActivityMembersInjector.injectFirstCharge(instance, firstChargeVControllerProvider.get());
      PaymentActivityMembersInjector.injectCommonRebate(instance, commonRebateVControllerProvider.get());
      PaymentActivityMembersInjector.injectBanner(instance, bannerVControllerProvider.get());
      return instance;
    }
  }

  public final class MKeyVerifyFraSubcomponentFactory implements MKeyVerifyFraModule.MKeyVerifyFraSubcomponent.MKeyVerifyFraSubcomponentBuilder {

    private MKeyVerifyFraSubcomponentFactory() {}

    @Override
    public MKeyVerifyFraModule.MKeyVerifyFraSubcomponent create(MKeyVerifyFra instance) {
      // A null fragment throws NullPointerException; otherwise each call returns a new
      // subcomponent.
      Preconditions.checkNotNull(instance);
      return new MKeyVerifyFraSubcomponentImpl(instance);
    }
  }

  /**
   * Has no bindings. The constructor does not keep the fragment and inject leaves it unchanged,
   * but the MKeyVerifyFra map entry still resolves to this class.
   */
  public final class MKeyVerifyFraSubcomponentImpl implements MKeyVerifyFraModule.MKeyVerifyFraSubcomponent {
    private MKeyVerifyFraSubcomponentImpl(MKeyVerifyFra seedInstanceParam) {
    }

    @Override
    public void inject(MKeyVerifyFra mKeyVerifyFra) {
    }
  }

  public final class PhoneVerifyFraSubcomponentFactory implements PhoneVerifyFraModule.PhoneVerifyFraSubcomponent.PhoneVerifyFraSubcomponentBuilder {

    private PhoneVerifyFraSubcomponentFactory() {}

    @Override
    public PhoneVerifyFraModule.PhoneVerifyFraSubcomponent create(PhoneVerifyFra instance) {
      // A null fragment throws NullPointerException; otherwise each call returns a new
      // subcomponent.
      Preconditions.checkNotNull(instance);
      return new PhoneVerifyFraSubcomponentImpl(instance);
    }
  }

  /**
   * Has no bindings. The constructor does not keep the fragment and inject leaves it unchanged,
   * but the PhoneVerifyFra map entry still resolves to this class.
   */
  public final class PhoneVerifyFraSubcomponentImpl implements PhoneVerifyFraModule.PhoneVerifyFraSubcomponent {
    private PhoneVerifyFraSubcomponentImpl(PhoneVerifyFra seedInstanceParam) {
    }

    @Override
    public void inject(PhoneVerifyFra phoneVerifyFra) {
    }
  }
}
