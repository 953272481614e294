/*
 * Builds a new CyreLorController on every get(), taking the host from the injected provider at
 * that moment; newInstance skips the provider and uses a host the caller already has.
 */
package cyrelor;

import app.roomcontroller.ControllerRegistry;
import factory.Factory;
import provider.Provider;

public final class CyreLorControllerFactory implements Factory<CyreLorController> {
  private final Provider<ControllerRegistry> provider;

  public CyreLorControllerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static CyreLorControllerFactory create(Provider<ControllerRegistry> provider) {
    return new CyreLorControllerFactory(provider);
  }

  public static CyreLorController newInstance(ControllerRegistry host) {
    return new CyreLorController(host);
  }

  @Override
  public CyreLorController get() {
    return new CyreLorController(provider.get());
  }
}
