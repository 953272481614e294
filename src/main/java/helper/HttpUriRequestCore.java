package helper;

/**
 * A request a screen started; its lifecycle manager cancels it when the screen goes.
 */
public interface HttpUriRequestCore {

    void cancel();
}
