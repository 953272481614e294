package giftanimation;

/**
 * Asks the hall to drop the seat gift animations that are queued or playing.
 */
public class GiftAnimationClearEvent {
}
