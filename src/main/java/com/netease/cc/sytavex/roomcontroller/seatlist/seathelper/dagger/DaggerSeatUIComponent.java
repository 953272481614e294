/*
 * Builds one seat's UI object graph and injects it into a `SeatHelperManager`. The builder
 * requires the container, root view and seat type. These are wrapped as providers, and
 * `initProviders` then creates the helper providers in dependency order. Helpers wrapped in
 * `DoubleCheck.provider` are created once per component and shared. The header, empty and grade
 * sources are built fresh on each get and reach the manager only through memoizing `Lazy`
 * wrappers.
 */
package com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.dagger;

import android.view.View;
import android.view.ViewGroup;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import provider.Provider;

import com.netease.cc.sytavex.roomcontroller.selrilio.seatuihelper.SeatAnimHelper;
import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.SpeakTimeSeatUIHelper;
import com.netease.cc.sytavex.roomcontroller.speakring.SytaVexSpeakIconController;

import sytavex.seat.helper.EmptySeatHelper;
import sytavex.seat.helper.EmptySeatHelperFactory;
import sytavex.seat.helper.GradeSeatHelper;
import sytavex.seat.helper.GradeSeatHelperFactory;
import sytavex.seat.helper.ReceptionSeatHelper;
import sytavex.seat.helper.ReceptionSeatHelperFactory;
import sytavex.seat.helper.SeatHelperFactory;
import sytavex.seat.helper.SeatHelperManager;
import sytavex.seat.helper.SeatHelperManagerMembersInjector;
import sytavex.seat.helper.SeatHelperRegistry;
import sytavex.seat.helper.SeatHelperRegistryFactory;

import seatanim.SeatAnimHelper_Factory;

import seatparts.EmptySeatHelperSource;
import seatparts.EmptySeatHelperSource_Factory;
import seatparts.GradeSeatHelperSource;
import seatparts.GradeSeatHelperSource_Factory;
import seatparts.HeaderSeatHelper;
import seatparts.HeaderSeatHelper_Factory;

import speakicon.SytaVexSpeakIconController_Factory;

public final class DaggerSeatUIComponent implements SeatUIComponent {
  /**
   * Each provider field is assigned once in `initProviders`. Those wrapped in
   * `DoubleCheck.provider` return the same instance for the life of this component.
   */
  private Provider<SpeakTimeSeatUIHelper> speakTimeHelperProvider;

  private Provider<EmptySeatHelper> emptyHelperProvider;

  private Provider<ReceptionSeatHelper> receptionHelperProvider;

  private Provider<GradeSeatHelper> gradeHelperProvider;

  private Provider<SeatAnimHelper> seatAnimHelperProvider;

  private Provider<SytaVexSpeakIconController> speakIconProvider;

  private Provider<ViewGroup> groupProvider;

  private Provider<SeatHelperRegistry> registryProvider;

  private Provider<View> viewProvider;

  private Provider<Integer> seatTypeProvider;

  private Provider<HeaderSeatHelper> headerHelperProvider;

  private Provider<EmptySeatHelperSource> emptySeatSourceProvider;

  private Provider<GradeSeatHelperSource> gradeSourceProvider;

  /**
   * Only reachable through the builder, which checks that all three values are present.
   */
  private DaggerSeatUIComponent(ViewGroup groupParam, View viewParam, Integer seatTypeParam) {

    initProviders(groupParam, viewParam, seatTypeParam);
  }

  public static SeatUIComponentBuilder builder() {
    return new DaggerSeatUIComponentBuilder();
  }

