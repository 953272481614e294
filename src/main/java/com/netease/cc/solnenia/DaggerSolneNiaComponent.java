/*
 * Builds the Dagger object graph for SolneNiaComponent. create() goes through Builder to the
 * private constructor, whose initialize() sets up the provider of the personal-info subcomponent
 * factory. attach(component) then fills the component with three things: a ServiceHost over
 * providerMap(), an AndroidInjectorRegistry whose five injector maps all come from
 * fragmentInjectorFactories(), and a new SolneNiaRoomController. The map entry for
 * AudioPersonalInfoDialogFragment leads to a PersonalInfoSubcomponentImpl tied to one fragment.
 * That subcomponent injects seven controllers into the fragment, and each controller is cached
 * once per subcomponent.
 */
package com.netease.cc.solnenia;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment;
import com.netease.cc.solnenia.personalinfo.controller.UserButtonController;
import com.netease.cc.solnenia.personalinfo.controller.UserHonorController;
import com.netease.cc.solnenia.personalinfo.controller.UserInfoDataController;
import com.netease.cc.solnenia.personalinfo.controller.UserMp4EffectController;
import com.netease.cc.solnenia.personalinfo.controller.UserProfileController;
import com.netease.cc.solnenia.personalinfo.controller.UserTagController;
import com.netease.cc.solnenia.personalinfo.controller.UserVoiceController;

import app.solnenia.di.SolneNiaAppComponent;
import app.solnenia.di.SolneNiaComponent_MembersInjector;
import app.solnenia.di.SolneNiaRoomController;
import app.solnenia.di.SolneNiaServiceImpl;
import app.build2.AccompanyBaseListener;
import app.injection.AndroidInjectorRegistry;
import app.injection.AndroidMembersInjectorFactory;
import app.injection.AndroidRegistryFactory;
import app.injection.AppModule;
import app.injection.InjectorMaps;
import app.injection.InjectorMapsFactory;
import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;
import telmevia.SolneNiaView;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import fragmentinjector.AudioPersonalInfoDialogFragment_MembersInjector;

import controllerfactory.UserButtonController_Factory;
import controllerfactory.UserHonorController_Factory;
import controllerfactory.UserInfoDataController_Factory;
import controllerfactory.UserMp4EffectController_Factory;
import controllerfactory.UserProfileController_Factory;
import controllerfactory.UserTagController_Factory;
import controllerfactory.UserVoiceController_Factory;

import provider.Provider;

import java.util.Map;

@SuppressWarnings("unchecked")
public final class DaggerSolneNiaComponent extends SolneNiaAppComponent {
  /**
   * Set once by initialize(). Its get() returns a new factory on every call rather than a cached
   * one; the factories keep no fields, so callers see no difference.
   */
  private Provider<PersonalInfoFragmentModule.PersonalInfoFragmentSubcomponent.PersonalInfoFragmentSubcomponentFactory> personalInfoSubcomponentFactoryProvider;

  /**
   * Private, so instances come only from Builder.build(). initialize() runs here, so the provider
   * field is set before any attach call reads it.
   */
  private DaggerSolneNiaComponent() {
    initialize();
  }

  /**
   * Same result as builder().build(): no module has to be supplied, and each call returns a
   * separate component.
   */
  public static SolneNiaAppComponent create() {
    return new Builder().build();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Must run before fragmentInjectorFactories(). ImmutableMap.of rejects null values, so an unset
   * provider would make that map, and with it attach, throw NullPointerException.
   */
  private void initialize() {
    this.personalInfoSubcomponentFactoryProvider = new Provider<PersonalInfoFragmentModule.PersonalInfoFragmentSubcomponent.PersonalInfoFragmentSubcomponentFactory>() {
      @Override
      public PersonalInfoFragmentModule.PersonalInfoFragmentSubcomponent.PersonalInfoFragmentSubcomponentFactory get() {
        return new PersonalInfoSubcomponentFactoryImpl();
      }
    };
  }

  @Override
  public void attach(SolneNiaComponent component) {
    injectComponent(component);
  }

  @CanIgnoreReturnValue
  private SolneNiaComponent injectComponent(SolneNiaComponent instance) {
    TemplateMembersInjector.setServiceHost(instance, viewModelFactory());
    TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, createInjectorBuilder());
    SolneNiaComponent_MembersInjector.setService(instance, new SolneNiaRoomController());
    return instance;
  }

