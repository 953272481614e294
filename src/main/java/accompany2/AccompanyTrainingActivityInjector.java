/*
 * Injects the listViController field of an AccompanyTrainingActivity from a provider. create wraps
 * the provider, and injectMembers pulls one value per call and passes it to the static setter.
 */
package accompany2;

import com.netease.cc.main.accompany.AccompanyTrainingActivity;
import com.netease.cc.main.accompany.core.ListViController;

import dagger.MembersInjector;
import provider.Provider;

public final class AccompanyTrainingActivityInjector implements MembersInjector<AccompanyTrainingActivity> {
  private final Provider<ListViController> listViControllerProvider;

  public AccompanyTrainingActivityInjector(Provider<ListViController> listViControllerProvider) {
    this.listViControllerProvider = listViControllerProvider;
  }

  public static MembersInjector<AccompanyTrainingActivity> create(
      Provider<ListViController> listViControllerProvider) {
    return new AccompanyTrainingActivityInjector(listViControllerProvider);
  }

  public static void injectListViController(AccompanyTrainingActivity instance,
      ListViController listViController) {
    // Writes the field directly, so the field must be public because this injector lives in
    // another package.
    instance.listViController = listViController;
  }

  @Override
  public void injectMembers(AccompanyTrainingActivity instance) {
    injectListViController(instance, listViControllerProvider.get());
  }
}
