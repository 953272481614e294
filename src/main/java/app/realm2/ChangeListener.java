package app.realm2;

import io.realm.OrderedCollectionChangeSet;

/**
 * Receives an element together with an ordered collection change set.
 *
 * @param <T> type of the element.
 */
public interface ChangeListener<T> {

    /**
     * element arrives together with the change set for its collection.
     */
    void onChange(T element, OrderedCollectionChangeSet changeSet);

}
