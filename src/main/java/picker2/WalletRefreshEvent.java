package picker2;

/**
 * The wallet messages were cleared in the settings page; the message list reloads.
 */
public class WalletRefreshEvent {
}
