/*
 * Factory that builds a GiftBubbleController by handing it a ControllerRegistry, either pulled
 * from the injected provider on each get() call or passed straight to the static provideInstance.
 */
package gift.bubble;

import com.netease.cc.gift.giftbubble.GiftBubbleController;

import factory.Factory;

import provider.Provider;

import app.roomcontroller.ControllerRegistry;

public final class GiftBubbleFactory implements Factory<GiftBubbleController> {
  private final Provider<ControllerRegistry> contextProvider;

  public GiftBubbleFactory(Provider<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GiftBubbleController get() {
    // Each call builds a new controller; no instance is cached here.
    return new GiftBubbleController(contextProvider.get());
  }

  public static GiftBubbleFactory create(Provider<ControllerRegistry> contextProvider) {
    return new GiftBubbleFactory(contextProvider);
  }

  public static GiftBubbleController provideInstance(ControllerRegistry context) {
    return new GiftBubbleController(context);
  }
}
