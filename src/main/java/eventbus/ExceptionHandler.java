/*
 * Callback taking a Throwable and the SubscriberInvocation describing its context.
 */
package eventbus;

public interface ExceptionHandler {

    void handleException(Throwable cause, SubscriberInvocation context);

}
