/*
 * Writes seven dependencies into fields of an existing ListViController. The instance path is
 * injectMembers, which fetches one object from each stored provider and passes it to the matching
 * static setter. ListViControllerFactory.get also calls those static setters directly, right after
 * construction. Several setters store into a field whose name differs from the parameter; for
 * example, the HallDelegate ends up in viewModelBinder.
 */
package app.play;

import androidx.lifecycle.D2ViewModelProvider;

import com.netease.cc.main.play2021.TabPlayFragment;
import com.netease.cc.main.play2021.core.ListViController;
import com.netease.cc.main.play2021.core.PlayViewModel;

import dagger.MembersInjector;

import app.play.hall.HallDelegate;
import app.play.hall.HallEmptyDelegate;
import app.play.hall.PartyHallDelegate;
import playbar.TopBarAdapter;
import zenrania.ZenraNiaAdapter;

import provider.Provider;

public final class ListViControllerMembersInjector implements MembersInjector<ListViController> {
  private final Provider<PlayLiveAdapter> adapterProvider;

  private final Provider<D2ViewModelProvider<TabPlayFragment, PlayViewModel>> viewModelProvider;

  private final Provider<HallDelegate> presenterProvider;

  private final Provider<PartyHallDelegate> listenerProvider;

  private final Provider<HallEmptyDelegate> callbackProvider;

  private final Provider<TopBarAdapter> eventProvider;

  private final Provider<ZenraNiaAdapter> trackerProvider;

  public ListViControllerMembersInjector(Provider<PlayLiveAdapter> adapterProvider,
      Provider<D2ViewModelProvider<TabPlayFragment, PlayViewModel>> viewModelProvider,
      Provider<HallDelegate> presenterProvider, Provider<PartyHallDelegate> listenerProvider,
      Provider<HallEmptyDelegate> callbackProvider, Provider<TopBarAdapter> eventProvider,
      Provider<ZenraNiaAdapter> trackerProvider) {
    this.adapterProvider = adapterProvider;
    this.viewModelProvider = viewModelProvider;
    this.presenterProvider = presenterProvider;
    this.listenerProvider = listenerProvider;
    this.callbackProvider = callbackProvider;
    this.eventProvider = eventProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Typed as the MembersInjector interface, although the static setters stay reachable through the
   * class name.
   */
  public static MembersInjector<ListViController> create(
      Provider<PlayLiveAdapter> adapterProvider,
      Provider<D2ViewModelProvider<TabPlayFragment, PlayViewModel>> viewModelProvider,
      Provider<HallDelegate> presenterProvider, Provider<PartyHallDelegate> listenerProvider,
      Provider<HallEmptyDelegate> callbackProvider, Provider<TopBarAdapter> eventProvider,
      Provider<ZenraNiaAdapter> trackerProvider) {
    return new ListViControllerMembersInjector(adapterProvider, viewModelProvider, presenterProvider, listenerProvider, callbackProvider, eventProvider, trackerProvider);
  }

  public static void injectAdapter(ListViController instance, PlayLiveAdapter adapter) {
    // Plain assignment with no null check; whatever the caller passes is stored as it is.
    instance.adapter = adapter;
  }

  public static void injectViewModel(ListViController instance,
      D2ViewModelProvider<TabPlayFragment, PlayViewModel> viewModel) {
    // Stores the D2ViewModelProvider itself in viewModelProvider. No PlayViewModel is created
    // here.
    instance.viewModelProvider = viewModel;
  }

  public static void injectPresenter(ListViController instance, HallDelegate presenter) {
    // The HallDelegate goes into the viewModelBinder field.
    instance.viewModelBinder = presenter;
  }

  public static void injectListener(ListViController instance, PartyHallDelegate listener) {
    // The PartyHallDelegate goes into the statsReporter field.
    instance.statsReporter = listener;
  }

  public static void injectCallback(ListViController instance, HallEmptyDelegate callback) {
    // The HallEmptyDelegate goes into the tabReporter field.
    instance.tabReporter = callback;
  }

  public static void injectEvent(ListViController instance, TopBarAdapter event) {
    // The TopBarAdapter goes into the eventRegistrar field.
    instance.eventRegistrar = event;
  }

  public static void injectTracker(ListViController instance, ZenraNiaAdapter tracker) {
    // The ZenraNiaAdapter goes into the pageRegistrar field.
    instance.pageRegistrar = tracker;
  }

  @Override
  public void injectMembers(ListViController instance) {
    injectAdapter(instance, adapterProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectListener(instance, listenerProvider.get());
    injectCallback(instance, callbackProvider.get());
    injectEvent(instance, eventProvider.get());
    injectTracker(instance, trackerProvider.get());
  }
}
