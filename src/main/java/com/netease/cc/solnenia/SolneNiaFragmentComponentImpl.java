/*
 * Builds the dependency graph for an audio-hall room screen and hands it to the room. Construction
 * runs initialize once, which assigns every provider field in dependency order and wraps most of
 * them in scoped, so each such controller is created on first use and then shared within the
 * component. The inner subcomponent classes read hostProvider from the enclosing instance, so the
 * invitation, order-boss and audition fragments all receive the one cached
 * SolneNiaInviteController. Controllers reach the room through a chain built at the end of
 * initialize: SolneNiaInjectTarget, then SolneNiaBootstrap, then RoomControllerManager. onEvent
 * hands the manager's provider to ControllerMapInjector for the given RoomComponent.
 */
package com.netease.cc.solnenia;

import androidx.fragment.app.Fragment;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomComponent;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.controller.SolneNiaDatingWeddingMomentController;
import com.netease.cc.solnenia.controller.SolneNiaSkinController;
import com.netease.cc.audiohall.controller.AudioSpeakRingController;
import com.netease.cc.solnenia.controller.SolneNiaCareGuideController;
import com.netease.cc.audiohall.controller.SolneNiaStampDecorationEffectController;
import com.netease.cc.solnenia.controller.SolneNiaFascinateController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.SolneNiaGiftNumController;
import com.netease.cc.solnenia.controller.SolneNiaInviteFansController;
import com.netease.cc.solnenia.controller.capture.SolneNiaCaptureController;
import com.netease.cc.solnenia.controller.audiohallvoiceface.VoiceFaceController;
import com.netease.cc.solnenia.controller.guide.SolneNiaDatingNewbieGuideController;
import com.netease.cc.solnenia.controller.acrosspk.AudioCrossPKController;
import com.netease.cc.solnenia.controller.disco.SolneNiaDiscoController;
import com.netease.cc.solnenia.controller.foolsclown.SolneNiaFoolsClownController;
import com.netease.cc.audiohall.controller.guestcard.AudioDorviViaController;
import com.netease.cc.solnenia.controller.longclickguard.AHLongClickSeatGuideController;
import com.netease.cc.solnenia.controller.rectdispatch.SolneNiaSeatViewRectDispatchController;
import com.netease.cc.solnenia.controller.voicegift.SolneNiaVoiceGiftController;
import com.netease.cc.solnenia.plugin.accompany.WaitingAuditionPlayerListFragment;
import com.netease.cc.solnenia.plugin.accompany.WaitingOrderBossListFragment;
import com.netease.cc.solnenia.plugin.invitation.SolneNiaInvitationFragment;
import com.netease.cc.solnenia.plugin.seat.SolneNiaSeatFragment;
import com.netease.cc.services.room.model.IControllerMgrHost;

import java.util.Collections;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import provider.Provider;

import app.solnenia.di.SolneNiaBootstrap;
import app.solnenia.di.SolneNiaBootstrapFactory;
import app.solnenia.di.SolneNiaFragmentComponent;
import app.solnenia.di.SolneNiaInjectTarget;
import app.solnenia.di.SolneNiaInjectTarget_Factory;
import app.solnenia.heartplay.AudioHeartPlayController;
import heartplay.HeartPlayControllerFactory;
import app.solnenia.FoolsClownControllerFactory;
import app.brivolia.SolneNiaVoiceGiftControllerFactory;
import app.dorvivia.AudioDorviViaControllerFactory;
import app.dorvivia.AudioVipRoomControllerFactory;
import com.netease.cc.audiohall.controller.viproom.AudioVipRoomController;
import app.solnenia.stamp.StampSeatController;
import app.solnenia.stamp.StampSeatControllerFactory;
import app.injection.InjectorMaps;
import app.injection.InjectorMapsFactory;
import app.roomcontroller.ControllerRegistry;
import app.roomcontroller.ControllerRegistryFactory;
import app.room.di.ControllerFactory;
import app.room.di.ControllerMapInjector;

