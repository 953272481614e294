package app.realm2;

/**
 * An operation that can be cancelled.
 */
public interface Cancelable {

    void cancel();

    /**
     * True once the operation has been cancelled.
     */
    boolean isCancelled();

}
