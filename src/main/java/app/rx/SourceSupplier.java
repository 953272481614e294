/*
 * Supplies an RxJava CompletableSource through source, and takes no type parameter because it
 * carries no value.
 */
package app.rx;

import io.reactivex.CompletableSource;

public interface SourceSupplier {
    CompletableSource source();
}
