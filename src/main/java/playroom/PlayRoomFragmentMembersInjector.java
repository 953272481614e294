/*
 * Sets three fields on PlayRoomFragment from three providers: the bar controller, the view-pager
 * controller and the fragment InjectorMaps. injectMembers reads each provider once per call and
 * passes the value to a matching static setter, which also lets callers set a single field by
 * hand.
 */
package playroom;

import androidx.fragment.app.Fragment;

import com.netease.cc.main.play2021.room.PlayRoomFragment;
import com.netease.cc.main.play2021.room.controller.PlayRoomBarViController;
import com.netease.cc.main.play2021.room.controller.PlayRoomViewPagerViController;

import app.injection.InjectorMaps;
import dagger.MembersInjector;
import provider.Provider;

public final class PlayRoomFragmentMembersInjector implements MembersInjector<PlayRoomFragment> {
  /**
   * Each provider is final and set once in the constructor; the same providers serve every
   * fragment this injector fills.
   */
  private final Provider<PlayRoomBarViController> barControllerProvider;

  private final Provider<PlayRoomViewPagerViController> viewPagerControllerProvider;

  private final Provider<InjectorMaps<Fragment>> fragmentDispatcherProvider;

  public PlayRoomFragmentMembersInjector(Provider<PlayRoomBarViController> barControllerProvider,
      Provider<PlayRoomViewPagerViController> viewPagerControllerProvider,
      Provider<InjectorMaps<Fragment>> fragmentDispatcherProvider) {
    this.barControllerProvider = barControllerProvider;
    this.viewPagerControllerProvider = viewPagerControllerProvider;
    this.fragmentDispatcherProvider = fragmentDispatcherProvider;
  }

  public static MembersInjector<PlayRoomFragment> create(
      Provider<PlayRoomBarViController> barControllerProvider,
      Provider<PlayRoomViewPagerViController> viewPagerControllerProvider,
      Provider<InjectorMaps<Fragment>> fragmentDispatcherProvider) {
    return new PlayRoomFragmentMembersInjector(barControllerProvider, viewPagerControllerProvider, fragmentDispatcherProvider);
  }

  @Override
  public void injectMembers(PlayRoomFragment instance) {
    // Fields are filled in a fixed order, bar controller, view pager, then dispatcher, and each
    // provider's get() runs in that order, so any work done building one controller happens before
    // the next.
    injectBarController(instance, barControllerProvider.get());
    injectViewPagerController(instance, viewPagerControllerProvider.get());
    injectFragmentDispatcher(instance, fragmentDispatcherProvider.get());
  }

  public static void injectBarController(PlayRoomFragment instance,
      PlayRoomBarViController barController) {
    instance.barController = barController;
  }

  public static void injectViewPagerController(PlayRoomFragment instance,
      PlayRoomViewPagerViController viewPagerController) {
    instance.viewPagerController = viewPagerController;
  }

  public static void injectFragmentDispatcher(PlayRoomFragment instance,
      InjectorMaps<Fragment> fragmentDispatcher) {
    // Same field name as on PlayRoomActivity, filled with the same kind of InjectorMaps.
    instance.fragmentInjectorProvider = fragmentDispatcher;
  }
}
