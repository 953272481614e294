package io.realm;

/**
 * Stands in for Realm's change set of an ordered collection; only named by the app's listener
 * interface (app/realm2/ChangeListener), which nothing registers with the in-memory store.
 */
public interface OrderedCollectionChangeSet {
}
