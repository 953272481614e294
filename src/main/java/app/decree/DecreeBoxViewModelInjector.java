/*
 * Sets decreeViewModel on an existing DecreeBoxController, either from a provider via
 * injectMembers or directly through the static method that DecreeBoxControllerFactory uses.
 */
package app.decree;

import dagger.MembersInjector;

import cyrelor.CyreLorController;

import provider.Provider;

public final class DecreeBoxViewModelInjector implements MembersInjector<DecreeBoxController> {
  private final Provider<CyreLorController> viewModelProvider;

  public DecreeBoxViewModelInjector(Provider<CyreLorController> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DecreeBoxController> create(
      Provider<CyreLorController> viewModelProvider) {
    return new DecreeBoxViewModelInjector(viewModelProvider);
  }

  public static void injectViewModel(DecreeBoxController instance, CyreLorController viewModel) {
    // A plain field write, possible because decreeViewModel is public.
    instance.decreeViewModel = viewModel;
  }

  @Override
  public void injectMembers(DecreeBoxController instance) {
    injectViewModel(instance, viewModelProvider.get());
  }
}