  private void initProviders(ViewGroup groupParam, View viewParam, Integer seatTypeParam) {
    // `InstanceFactory` providers always return the exact object passed to the builder.
    this.groupProvider = InstanceFactory.create(groupParam)::get;
    // There is a single registry per component. It is shared by every helper created below and is
    // also injected into the manager, so all parts of one seat use the same registry.
    this.registryProvider =
        DoubleCheck.provider(SeatHelperRegistryFactory.getInstance())::get;
    this.viewProvider = InstanceFactory.create(viewParam)::get;
    this.seatTypeProvider = InstanceFactory.create(seatTypeParam)::get;
    // Each factory captures the provider fields as they are at the moment it is created. A
    // provider must therefore be assigned before any later line passes it on, for example the
    // speak-icon, grade and seat-anim providers before `headerHelperProvider`.
    this.speakIconProvider =
            DoubleCheck.provider(SytaVexSpeakIconController_Factory.create(groupProvider, registryProvider, viewProvider, seatTypeProvider))::get;
    this.gradeHelperProvider =
        DoubleCheck.provider(
            GradeSeatHelperFactory.create(
                groupProvider, registryProvider, viewProvider, seatTypeProvider))::get;
    this.seatAnimHelperProvider =
        DoubleCheck.provider(
            SeatAnimHelper_Factory.create(groupProvider, registryProvider, viewProvider, seatTypeProvider))::get;
    // This provider is not wrapped in `DoubleCheck`, so each get creates a new `HeaderSeatHelper`,
    // although the helpers inside it are the shared scoped ones.
    this.headerHelperProvider =
        HeaderSeatHelper_Factory.create(speakIconProvider, gradeHelperProvider, seatAnimHelperProvider);
    this.emptyHelperProvider =
            DoubleCheck.provider(
                    EmptySeatHelperFactory.create(
                            groupProvider, registryProvider, viewProvider, seatTypeProvider))::get;

    // Also unscoped. A new source is created on each get, wrapping the shared empty-seat helper.
    this.emptySeatSourceProvider =
            EmptySeatHelperSource_Factory.create(emptyHelperProvider);
    this.receptionHelperProvider =
            DoubleCheck.provider(ReceptionSeatHelperFactory.create(groupProvider, registryProvider, viewProvider, seatTypeProvider))::get;
    // The speak-time helper is cached per component like the other seat helpers.
    this.speakTimeHelperProvider =
            DoubleCheck.provider(
                    SeatHelperFactory.create(
                            groupProvider, registryProvider, viewProvider, seatTypeProvider))::get;
    // The grade source combines the shared reception helper and the shared speak-time helper.
    this.gradeSourceProvider =
        GradeSeatHelperSource_Factory.create(receptionHelperProvider, speakTimeHelperProvider);
  }

  @Override
  public void inject(SeatHelperManager seatHelperManager) {
    injectSeatHelperManager(seatHelperManager);
  }

  @CanIgnoreReturnValue
  private SeatHelperManager injectSeatHelperManager(SeatHelperManager instance) {
    // `DoubleCheck.lazy` defers building each source until the manager first calls get, then
    // returns that same instance on later calls.
    SeatHelperManagerMembersInjector.injectHeaderHelperProvider(instance, DoubleCheck.lazy(headerHelperProvider));
    SeatHelperManagerMembersInjector.injectEmptyHelperProvider(instance, DoubleCheck.lazy(emptySeatSourceProvider));
    SeatHelperManagerMembersInjector.injectGradeHelperProvider(instance, DoubleCheck.lazy(gradeSourceProvider));
    // Unlike the sources, the registry is resolved eagerly during injection.
    SeatHelperManagerMembersInjector.injectHelperRegistry(instance, registryProvider.get());
    return instance;
  }

  public static final class DaggerSeatUIComponentBuilder implements SeatUIComponentBuilder {
    private ViewGroup group;

    private View view;

    private Integer seatType;

    private DaggerSeatUIComponentBuilder() {
    }

    @Override
    public SeatUIComponent build() {
      // If any setter was never called, `build` throws `IllegalStateException` instead of creating
      // a component with missing bindings.
      Preconditions.checkBuilderRequirement(group, ViewGroup.class);
      Preconditions.checkBuilderRequirement(view, View.class);
      Preconditions.checkBuilderRequirement(seatType, Integer.class);
      return new DaggerSeatUIComponent(group, view, seatType);
    }

    @Override
    public DaggerSeatUIComponentBuilder setGroup(ViewGroup group) {
      // A null argument is rejected here with a `NullPointerException`.
      this.group = Preconditions.checkNotNull(group);
      return this;
    }

    @Override
    public DaggerSeatUIComponentBuilder setView(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public DaggerSeatUIComponentBuilder setInteger(int seatType) {
      // The `int` is boxed into `seatType`, so the requirement check in `build` only fails if this
      // setter is never called.
      this.seatType = Preconditions.checkNotNull(seatType);
      return this;
    }
  }
}
