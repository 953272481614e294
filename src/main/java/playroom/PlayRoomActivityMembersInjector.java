/*
 * Fills PlayRoomActivity's fragmentInjectorProvider field: injectMembers asks the held provider
 * for an InjectorMaps of Fragment and assigns it through the static injectFragmentDispatcher.
 */
package playroom;

import androidx.fragment.app.Fragment;

import com.netease.cc.main.play2021.room.PlayRoomActivity;

import app.injection.InjectorMaps;
import dagger.MembersInjector;
import provider.Provider;

public final class PlayRoomActivityMembersInjector implements MembersInjector<PlayRoomActivity> {
  private final Provider<InjectorMaps<Fragment>> fragmentDispatcherProvider;

  public PlayRoomActivityMembersInjector(
      Provider<InjectorMaps<Fragment>> fragmentDispatcherProvider) {
    this.fragmentDispatcherProvider = fragmentDispatcherProvider;
  }

  public static MembersInjector<PlayRoomActivity> create(
      Provider<InjectorMaps<Fragment>> fragmentDispatcherProvider) {
    return new PlayRoomActivityMembersInjector(fragmentDispatcherProvider);
  }

  @Override
  public void injectMembers(PlayRoomActivity instance) {
    // The provider is read at injection time, on every injectMembers call, not when this injector
    // is built.
    injectFragmentDispatcher(instance, fragmentDispatcherProvider.get());
  }

  public static void injectFragmentDispatcher(PlayRoomActivity instance,
      InjectorMaps<Fragment> fragmentDispatcher) {
    // Assigned directly from another package, so the activity's field must be public; the static
    // form lets a caller inject a map without a provider.
    instance.fragmentInjectorProvider = fragmentDispatcher;
  }
}