import solnenia.SolneNiaDecorationPresenter;
import solnenia.SolneNiaDecorationPresenter_Factory;
import solnenia.factory.AudioGuideFactory;
import solnenia.injection.SeatRectDispatchControllerFactory;
import solnenia.invitation.injection.SolneNiaInvitationFragmentInjector;
import solnenia.pk.SolneNiaPkController;
import solnenia.pk.SolneNiaPkControllerFactory;
import solnenia.pk.PkModelFactory;
import dsq.DsqEffectController;
import longclick.LongClickSeatGuideControllerFactory;

import app.solnenia.invite.AnnouncementEntryController;
import app.solnenia.invite.AnnouncementEntryControllerFactory;
import app.solnenia.invite.AccompanyOrderController;
import app.solnenia.invite.AccompanyOrderControllerFactory;
import app.solnenia.invite.SolneNiaGiftLeaderController;
import app.solnenia.invite.SolneNiaNewVersionController;
import app.solnenia.invite.SolneNiaNewVersionControllerFactory;
import app.solnenia.invite.SolneNiaInviteController;
import app.solnenia.invite.SolneNiaInviteControllerFactory;
import app.solnenia.invite.SolneNiaSkinControllerFactory;
import app.solnenia.invite.SolneNiaLiveViewControllerFactory;
import app.solnenia.invite.SolneNiaGiftNumControllerFactory;
import app.solnenia.invite.SolneNiaCareGuideControllerFactory;
import app.solnenia.invite.SolneNiaBaseControllerFactory;
import app.solnenia.invite.SolneNiaSubControllerFactory;
import app.solnenia.invite.SolneNiaHelperControllerFactory;
import app.solnenia.invite.SolneNiaHandlerControllerFactory;
import app.solnenia.invite.SolneNiaMainControllerFactory;
import app.solnenia.invite.HallMainControllerFactory;
import app.solnenia.invite.TipQueueController;
import app.solnenia.invite.TipQueueControllerFactory;
import app.solnenia.invite.DatingWeddingMomentControllerFactory;
import app.solnenia.invite.GuideDialogController;
import app.solnenia.invite.GuideDialogControllerFactory;
import app.solnenia.invite.FascinateAnimController;
import app.solnenia.invite.FascinateAnimControllerFactory;
import app.solnenia.invite.SolneNiaSingletonControllerFactory;

import disco.DiscoControllerFactory;
import crosspk.CrossPKControllerFactory;
import voiceface.VoiceFaceControllerFactory;
import capture.CaptureControllerFactory;
import member.AudioHallMemberController;
import member.AudioHallMemberControllerFactory;

/**
 * Each build call creates a fresh instance with its own DoubleCheck caches, so any controller
 * cached by scoped belongs to one component. Two components made by create() each build their own
 * copies.
 */
public final class SolneNiaFragmentComponentImpl extends SolneNiaFragmentComponent {