  /**
   * Wraps a fresh providerMap() in a ServiceHost, so each call also creates a new
   * SolneNiaServiceImpl.
   */
  private ServiceHost viewModelFactory() {
    return new ServiceHost(providerMap());
  }

  private AndroidInjectorRegistry createInjectorBuilder() {
    // AndroidRegistryFactory.newInstance() creates the registry, which is then filled with the
    // five injector maps before it is returned.
    return injectInjectorBuilder(AndroidRegistryFactory.newInstance());
  }

  @CanIgnoreReturnValue
  private AndroidInjectorRegistry injectInjectorBuilder(AndroidInjectorRegistry instance) {
    // Each of the five setters receives its own InjectorMaps instance. All five are built from the
    // same class-keyed factory map and an empty second map.
    AndroidMembersInjectorFactory.setFragmentInjector(instance, fragmentInjectors());
    AndroidMembersInjectorFactory.setActivityInjector(instance, activityInjectors());
    AndroidMembersInjectorFactory.setServiceInjector(instance, serviceInjectors());
    AndroidMembersInjectorFactory.setReceiverInjector(instance, broadcastReceiverInjectors());
    AndroidMembersInjectorFactory.setProviderInjector(instance, contentProviderInjectors());
    return instance;
  }

  /**
   * Like the four methods below it, builds a new InjectorMaps from fragmentInjectorFactories() and
   * an empty ImmutableMap; the five methods differ only in their type parameter.
   */
  private InjectorMaps<Activity> activityInjectors() {
    return InjectorMapsFactory.newInstance(fragmentInjectorFactories(), ImmutableMap.of());
  }

  private InjectorMaps<BroadcastReceiver> broadcastReceiverInjectors() {
    return InjectorMapsFactory.newInstance(fragmentInjectorFactories(), ImmutableMap.of());
  }

  private InjectorMaps<ContentProvider> contentProviderInjectors() {
    return InjectorMapsFactory.newInstance(fragmentInjectorFactories(), ImmutableMap.of());
  }

  private InjectorMaps<Fragment> fragmentInjectors() {
    return InjectorMapsFactory.newInstance(fragmentInjectorFactories(), ImmutableMap.of());
  }

  private InjectorMaps<Service> serviceInjectors() {
    return InjectorMapsFactory.newInstance(fragmentInjectorFactories(), ImmutableMap.of());
  }

  private Map<Class, AccompanyBaseListener> providerMap() {
    // One entry, SolneNiaView.class, with a new SolneNiaServiceImpl created on every call.
    return ImmutableMap.<Class, AccompanyBaseListener>of(SolneNiaView.class, new SolneNiaServiceImpl());
  }

  /**
   * The map has a single entry: AudioPersonalInfoDialogFragment.class maps to the provider from
   * initialize(). The raw Provider cast lets the typed factory provider stand as a provider of
   * AndroidInjector.Factory<?>.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorFactories() {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(AudioPersonalInfoDialogFragment.class, (Provider) personalInfoSubcomponentFactoryProvider);
  }

  /**
   * Takes no modules; its only setter checks its argument and then discards it.
   */
  public static final class Builder {
    private Builder() {
    }

    /**
     * Throws NullPointerException for a null module but stores nothing, so the component built
     * afterwards is the same with or without this call.
     */
    @Deprecated
    public Builder setModule(AppModule module) {
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Each call makes an independent component with its own factory provider.
     */
    public SolneNiaAppComponent build() {
      return new DaggerSolneNiaComponent();
    }
  }

  /**
   * An inner class with no fields of its own. It builds a new subcomponent on every create call.
   */
  public final class PersonalInfoSubcomponentFactoryImpl implements PersonalInfoFragmentModule.PersonalInfoFragmentSubcomponent.PersonalInfoFragmentSubcomponentFactory {
    private PersonalInfoSubcomponentFactoryImpl() {
    }

