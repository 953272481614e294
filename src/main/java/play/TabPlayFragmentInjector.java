/*
 * Members injector for TabPlayFragment that sets three fields: a header controller, a list
 * controller and an InjectorMaps of Fragment. Each field has its own static setter, so other code
 * can inject one member alone. injectMembers calls all three setters, pulling one value from each
 * provider.
 */
package play;

import androidx.fragment.app.Fragment;

import com.netease.cc.main.play2021.TabPlayFragment;
import com.netease.cc.main.play2021.core.ListViController;
import com.netease.cc.main.play2021.header.HeaderViController;

import app.injection.InjectorMaps;
import dagger.MembersInjector;
import provider.Provider;

public final class TabPlayFragmentInjector implements MembersInjector<TabPlayFragment> {
  private final Provider<HeaderViController> headerViControllerProvider;

  private final Provider<ListViController> listViControllerProvider;

  /**
   * Its value ends up in the fragment's fragmentInjectorFactory field, whose name differs from the
   * setter's.
   */
  private final Provider<InjectorMaps<Fragment>> childFragmentInjectorProvider;

  public TabPlayFragmentInjector(Provider<HeaderViController> headerViControllerProvider,
      Provider<ListViController> listViControllerProvider,
      Provider<InjectorMaps<Fragment>> childFragmentInjectorProvider) {
    this.headerViControllerProvider = headerViControllerProvider;
    this.listViControllerProvider = listViControllerProvider;
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<TabPlayFragment> create(
      Provider<HeaderViController> headerViControllerProvider,
      Provider<ListViController> listViControllerProvider,
      Provider<InjectorMaps<Fragment>> childFragmentInjectorProvider) {
    return new TabPlayFragmentInjector(headerViControllerProvider, listViControllerProvider, childFragmentInjectorProvider);
  }

  public static void injectChildFragmentInjector(TabPlayFragment instance,
      InjectorMaps<Fragment> childFragmentInjector) {
    instance.fragmentInjectorFactory = childFragmentInjector;
  }

  public static void injectHeaderViController(TabPlayFragment instance,
      HeaderViController headerViController) {
    instance.headerController = headerViController;
  }

  /**
   * This ListViController is the play2021.core type, not the accompany one, so this injector and
   * the accompany injector are not interchangeable.
   */
  public static void injectListViController(TabPlayFragment instance,
      ListViController listViController) {
    instance.listController = listViController;
  }

  @Override
  public void injectMembers(TabPlayFragment instance) {
    // The providers are queried header first, then list, then the child map.
    injectHeaderViController(instance, headerViControllerProvider.get());
    injectListViController(instance, listViControllerProvider.get());
    injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
