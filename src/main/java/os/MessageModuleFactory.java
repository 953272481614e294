/*
 * Dagger factory whose get() builds a new MessageServiceImpl on every call; createMessageComponent
 * builds one the same way.
 */
package os;

import com.netease.cc.message.MessageServiceImpl;

import factory.Factory;

public final class MessageModuleFactory implements Factory<MessageServiceImpl> {
  private static final MessageModuleFactory INSTANCE = new MessageModuleFactory();

  @Override
  public MessageServiceImpl get() {
    return new MessageServiceImpl();
  }

  public static MessageModuleFactory getInstance() {
    return INSTANCE;
  }

  public static MessageServiceImpl createMessageComponent() {
    return new MessageServiceImpl();
  }
}