    /**
     * Every provider field is written only in initialize, which the constructor calls, and none is
     * reassigned later. Several field names differ from their declared types, so read each field
     * by its type.
     */
    private Provider<AudioSpeakRingController> speakRingControllerProvider;
    private Provider<TipQueueController> tipQueueControllerProvider;
    private Provider<SolneNiaCareGuideController> careGuideControllerProvider;
    private Provider<SolneNiaStampDecorationEffectController> stampDecorationEffectControllerProvider;
    private Provider<SolneNiaDatingNewbieGuideController> guideControllerProvider;
    private Provider<SolneNiaDiscoController> discoControllerProvider;
    private Provider<SolneNiaInviteFansController> inviteFansControllerProvider;
    private Provider<SolneNiaSeatViewRectDispatchController> seatViewRectDispatchControllerProvider;
    private Provider<SolneNiaFoolsClownController> foolsClownControllerProvider;
    private Provider<SolneNiaVoiceGiftController> voiceGiftControllerProvider;
    private Provider<AudioDorviViaController> dorviViaControllerProvider;
    /**
     * Holds the AudioHeartPlayController made by HeartPlayControllerFactory from the registry and
     * the live-view controller.
     */
    private Provider<AudioHeartPlayController> seatPositionProvider;
    private Provider<AHLongClickSeatGuideController> longClickSeatGuideControllerProvider;
    private Provider<SolneNiaCaptureController> captureControllerProvider;
    private Provider<GuideDialogController> guideDialogControllerProvider;
    private Provider<AudioVipRoomController> vipRoomControllerProvider;
    /**
     * Fed with most of the controller providers above; bootstrapProvider is its only consumer in
     * this class.
     */
    private Provider<SolneNiaInjectTarget> injectTargetProvider;
    private Provider<SolneNiaBootstrap> bootstrapProvider;
    /**
     * The single value that leaves this class through roomControllerMap; it is scoped, so every
     * get yields the same manager.
     */
    private Provider<RoomControllerManager<SolneNiaBootstrap>> roomControllerManagerProvider;
    /**
     * These four providers back the fragment-class map; each get returns a new builder bound to
     * this component.
     */
    private Provider<InvitationFragmentModule.InvitationFragmentSubcomponent.InvitationFragmentSubcomponentFactory> solneNiaInvitationBuilderProvider;
    private Provider<SeatFragmentModule.SeatFragmentSubcomponent.SeatFragmentSubcomponentFactory> seatBuilderProvider;
    private Provider<OrderBossListModule.OrderBossListSubcomponent.OrderBossListSubcomponentFactory> orderBossBuilderProvider;
    private Provider<AccompanyPlayerListModule.AccompanyPlayerListSubcomponent.AccompanyPlayerListSubcomponentFactory> auditionBuilderProvider;
    /**
     * Returns the same four-entry map on every get, because the lambda in initialize captures one
     * map instance.
     */
    private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> memberInjectorMapProvider;
    private Provider<InjectorMaps<Fragment>> fragmentInjectorProvider;
    /**
     * Holds a scoped ControllerRegistry. Every controller factory in initialize takes it as its
     * first argument, and the controller manager takes it as its second, so all of them see one
     * registry per component.
     */
    private Provider<ControllerRegistry> applicationContextProvider;
    /**
     * Holds the AudioHallMemberController made by AudioHallMemberControllerFactory; it is the
     * first argument to SolneNiaInjectTarget_Factory.newInstance.
     */
    private Provider<AudioHallMemberController> eventBusProvider;
    /**
     * Holds the cached SolneNiaInviteController. The base, live-view, voice-face and
     * accompany-order factories use it, as do the three fragment subcomponents, so all of them
     * share one instance.
     */
    private Provider<SolneNiaInviteController> hostProvider;
    private Provider<SolneNiaSkinController> skinControllerProvider;
    private Provider<SolneNiaController> solneNiaBaseControllerProvider;
    private Provider<SolneNiaDatingWeddingMomentController> datingWeddingControllerProvider;
    /**
     * Holds a StampSeatController from StampSeatControllerFactory; the live-view controller
     * factory takes it as a dependency.
     */
    private Provider<StampSeatController> voiceChatProvider;
    private Provider<SolneNiaDecorationPresenter> decorationPresenterProvider;
    private Provider<SolneNiaLiveViewController> liveViewControllerProvider;
    private Provider<VoiceFaceController> solneNiaVoiceFaceControllerProvider;
    private Provider<FascinateAnimController> fascinateAnimControllerProvider;
    /**
     * Holds a DsqEffectController made by PkModelFactory. Its only consumer in this class is
     * SolneNiaPkControllerFactory.
     */
    private Provider<DsqEffectController> toastUtilProvider;
    private Provider<SolneNiaGiftNumController> giftNumControllerProvider;
    private Provider<SolneNiaPkController> pkControllerProvider;
    private Provider<SolneNiaGiftLeaderController> giftLeaderControllerProvider;
    private Provider<AnnouncementEntryController> announcementEntryControllerProvider;
    private Provider<SolneNiaFascinateController> fascinateControllerProvider;
    private Provider<AudioCrossPKController> crossPKControllerProvider;
    private Provider<SolneNiaNewVersionController> newVersionControllerProvider;
    private Provider<AccompanyOrderController> accompanyOrderControllerProvider;



    /**
     * Each event reruns injection with the same scoped manager provider. Repeated events for one
     * component therefore reach one RoomControllerManager instead of building a new one.
     */
    @Override
    public void onEvent(RoomComponent roomComponent) {
        injectControllers(roomComponent);
    }

