/*
 * Builds the object graph for SytaVexComponent and fills that component's members when attach is
 * called. attach passes the component to injectComponent, which sets three things: a ServiceHost
 * wrapping a one-entry listener map, an AndroidInjectorRegistry, and a new SytaVexControllerHost.
 * The registry's five injectors all read a fragment map whose only entry yields
 * UserInfoSubcomponentFactoryImpl instances. Each factory builds a UserInfoSubcomponentImpl for
 * one SytaVexUserInfoDialogFragment, which then receives four controllers. The constructor must
 * run initialize before any map is read, since fragmentInjectorMap reads the provider field it
 * assigns.
 */
package com.netease.cc.sytavex;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;

import app.build2.AccompanyBaseListener;

import app.injection.AndroidInjectorRegistry;
import app.injection.AndroidMembersInjectorFactory;
import app.injection.AndroidRegistryFactory;
import app.injection.AppModule;
import app.injection.InjectorMaps;
import app.injection.InjectorMapsFactory;

import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.netease.cc.sytavex.UserInfoModule.UserInfoSubcomponent;
import com.netease.cc.sytavex.personinfo.controller.GameInfoController;
import com.netease.cc.sytavex.personinfo.controller.UserIMFollowController;
import com.netease.cc.sytavex.personinfo.controller.UserNormalInfoController;
import com.netease.cc.sytavex.personinfo.controller.UserOperateController;
import com.netease.cc.sytavex.personinfo.fragment.SytaVexUserInfoDialogFragment;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import dialog.inject.UserInfoDialogFragmentInjector;

import sytavex.SytaVexRoomStatus;

import provider.Provider;

import sytavex.personinfo.factory.UserIMFollowControllerFactory;
import sytavex.personinfo.factory.UserNormalInfoControllerFactory;
import sytavex.personinfo.factory.UserOperateControllerFactory;

import ixvitor.SytaVexControllerHost;
import ixvitor.SytaVexMembersInjector;
import ixvitor.SytaVexRoomBridge;
import ixvitor.SytaVexRootComponent;

import java.util.Map;

/**
 * Root graph for SytaVexComponent. No binding here is scoped, so every inject call builds a new
 * service host, dispatching registry and controller host. The user-info factory provider is the
 * only state kept between calls.
 */
public final class DaggerSytaVexComponent extends SytaVexRootComponent {
    /**
     * Assigned once in initialize. Each get returns a new UserInfoSubcomponentFactoryImpl, and
     * fragmentInjectorMap stores this provider, not a factory.
     */
    private Provider<UserInfoSubcomponent.UserInfoSubcomponentFactory> userInfoSubcomponentFactoryProvider;

    /**
     * The builder takes no required input, so builder().build() and create() yield the same kind
     * of graph.
     */
    public static SytaVexComponentBuilder builder() {
        return new SytaVexComponentBuilder();
    }

    /**
     * Each call returns an independent graph with its own provider field.
     */
    public static SytaVexRootComponent create() {
        return new SytaVexComponentBuilder().build();
    }

    /**
     * initialize has to run here, because a map built while the provider field is still unassigned
     * would hold null as its value.
     */
    private DaggerSytaVexComponent() {
        initialize();
    }

    /**
     * Starts from a new registry on every call, so each attach receives its own registry.
     */
    private AndroidInjectorRegistry injectDispatchers() {
        return injectDispatchers(AndroidRegistryFactory.newInstance());
    }

    /**
     * Each of the five typed injectors is built from the same single-key fragment map plus an
     * empty second map.
     */
    private InjectorMaps<Activity> activityInjector() {
        return InjectorMapsFactory.newInstance(fragmentInjectorMap(), ImmutableMap.of());
    }

    private InjectorMaps<BroadcastReceiver> broadcastReceiverInjector() {
        return InjectorMapsFactory.newInstance(fragmentInjectorMap(), ImmutableMap.of());
    }

    private InjectorMaps<ContentProvider> contentProviderInjector() {
        return InjectorMapsFactory.newInstance(fragmentInjectorMap(), ImmutableMap.of());
    }

    private InjectorMaps<Fragment> fragmentInjector() {
        return InjectorMapsFactory.newInstance(fragmentInjectorMap(), ImmutableMap.of());
    }

    private InjectorMaps<Service> serviceInjector() {
        return InjectorMapsFactory.newInstance(fragmentInjectorMap(), ImmutableMap.of());
    }

    /**
     * Each call creates a new SytaVexRoomBridge keyed by SytaVexRoomStatus.class, so every
     * ServiceHost built from it gets its own bridge.
     */
    private Map<Class, AccompanyBaseListener> providerMap() {
        return ImmutableMap.<Class, AccompanyBaseListener>of(SytaVexRoomStatus.class, new SytaVexRoomBridge());
    }

    /**
     * SytaVexUserInfoDialogFragment is the only key. The raw Provider cast widens the typed
     * factory provider to the map's wildcard value type.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMap() {
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(SytaVexUserInfoDialogFragment.class, (Provider) userInfoSubcomponentFactoryProvider);
    }

    /**
     * The listener map is rebuilt per call, so the host never shares its bridge with an earlier
     * attach.
     */
    private ServiceHost createServiceMap() {
        return new ServiceHost(providerMap());
    }

