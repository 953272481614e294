/*
 * A factory wrapping AppModule.provideApplication. get delegates to the static method, which calls
 * the module and throws if the result is null.
 */
package app.injection;

import android.app.Application;

import dagger.internal.Preconditions;
import factory.Factory;

public final class AppModule_ProvideApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static AppModule_ProvideApplicationFactory create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }

  /**
   * Preconditions.checkNotNull turns a null Application into a NullPointerException carrying this
   * message.
   */
  public static Application provideApplication(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
