/*
 * A factory wrapping AppModule.provideGson; each get call asks the module for a Gson.
 */
package app.injection;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import factory.Factory;

public final class AppModule_ProvideGsonFactory implements Factory<Gson> {
  private final AppModule module;

  public AppModule_ProvideGsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static AppModule_ProvideGsonFactory create(AppModule module) {
    return new AppModule_ProvideGsonFactory(module);
  }

  /**
   * A null Gson from the module is rejected with a NullPointerException through
   * Preconditions.checkNotNull.
   */
  public static Gson provideGson(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
