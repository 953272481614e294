package app.rx;

import app.pet.di.ObservableSource;

/**
 * Functional interface; the returned source keeps element type T.
 */
public interface UnicastSource<T> {
    ObservableSource<T> source();
}
