package chat.ordercard;

/**
 * DESC: 倒计时接口
 */
public interface Countdownable {
    /**
     * Advances the countdown by one step; the caller sets the tick interval.
     */
    void tickCountdown();
}
