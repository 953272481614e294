package im.filter;

import io.reactivex.disposables.Disposable;

/**
 * Three boolean checks, each taking one message on its own.
 */
public interface MessageFilter {
    /**
     * Checks is messages marked as sticky
     *
     * @return True if the given message is sticky
     */
    boolean isSticky(Disposable msg);

    /**
     * Checks is messages muted
     *
     * @return True if the given message is muted
     */
    boolean isMuted(Disposable msg);

    /**
     * Checks is message should hiding
     *
     * @return True if the given message hidden
     */
    boolean isHidden(Disposable msg);


}
