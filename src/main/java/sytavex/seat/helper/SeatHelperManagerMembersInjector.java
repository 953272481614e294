/*
 * Dagger members injector for SeatHelperManager. It holds one provider per injected field.
 * injectMembers wraps the three helper-source providers in DoubleCheck.lazy so each field gets a
 * Lazy, while the registry is fetched at once. The static inject methods write the manager's
 * public fields directly and can be called one by one.
 */
package sytavex.seat.helper;

import dagger.MembersInjector;

import provider.Provider;

import dagger.Lazy;

import seatparts.EmptySeatHelperSource;
import seatparts.GradeSeatHelperSource;
import seatparts.HeaderSeatHelper;

public final class SeatHelperManagerMembersInjector implements MembersInjector<SeatHelperManager> {
  private final Provider<HeaderSeatHelper> headerHelperProvider;

  private final Provider<EmptySeatHelperSource> emptyHelperProvider;

  private final Provider<GradeSeatHelperSource> gradeHelperProvider;

  private final Provider<SeatHelperRegistry> registryProvider;

  /**
   * The providers are stored as given and are not resolved until injectMembers runs.
   */
  public SeatHelperManagerMembersInjector(
      Provider<HeaderSeatHelper> headerHelperProvider,
      Provider<EmptySeatHelperSource> emptyHelperProvider,
      Provider<GradeSeatHelperSource> gradeHelperProvider,
      Provider<SeatHelperRegistry> registryProvider) {
    this.headerHelperProvider = headerHelperProvider;
    this.emptyHelperProvider = emptyHelperProvider;
    this.gradeHelperProvider = gradeHelperProvider;
    this.registryProvider = registryProvider;
  }

  public static MembersInjector<SeatHelperManager> create(
      Provider<HeaderSeatHelper> headerHelperProvider,
      Provider<EmptySeatHelperSource> emptyHelperProvider,
      Provider<GradeSeatHelperSource> gradeHelperProvider,
      Provider<SeatHelperRegistry> registryProvider) {
    // Each call returns a new injector around the given providers.
    return new SeatHelperManagerMembersInjector(headerHelperProvider, emptyHelperProvider, gradeHelperProvider, registryProvider);
  }

  @Override
  public void injectMembers(SeatHelperManager instance) {
    // Helper providers pass through DoubleCheck.lazy before storing, because the fields are Lazy
    // rather than Provider.
    injectHeaderHelperProvider(instance, dagger.internal.DoubleCheck.lazy(headerHelperProvider));
    // Each DoubleCheck.lazy wrap keeps its first result, so repeated get calls on the same field
    // return one object.
    injectEmptyHelperProvider(instance, dagger.internal.DoubleCheck.lazy(emptyHelperProvider));
    injectGradeHelperProvider(instance, dagger.internal.DoubleCheck.lazy(gradeHelperProvider));
    // Unlike the helper sources, the registry is resolved now. It is therefore set before the
    // manager's constructor goes on to initHelpers.
    injectHelperRegistry(instance, registryProvider.get());
  }

  public static void injectHeaderHelperProvider(SeatHelperManager instance,
      Lazy<HeaderSeatHelper> headerHelperProvider) {
    // The field is overwritten without a check, so a second injection replaces any Lazy already
    // stored.
    instance.headerHelperProvider = headerHelperProvider;
  }

  public static void injectEmptyHelperProvider(SeatHelperManager instance,
      Lazy<EmptySeatHelperSource> emptyHelperProvider) {
    instance.emptyHelperProvider = emptyHelperProvider;
  }

  public static void injectGradeHelperProvider(SeatHelperManager instance,
      Lazy<GradeSeatHelperSource> gradeHelperProvider) {
    instance.gradeHelperProvider = gradeHelperProvider;
  }

  public static void injectHelperRegistry(SeatHelperManager instance,
      SeatHelperRegistry helperRegistry) {
    // Assigns the registry field directly; a later call replaces it.
    instance.helperRegistry = helperRegistry;
  }
}