    @Override
    public PersonalInfoFragmentModule.PersonalInfoFragmentSubcomponent create(AudioPersonalInfoDialogFragment fragment) {
      // A null fragment fails here with NullPointerException, before any subcomponent or
      // controller provider is made.
      Preconditions.checkNotNull(fragment);
      return new PersonalInfoSubcomponentImpl(fragment);
    }
  }

  /**
   * One instance exists per fragment passed to create(). Its providers are tied to that fragment
   * and last as long as this subcomponent.
   */
  public final class PersonalInfoSubcomponentImpl implements PersonalInfoFragmentModule.PersonalInfoFragmentSubcomponent {
    private Provider<AudioPersonalInfoDialogFragment> fragmentProvider;

    private Provider<UserInfoDataController> userInfoDataControllerProvider;

    private Provider<UserHonorController> userHonorControllerProvider;

    private Provider<UserButtonController> userButtonControllerProvider;

    private Provider<UserProfileController> userProfileControllerProvider;

    private Provider<UserTagController> userTagControllerProvider;

    private Provider<UserVoiceController> userVoiceControllerProvider;

    private Provider<UserMp4EffectController> userMp4EffectControllerProvider;

    private PersonalInfoSubcomponentImpl(AudioPersonalInfoDialogFragment fragment) {
      initialize(fragment);
    }

    /**
     * fragmentProvider has to be assigned first, because each controller factory receives the
     * field's current value when it is created; assigning it later would hand them null.
     * DoubleCheck.provider keeps the first controller it makes. So repeated get() calls on this
     * subcomponent return the same seven controllers, for example across two inject calls.
     */
    private void initialize(AudioPersonalInfoDialogFragment fragment) {
      // Returns the fragment given to the constructor on every call. The ::get method reference
      // adapts Dagger's provider to this file's Provider type, as on the lines below.
      this.fragmentProvider = InstanceFactory.create(fragment)::get;
      this.userInfoDataControllerProvider = DoubleCheck.provider(UserInfoDataController_Factory.create(fragmentProvider))::get;
      this.userHonorControllerProvider = DoubleCheck.provider(UserHonorController_Factory.create(fragmentProvider))::get;
      this.userButtonControllerProvider = DoubleCheck.provider(UserButtonController_Factory.create(fragmentProvider))::get;
      this.userProfileControllerProvider = DoubleCheck.provider(UserProfileController_Factory.create(fragmentProvider))::get;
      this.userTagControllerProvider = DoubleCheck.provider(UserTagController_Factory.create(fragmentProvider))::get;
      this.userVoiceControllerProvider = DoubleCheck.provider(UserVoiceController_Factory.create(fragmentProvider))::get;
      this.userMp4EffectControllerProvider = DoubleCheck.provider(UserMp4EffectController_Factory.create(fragmentProvider))::get;
    }

    /**
     * Injects whichever fragment is passed in; the controllers themselves were built around the
     * fragment given to create().
     */
    @Override
    public void inject(AudioPersonalInfoDialogFragment fragment) {
      injectAudioPersonalInfoDialogFragment(fragment);
    }

    @CanIgnoreReturnValue
    private AudioPersonalInfoDialogFragment injectAudioPersonalInfoDialogFragment(AudioPersonalInfoDialogFragment instance) {
      AudioPersonalInfoDialogFragment_MembersInjector.injectUserInfoDataController(instance, userInfoDataControllerProvider.get());
      AudioPersonalInfoDialogFragment_MembersInjector.injectUserHonorController(instance, userHonorControllerProvider.get());
      AudioPersonalInfoDialogFragment_MembersInjector.injectUserButtonController(instance, userButtonControllerProvider.get());
      AudioPersonalInfoDialogFragment_MembersInjector.injectUserProfileController(instance, userProfileControllerProvider.get());
      AudioPersonalInfoDialogFragment_MembersInjector.injectUserTagController(instance, userTagControllerProvider.get());
      AudioPersonalInfoDialogFragment_MembersInjector.injectUserVoiceController(instance, userVoiceControllerProvider.get());
      AudioPersonalInfoDialogFragment_MembersInjector.injectUserMp4EffectController(instance, userMp4EffectControllerProvider.get());
      return instance;
    }
  }
}
