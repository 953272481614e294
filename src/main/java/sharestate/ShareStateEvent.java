package sharestate;

/**
 * Posted when the room's admin list changes, so an open user card refreshes its admin actions.
 */
public class ShareStateEvent {
}