    /**
     * Takes no modules or arguments, so build has nothing to check and cannot fail on input. Each
     * call returns a new, independent component.
     */
    public static final class SolneNiaComponentBuilder {
        private SolneNiaComponentBuilder() {
        }

        
        public SolneNiaFragmentComponent build() {
            return new SolneNiaFragmentComponentImpl();
        }

    }

    public static SolneNiaComponentBuilder builder() {
        return new SolneNiaComponentBuilder();
    }

    /**
     * Shorthand for builder().build(); both paths run the same private constructor and therefore
     * initialize.
     */
    public static SolneNiaFragmentComponent create() {
        return new SolneNiaComponentBuilder().build();
    }

    @CanIgnoreReturnValue
    private RoomComponent injectControllers(RoomComponent instance) {
        // The raw Provider cast in roomControllerMap exists because the stored provider is typed
        // as RoomControllerManager<SolneNiaBootstrap>, while the map value is the raw
        // RoomControllerManager.
        ControllerMapInjector.injectControllers(instance, roomControllerMap());
        return instance;
    }

    /**
     * Builds a new single-entry map on each call and maps only HOST_TYPE_ROOM; any other host type
     * finds no entry. The value is the scoped provider itself, so rebuilding the map never creates
     * a second manager.
     */
    private Map<IControllerMgrHost.HostType, Provider<RoomControllerManager>> roomControllerMap() {
        return ImmutableMap.of(IControllerMgrHost.HostType.HOST_TYPE_ROOM, (Provider) roomControllerManagerProvider);
    }



    /**
     * Non-static inner class, so the subcomponents it creates read providers from the enclosing
     * component instance. get on solneNiaInvitationBuilderProvider returns a new builder every
     * time.
     */
    public final class SolneNiaInvitationSubcomponentBuilder implements InvitationFragmentModule.InvitationFragmentSubcomponent.InvitationFragmentSubcomponentFactory {
        /**
         * Reached only through solneNiaInvitationBuilderProvider. As an inner class, each new
         * builder is tied to the component instance that created it.
         */
        private SolneNiaInvitationSubcomponentBuilder() {
        }

        @Override
        public InvitationFragmentModule.InvitationFragmentSubcomponent create(SolneNiaInvitationFragment arg0) {
            // A null fragment fails here with NullPointerException before any subcomponent exists.
            // The subcomponent constructor does not keep the fragment, so injection acts only on
            // the fragment later passed to inject.
            Preconditions.checkNotNull(arg0);
            return new SolneNiaInvitationSubcomponentImpl(arg0);
        }

    }

    /**
     * Holds no state of its own. inject reads the enclosing component's hostProvider on every
     * call.
     */
    public final class SolneNiaInvitationSubcomponentImpl implements InvitationFragmentModule.InvitationFragmentSubcomponent {
        private SolneNiaInvitationSubcomponentImpl(SolneNiaInvitationFragment arg0) {
        }

        /**
         * The presenter is the component's cached SolneNiaInviteController. Every invitation
         * fragment injected by the same component shares that one instance.
         */
        @CanIgnoreReturnValue
        private SolneNiaInvitationFragment injectSolneNiaInvitationFragment(SolneNiaInvitationFragment instance) {
            // The first get builds the SolneNiaInviteController through DoubleCheck; every later
            // get, from any of the three fragment types, returns that same object.
            SolneNiaInvitationFragmentInjector.injectPresenter(instance, hostProvider.get());
            return instance;
        }

        @Override
        public void inject(SolneNiaInvitationFragment fragment) {
            injectSolneNiaInvitationFragment(fragment);
        }

    }

    /**
     * Created by seatBuilderProvider and bound to the enclosing component, like the other three
     * builders.
     */
    public final class SolneNiaSeatSubcomponentBuilder implements SeatFragmentModule.SeatFragmentSubcomponent.SeatFragmentSubcomponentFactory {
        private SolneNiaSeatSubcomponentBuilder() {
        }

        @Override
        public SeatFragmentModule.SeatFragmentSubcomponent create(SolneNiaSeatFragment arg0) {
            // Rejects a null seat fragment with NullPointerException before a subcomponent is
            // created.
            Preconditions.checkNotNull(arg0);
            return new SolneNiaSeatSubcomponentImpl(arg0);
        }

    }

