package reactive;

/**
 * Consumes T items as a Subscriber and publishes R items as a Publisher.
 */
public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {}
