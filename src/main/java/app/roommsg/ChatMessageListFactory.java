/*
 * Dagger factory for ChatMessageList: the shared INSTANCE's get and the static create each build a
 * new list on every call.
 */
package app.roommsg;

import factory.Factory;

public final class ChatMessageListFactory implements Factory<ChatMessageList> {

  private static final ChatMessageListFactory INSTANCE = new ChatMessageListFactory();

  public static ChatMessageListFactory getInstance() {
    return INSTANCE;
  }
  public static ChatMessageList create() {
    return new ChatMessageList();
  }

  @Override
  public ChatMessageList get() {
    return new ChatMessageList();
  }
}