    public final class SolneNiaSeatSubcomponentImpl implements SeatFragmentModule.SeatFragmentSubcomponent {
        private SolneNiaSeatSubcomponentImpl(SolneNiaSeatFragment arg0) {
        }

        @Override
        public void inject(SolneNiaSeatFragment fragment) {
        }

    }

    /**
     * Created fresh by orderBossBuilderProvider on each get and tied to the enclosing component.
     */
    public final class WaitingOrderBossListSubcomponentBuilder implements OrderBossListModule.OrderBossListSubcomponent.OrderBossListSubcomponentFactory {
        private WaitingOrderBossListSubcomponentBuilder() {
        }

        @Override
        public OrderBossListModule.OrderBossListSubcomponent create(WaitingOrderBossListFragment arg0) {
            // A null order-boss fragment fails here with NullPointerException; the constructor
            // does not keep the fragment.
            Preconditions.checkNotNull(arg0);
            return new WaitingOrderBossListSubcomponentImpl(arg0);
        }

    }

    public final class WaitingOrderBossListSubcomponentImpl implements OrderBossListModule.OrderBossListSubcomponent {
        private WaitingOrderBossListSubcomponentImpl(WaitingOrderBossListFragment arg0) {
        }

        @CanIgnoreReturnValue
        private WaitingOrderBossListFragment injectWaitingOrderBossListFragment(WaitingOrderBossListFragment instance) {
            // Receives the same cached SolneNiaInviteController as the invitation fragment,
            // through SolneNiaInvitationFragmentInjector.
            SolneNiaInvitationFragmentInjector.injectPresenter(instance, SolneNiaFragmentComponentImpl.this.hostProvider.get());
            return instance;
        }

        @Override
        public void inject(WaitingOrderBossListFragment fragment) {
            injectWaitingOrderBossListFragment(fragment);
        }

    }

    /**
     * Created fresh by auditionBuilderProvider on each get, so it reads providers from the
     * component that made it.
     */
    public final class WaitingAuditionPlayerListSubcomponentBuilder implements AccompanyPlayerListModule.AccompanyPlayerListSubcomponent.AccompanyPlayerListSubcomponentFactory {
        private WaitingAuditionPlayerListSubcomponentBuilder() {
        }

        @Override
        public AccompanyPlayerListModule.AccompanyPlayerListSubcomponent create(WaitingAuditionPlayerListFragment arg0) {
            // A null audition fragment fails here with NullPointerException, before any injection
            // runs.
            Preconditions.checkNotNull(arg0);
            return new WaitingAuditionPlayerListSubcomponentImpl(arg0);
        }

    }

    public final class WaitingAuditionPlayerListSubcomponentImpl implements AccompanyPlayerListModule.AccompanyPlayerListSubcomponent {
        private WaitingAuditionPlayerListSubcomponentImpl(WaitingAuditionPlayerListFragment arg0) {
        }

        @CanIgnoreReturnValue
        private WaitingAuditionPlayerListFragment injectWaitingAuditionPlayerListFragment(WaitingAuditionPlayerListFragment instance) {
            // Same shared SolneNiaInviteController as the invitation and order-boss list
            // fragments. A change to hostProvider's scope affects all three.
            SolneNiaInvitationFragmentInjector.injectPresenter(instance, SolneNiaFragmentComponentImpl.this.hostProvider.get());
            return instance;
        }

        @Override
        public void inject(WaitingAuditionPlayerListFragment fragment) {
            injectWaitingAuditionPlayerListFragment(fragment);
        }

    }

