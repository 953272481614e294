/*
 * Supplies a Publisher from the imported reactive package through source.
 */
package app.rx;

import reactive.Publisher;

public interface PublisherSource<T> {

    Publisher<T> source();
}
