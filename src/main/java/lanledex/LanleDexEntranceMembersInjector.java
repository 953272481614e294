/*
 * Sets the two lazily resolved dependencies on a LanleDexEntranceController that has already been
 * built. injectMembers wraps each provider in a new DoubleCheck lazy and assigns it through the
 * static setters, which the entrance factory also calls directly. Each call replaces both fields
 * with fresh wrappers, so a value cached by an earlier wrapper is not carried over.
 */
package lanledex;

import com.netease.cc.gift.lanledex.entrance.LanleDexEntranceController;
import com.netease.cc.gift.lanledex.entrance.batter.LanleDexBatterController;
import com.netease.cc.gift.lanledex.entrance.send.LanleDexController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import provider.Provider;

import dagger.Lazy;

public final class LanleDexEntranceMembersInjector implements MembersInjector<LanleDexEntranceController> {
  private final Provider<LanleDexController> sendProvider;

  private final Provider<LanleDexBatterController> batterControllerProvider;

  public LanleDexEntranceMembersInjector(Provider<LanleDexController> sendProvider,
      Provider<LanleDexBatterController> batterControllerProvider) {
    this.sendProvider = sendProvider;
    this.batterControllerProvider = batterControllerProvider;
  }

  public static MembersInjector<LanleDexEntranceController> create(
      Provider<LanleDexController> sendProvider,
      Provider<LanleDexBatterController> batterControllerProvider) {
    return new LanleDexEntranceMembersInjector(sendProvider, batterControllerProvider);
  }

  @Override
  public void injectMembers(LanleDexEntranceController instance) {
    // A new lazy per call means the send controller is resolved at most once for this instance, on
    // first use.
    injectSend(instance, DoubleCheck.lazy(sendProvider));
    injectBatterController(instance, DoubleCheck.lazy(batterControllerProvider));
  }

  public static void injectSend(LanleDexEntranceController instance,
      Lazy<LanleDexController> send) {
    // Writes the field directly from another package, so the controller's sendController field
    // must be public.
    instance.sendController = send;
  }

  public static void injectBatterController(LanleDexEntranceController instance,
      Lazy<LanleDexBatterController> batterController) {
    instance.batterController = batterController;
  }
}