    /**
     * Order matters. Java passes each field's current value, so a provider must be assigned on an
     * earlier line than any factory call that takes it. If the liveViewControllerProvider
     * assignment were moved below VoiceFaceControllerFactory.create, that factory would receive
     * null in place of the provider. Wrapping a provider in scoped puts off building the instance
     * until its first get.
     */
    private void initialize() {
        // An anonymous Provider that returns a new builder on each get. The builder is an inner
        // class, so it is created against this component.
        this.solneNiaInvitationBuilderProvider = new Provider<InvitationFragmentModule.InvitationFragmentSubcomponent.InvitationFragmentSubcomponentFactory>() {
            @Override
            public InvitationFragmentModule.InvitationFragmentSubcomponent.InvitationFragmentSubcomponentFactory get() {
                return new SolneNiaInvitationSubcomponentBuilder();
            }
        };
        this.seatBuilderProvider = new Provider<SeatFragmentModule.SeatFragmentSubcomponent.SeatFragmentSubcomponentFactory>() {
            @Override
            public SeatFragmentModule.SeatFragmentSubcomponent.SeatFragmentSubcomponentFactory get() {
                return new SolneNiaSeatSubcomponentBuilder();
            }
        };
        this.orderBossBuilderProvider = new Provider<OrderBossListModule.OrderBossListSubcomponent.OrderBossListSubcomponentFactory>() {
            @Override
            public OrderBossListModule.OrderBossListSubcomponent.OrderBossListSubcomponentFactory get() {
                return new WaitingOrderBossListSubcomponentBuilder();
            }
        };
        this.auditionBuilderProvider = new Provider<AccompanyPlayerListModule.AccompanyPlayerListSubcomponent.AccompanyPlayerListSubcomponentFactory>() {
            @Override
            public AccompanyPlayerListModule.AccompanyPlayerListSubcomponent.AccompanyPlayerListSubcomponentFactory get() {
                return new WaitingAuditionPlayerListSubcomponentBuilder();
            }
        };
        // Keyed by fragment class, with four entries. ImmutableMap.of rejects duplicate keys with
        // IllegalArgumentException, so registering one fragment class twice makes component
        // construction fail. The raw Provider casts let the typed builder providers fit the
        // wildcard value type.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectors =
                ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(
                        SolneNiaInvitationFragment.class, (Provider) this.solneNiaInvitationBuilderProvider,
                        SolneNiaSeatFragment.class, (Provider) this.seatBuilderProvider,
                        WaitingOrderBossListFragment.class, (Provider) this.orderBossBuilderProvider,
                        WaitingAuditionPlayerListFragment.class, (Provider) this.auditionBuilderProvider);
        // The lambda captures the local map, so memberInjectorMapProvider hands out that one
        // instance and never a copy.
        this.memberInjectorMapProvider = () -> fragmentInjectors;
        // Wraps the fragment-class map so the controller manager can look up a subcomponent
        // factory by fragment class; no fragment is keyed by name.
        this.fragmentInjectorProvider = InjectorMapsFactory.<Fragment>create(this.memberInjectorMapProvider, Collections::emptyMap);
        // scoped calls the registry factory at most once per component. Two gets on
        // applicationContextProvider return the same ControllerRegistry. A second component gets
        // its own DoubleCheck and calls the factory again.
        this.applicationContextProvider = scoped(ControllerRegistryFactory.getInstance());
        this.eventBusProvider = scoped(AudioHallMemberControllerFactory.create(this.applicationContextProvider));
        this.hostProvider = scoped(SolneNiaInviteControllerFactory.create(this.applicationContextProvider));
        this.skinControllerProvider = scoped(SolneNiaSkinControllerFactory.create(this.applicationContextProvider));
        // SolneNiaSingletonControllerFactory.getInstance() is passed without scoped, so this class
        // adds no caching for it. The host and skin providers it needs are assigned just above.
        this.solneNiaBaseControllerProvider = scoped(SolneNiaBaseControllerFactory.create(this.applicationContextProvider, SolneNiaSingletonControllerFactory.getInstance(), this.hostProvider, this.skinControllerProvider));
        this.datingWeddingControllerProvider = scoped(DatingWeddingMomentControllerFactory.create(this.applicationContextProvider));
        this.voiceChatProvider = scoped(StampSeatControllerFactory.create(this.applicationContextProvider));
        this.decorationPresenterProvider = scoped(SolneNiaDecorationPresenter_Factory.create(this.applicationContextProvider));
        // Depends on the base, host, dating-wedding, stamp-seat and decoration-presenter
        // providers, all assigned on earlier lines. Most later factories take this provider, so it
        // must stay above them.
        this.liveViewControllerProvider = scoped(SolneNiaLiveViewControllerFactory.create(this.applicationContextProvider, this.solneNiaBaseControllerProvider, this.hostProvider, this.datingWeddingControllerProvider, this.voiceChatProvider, this.decorationPresenterProvider));
        this.solneNiaVoiceFaceControllerProvider = scoped(VoiceFaceControllerFactory.create(this.applicationContextProvider, this.liveViewControllerProvider, this.hostProvider));
        this.fascinateAnimControllerProvider = scoped(FascinateAnimControllerFactory.create(this.applicationContextProvider));
        // The DsqEffectController provider is stored under the field name toastUtilProvider, and
        // SolneNiaPkControllerFactory reads it from there.
        this.toastUtilProvider = scoped(PkModelFactory.create(this.applicationContextProvider));
        // Needs fascinateAnimControllerProvider and liveViewControllerProvider, both assigned
        // above. The pk and cross-PK providers below take this provider.
        this.giftNumControllerProvider = scoped(SolneNiaGiftNumControllerFactory.create(this.applicationContextProvider, this.fascinateAnimControllerProvider, this.liveViewControllerProvider));
        // The pk controller needs toastUtilProvider and giftNumControllerProvider. giftNum is
        // scoped, so any gift-num controller got through pk is the same object that crossPK and
        // the inject target receive.
        this.pkControllerProvider = scoped(SolneNiaPkControllerFactory.create(this.applicationContextProvider, this.toastUtilProvider, this.giftNumControllerProvider));
        // The HallMainControllerFactory result is stored as the gift-leader provider. It takes the
        // base provider and the pk provider, so it must follow both.
        this.giftLeaderControllerProvider = scoped(HallMainControllerFactory.create(this.applicationContextProvider, this.solneNiaBaseControllerProvider, this.pkControllerProvider));
        this.announcementEntryControllerProvider = scoped(AnnouncementEntryControllerFactory.create(this.applicationContextProvider));
        // The SolneNiaMainControllerFactory result is stored as the fascinate-controller provider.
        // It needs the live-view, fascinate-anim and base providers.
        this.fascinateControllerProvider = scoped(SolneNiaMainControllerFactory.create(this.applicationContextProvider, this.liveViewControllerProvider, this.fascinateAnimControllerProvider, this.solneNiaBaseControllerProvider));
        this.crossPKControllerProvider = scoped(CrossPKControllerFactory.create(this.applicationContextProvider, this.giftNumControllerProvider));
        this.newVersionControllerProvider = scoped(SolneNiaNewVersionControllerFactory.create(this.applicationContextProvider));
        this.accompanyOrderControllerProvider = scoped(AccompanyOrderControllerFactory.create(this.applicationContextProvider, this.hostProvider));
        this.speakRingControllerProvider = scoped(SolneNiaSubControllerFactory.create(this.applicationContextProvider));
        // Tip queue depends on live view. Care guide on the next line and long-click guide further
        // down both take this provider, so it must stay above them.
        this.tipQueueControllerProvider = scoped(TipQueueControllerFactory.create(this.applicationContextProvider, this.liveViewControllerProvider));
        this.careGuideControllerProvider = scoped(SolneNiaCareGuideControllerFactory.create(this.applicationContextProvider, this.tipQueueControllerProvider));
        this.stampDecorationEffectControllerProvider = scoped(SolneNiaHelperControllerFactory.create(this.applicationContextProvider));
        // unscoped: a new guide controller per request
        this.guideControllerProvider = AudioGuideFactory.create(this.applicationContextProvider, this.liveViewControllerProvider);
        // Disco needs the skin and live-view providers. The fools-clown and long-click guide
        // factories below receive disco, so disco must be assigned first.
        this.discoControllerProvider = scoped(DiscoControllerFactory.create(this.applicationContextProvider, this.skinControllerProvider, this.liveViewControllerProvider));
        this.inviteFansControllerProvider = scoped(SolneNiaHandlerControllerFactory.create(this.applicationContextProvider));
        this.seatViewRectDispatchControllerProvider = scoped(SeatRectDispatchControllerFactory.create(this.applicationContextProvider, this.liveViewControllerProvider));
        // The chain runs fools-clown, then disco, then skin and live view. All are scoped, so the
        // disco instance here is the one the long-click guide and inject target see.
        this.foolsClownControllerProvider = scoped(FoolsClownControllerFactory.create(this.applicationContextProvider, this.discoControllerProvider, this.liveViewControllerProvider));
        this.voiceGiftControllerProvider = scoped(SolneNiaVoiceGiftControllerFactory.create(this.applicationContextProvider, this.liveViewControllerProvider));
        this.dorviViaControllerProvider = scoped(AudioDorviViaControllerFactory.create(this.applicationContextProvider, this.liveViewControllerProvider));
        this.seatPositionProvider = scoped(HeartPlayControllerFactory.create(this.applicationContextProvider, this.liveViewControllerProvider));
        // Takes three providers: live view, disco and tip queue. All three must be assigned above
        // this line.
        this.longClickSeatGuideControllerProvider = scoped(LongClickSeatGuideControllerFactory.create(this.applicationContextProvider, this.liveViewControllerProvider, this.discoControllerProvider, this.tipQueueControllerProvider));
        this.captureControllerProvider = scoped(CaptureControllerFactory.create(this.applicationContextProvider));
        this.guideDialogControllerProvider = scoped(GuideDialogControllerFactory.create(this.applicationContextProvider));
        this.vipRoomControllerProvider = scoped(AudioVipRoomControllerFactory.create(this.applicationContextProvider, this.liveViewControllerProvider));
        // Not wrapped in DoubleCheck, so each get builds a new SolneNiaInjectTarget. The
        // controllers it receives are still the shared instances, except guideControllerProvider.
        // Arguments are positional and must match the parameter order of
        // SolneNiaInjectTarget_Factory.newInstance exactly.
        this.injectTargetProvider = SolneNiaInjectTarget_Factory.newInstance(this.eventBusProvider, this.solneNiaVoiceFaceControllerProvider, this.solneNiaBaseControllerProvider, this.liveViewControllerProvider, this.fascinateAnimControllerProvider, this.hostProvider, this.giftLeaderControllerProvider, this.announcementEntryControllerProvider, this.fascinateControllerProvider, this.giftNumControllerProvider, this.pkControllerProvider, this.crossPKControllerProvider, this.newVersionControllerProvider, this.accompanyOrderControllerProvider, this.skinControllerProvider, this.speakRingControllerProvider, this.careGuideControllerProvider, this.tipQueueControllerProvider, this.datingWeddingControllerProvider, this.stampDecorationEffectControllerProvider, this.guideControllerProvider, this.voiceChatProvider, this.discoControllerProvider, this.inviteFansControllerProvider, this.decorationPresenterProvider, this.seatViewRectDispatchControllerProvider, this.foolsClownControllerProvider, this.voiceGiftControllerProvider, this.dorviViaControllerProvider, this.seatPositionProvider, this.longClickSeatGuideControllerProvider, this.captureControllerProvider, this.guideDialogControllerProvider, this.vipRoomControllerProvider);
        // The bootstrap is cached, so in practice only the first SolneNiaInjectTarget built
        // through it is used by the room.
        this.bootstrapProvider = scoped(SolneNiaBootstrapFactory.create(this.injectTargetProvider));
        // Last in the chain. It needs fragmentInjectorProvider, the registry and the bootstrap,
        // all assigned above. Because it is scoped, one RoomControllerManager exists per
        // component, built on its first get.
        this.roomControllerManagerProvider = scoped(ControllerFactory.create(this.fragmentInjectorProvider, this.applicationContextProvider, this.bootstrapProvider));
    }

    /**
     * Private: instances come only from SolneNiaComponentBuilder. initialize runs here, so every
     * provider field is assigned before any inject call can reach them.
     */
    private SolneNiaFragmentComponentImpl() {
        initialize();
    }

    /** One instance per component: DoubleCheck works on javax.inject providers. */
    private static <T> Provider<T> scoped(javax.inject.Provider<T> provider) {
        // DoubleCheck.provider(provider) is evaluated once, when the method reference is created,
        // so the returned Provider always delegates to that one DoubleCheck. Calling
        // DoubleCheck.provider inside a lambda body would make a new cache on each get and lose
        // the single shared instance.
        return DoubleCheck.provider(provider)::get;
    }

}
