package app.rx;

import app.pet.di.Single;

/**
 * Functional interface; the Single's element type matches T.
 */
public interface SingleSource<T> {
    Single<T> source();
}
