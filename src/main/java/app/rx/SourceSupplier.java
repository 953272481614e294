package app.rx;

import app.pet.di.CompletableSource;

/**
 * Not generic: the returned source carries no element type.
 */
public interface SourceSupplier {
    CompletableSource source();
}
