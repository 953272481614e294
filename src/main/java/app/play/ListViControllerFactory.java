/*
 * Builds a ListViController in two stages. newInstance first constructs it with the
 * TabPlayFragment, then get fills seven more fields through the static setters of
 * ListViControllerMembersInjector. Each get call constructs a new controller and asks each of the
 * eight providers once. Whether those providers hand back shared objects depends on how they are
 * bound. Because the fields are written after the constructor returns, the constructor cannot read
 * any of them.
 */
package app.play;

import androidx.lifecycle.D2ViewModelProvider;

import com.netease.cc.main.play2021.TabPlayFragment;
import com.netease.cc.main.play2021.core.ListViController;
import com.netease.cc.main.play2021.core.PlayViewModel;

import app.play.hall.HallDelegate;
import app.play.hall.HallEmptyDelegate;
import app.play.hall.PartyHallDelegate;
import playbar.TopBarAdapter;
import zenrania.ZenraNiaAdapter;

import provider.Provider;

import factory.Factory;

public final class ListViControllerFactory implements Factory<ListViController> {
  private final Provider<TabPlayFragment> fragmentProvider;

  /**
   * Supplies the list adapter, which is written to the controller's adapter field.
   */
  private final Provider<PlayLiveAdapter> adapterProvider;

  /**
   * Supplies the D2ViewModelProvider itself, which is stored in the controller's viewModelProvider
   * field. It does not supply a PlayViewModel.
   */
  private final Provider<D2ViewModelProvider<TabPlayFragment, PlayViewModel>> viewModelProvider;

  /**
   * Supplies a HallDelegate, which is stored in the controller's viewModelBinder field.
   */
  private final Provider<HallDelegate> presenterProvider;

  /**
   * Supplies a PartyHallDelegate, which is stored in the statsReporter field.
   */
  private final Provider<PartyHallDelegate> listenerProvider;

  /**
   * Supplies a HallEmptyDelegate, which is stored in the tabReporter field.
   */
  private final Provider<HallEmptyDelegate> callbackProvider;

  /**
   * Supplies a TopBarAdapter, which is stored in the eventRegistrar field.
   */
  private final Provider<TopBarAdapter> eventProvider;

  /**
   * Supplies a ZenraNiaAdapter, which is stored in the pageRegistrar field.
   */
  private final Provider<ZenraNiaAdapter> trackerProvider;

  public ListViControllerFactory(Provider<TabPlayFragment> fragmentProvider,
      Provider<PlayLiveAdapter> adapterProvider,
      Provider<D2ViewModelProvider<TabPlayFragment, PlayViewModel>> viewModelProvider,
      Provider<HallDelegate> presenterProvider, Provider<PartyHallDelegate> listenerProvider,
      Provider<HallEmptyDelegate> callbackProvider, Provider<TopBarAdapter> eventProvider,
      Provider<ZenraNiaAdapter> trackerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.adapterProvider = adapterProvider;
    this.viewModelProvider = viewModelProvider;
    this.presenterProvider = presenterProvider;
    this.listenerProvider = listenerProvider;
    this.callbackProvider = callbackProvider;
    this.eventProvider = eventProvider;
    this.trackerProvider = trackerProvider;
  }

  public static ListViControllerFactory create(Provider<TabPlayFragment> fragmentProvider,
      Provider<PlayLiveAdapter> adapterProvider,
      Provider<D2ViewModelProvider<TabPlayFragment, PlayViewModel>> viewModelProvider,
      Provider<HallDelegate> presenterProvider, Provider<PartyHallDelegate> listenerProvider,
      Provider<HallEmptyDelegate> callbackProvider, Provider<TopBarAdapter> eventProvider,
      Provider<ZenraNiaAdapter> trackerProvider) {
    return new ListViControllerFactory(fragmentProvider, adapterProvider, viewModelProvider, presenterProvider, listenerProvider, callbackProvider, eventProvider, trackerProvider);
  }

  /**
   * This path only constructs the controller. A caller using it directly gets a controller whose
   * seven injected fields have not been written by this method.
   */
  public static ListViController newInstance(TabPlayFragment fragment) {
    return new ListViController(fragment);
  }

  @Override
  public ListViController get() {
    // Construction must come first, because every following line writes into this instance.
    ListViController instance = newInstance(fragmentProvider.get());
    // These are the same setters, called in the same order, as in
    // ListViControllerMembersInjector.injectMembers, so both paths leave the controller in the
    // same state.
    ListViControllerMembersInjector.injectAdapter(instance, adapterProvider.get());
    ListViControllerMembersInjector.injectViewModel(instance, viewModelProvider.get());
    ListViControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
    ListViControllerMembersInjector.injectListener(instance, listenerProvider.get());
    ListViControllerMembersInjector.injectCallback(instance, callbackProvider.get());
    ListViControllerMembersInjector.injectEvent(instance, eventProvider.get());
    ListViControllerMembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }
}