    private void initialize() {
        this.userInfoSubcomponentFactoryProvider = new Provider<UserInfoSubcomponent.UserInfoSubcomponentFactory>() {
            @Override
            public UserInfoSubcomponent.UserInfoSubcomponentFactory get() {
                // The factory is an inner class, so the subcomponents it makes belong to this
                // component instance.
                return new UserInfoSubcomponentFactoryImpl();
            }
        };
    }

    @CanIgnoreReturnValue
    private AndroidInjectorRegistry injectDispatchers(AndroidInjectorRegistry instance) {
        // The five setters do not depend on one another, and each receives a separately built
        // InjectorMaps.
        AndroidMembersInjectorFactory.setFragmentInjector(instance, fragmentInjector());
        AndroidMembersInjectorFactory.setActivityInjector(instance, activityInjector());
        AndroidMembersInjectorFactory.setServiceInjector(instance, serviceInjector());
        AndroidMembersInjectorFactory.setReceiverInjector(instance, broadcastReceiverInjector());
        AndroidMembersInjectorFactory.setProviderInjector(instance, contentProviderInjector());
        return instance;
    }

    @CanIgnoreReturnValue
    private SytaVexComponent injectComponent(SytaVexComponent instance) {
        // Fills three members in a fixed order: service host, then injector registry, then
        // controller host. Each is built new for this call.
        TemplateMembersInjector.setServiceHost(instance, createServiceMap());
        TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, injectDispatchers());
        SytaVexMembersInjector.injectService(instance, new SytaVexControllerHost());
        return instance;
    }

    @Override
    public void attach(SytaVexComponent app) {
        // Calling attach twice on the same component replaces all three members with new objects.
        injectComponent(app);
    }

    /**
     * create throws NullPointerException through Preconditions.checkNotNull when given a null
     * fragment. Otherwise it returns a new subcomponent bound to that fragment.
     */
    public final class UserInfoSubcomponentFactoryImpl implements UserInfoSubcomponent.UserInfoSubcomponentFactory {
        private UserInfoSubcomponentFactoryImpl() {
        }

        @Override
        public UserInfoSubcomponent create(SytaVexUserInfoDialogFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new UserInfoSubcomponentImpl(fragment);
        }
    }

    /**
     * There is one instance per dialog fragment. The DoubleCheck providers make the normal info,
     * operate and IM follow controllers single instances per subcomponent, while
     * gameInfoController builds a new controller on every inject.
     */
    public final class UserInfoSubcomponentImpl implements UserInfoSubcomponent {
        private Provider<UserIMFollowController> imFollowControllerProvider;
        private Provider<SytaVexUserInfoDialogFragment> fragmentProvider;
        private Provider<UserNormalInfoController> normalInfoControllerProvider;
        private Provider<UserOperateController> operateControllerProvider;
        private final SytaVexUserInfoDialogFragment fragment;

        private GameInfoController gameInfoController() {
            return new GameInfoController(this.fragment);
        }

        private void initialize(SytaVexUserInfoDialogFragment fragment) {
            // This must be assigned first, because the three controller factories below receive
            // this provider. It always returns the fragment given at construction.
            this.fragmentProvider = InstanceFactory.create(fragment)::get;
            this.normalInfoControllerProvider = DoubleCheck.provider(UserNormalInfoControllerFactory.create(this.fragmentProvider))::get;
            this.operateControllerProvider = DoubleCheck.provider(UserOperateControllerFactory.create(this.fragmentProvider))::get;
            // Assigned last because its factory takes normalInfoControllerProvider. As a result,
            // the IM follow controller gets the same normal info controller that is injected into
            // the fragment.
            this.imFollowControllerProvider = DoubleCheck.provider(UserIMFollowControllerFactory.create(this.fragmentProvider, this.normalInfoControllerProvider))::get;
        }

        @CanIgnoreReturnValue
        private SytaVexUserInfoDialogFragment injectFragment(SytaVexUserInfoDialogFragment instance) {
            // The normal info get runs first. The later IM follow get reuses that cached
            // controller rather than making a second one.
            UserInfoDialogFragmentInjector.injectUserNormalInfoController(instance, this.normalInfoControllerProvider.get());
            UserInfoDialogFragmentInjector.injectUserOperateController(instance, this.operateControllerProvider.get());
            UserInfoDialogFragmentInjector.injectUserIMFollowController(instance, this.imFollowControllerProvider.get());
            // Unlike the three above, this controller is not cached, so repeated injects hand the
            // fragment a new GameInfoController each time.
            UserInfoDialogFragmentInjector.injectGameInfoController(instance, gameInfoController());
            return instance;
        }

        @Override
        public void inject(SytaVexUserInfoDialogFragment fragment) {
            injectFragment(fragment);
        }

        private UserInfoSubcomponentImpl(SytaVexUserInfoDialogFragment fragment) {
            this.fragment = fragment;
            // The fragment field is set before initialize, although initialize reads the parameter
            // directly.
            initialize(fragment);
        }
    }

    public static final class SytaVexComponentBuilder {
        private SytaVexComponentBuilder() {
        }

        @Deprecated
        public SytaVexComponentBuilder gameModule(AppModule module) {
            // A null module throws NullPointerException. A non-null module is checked and then
            // dropped, since no binding here uses it.
            Preconditions.checkNotNull(module);
            return this;
        }

        public SytaVexRootComponent build() {
            return new DaggerSytaVexComponent();
        }
    }
}
