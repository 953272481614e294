/*
 * Abstract Wrapper subtype whose constructor hands its value directly to Wrapper.
 */
package app.wrapper;

public abstract class SecondaryWrapper<T> extends Wrapper<T> {

    public SecondaryWrapper(final T value) {
        super(value);
    }
}
