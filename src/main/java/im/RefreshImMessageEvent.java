package im;

/**
 * Posted on the main thread after the unread IM count has been counted again; read the count from
 * UnreadStateManager.
 */
public class RefreshImMessageEvent {
}
