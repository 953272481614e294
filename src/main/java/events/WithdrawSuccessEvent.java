package events;

/**
 * A withdrawal of the wallet balance was accepted.
 */
public class WithdrawSuccessEvent {
}
