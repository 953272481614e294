/*
 * Abstract Wrapper subtype that passes its value straight to the Wrapper constructor.
 */
package app.wrapper;

public abstract class PrimaryWrapper<T> extends Wrapper<T> {

    public PrimaryWrapper(final T value) {
        super(value);
    }
}
