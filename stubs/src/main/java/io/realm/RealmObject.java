package io.realm;

/**
 * Stands in for Realm's base class of model objects. An object that the in-memory store handed out
 * is managed: valid while its row is stored; an object the app made itself is unmanaged and valid.
 * Change listeners are called on the main looper after a commit that changed the object's class.
 */
public abstract class RealmObject implements RealmModel {

    public final boolean isValid() {
        return RealmObject.isValid(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return object != null && RealmStore.isValid(object);
    }

    public final boolean isManaged() {
        return RealmObject.isManaged(this);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.stateOf(object) != null;
    }

    public final boolean isLoaded() {
        return RealmObject.isLoaded(this);
    }

    public static <E extends RealmModel> boolean isLoaded(E object) {
        RealmStore.ManagedState state = RealmStore.stateOf(object);
        return state == null || state.loaded;
    }

    public final void deleteFromRealm() {
        RealmObject.deleteFromRealm(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore.ManagedState state = RealmStore.stateOf(object);
        if (state == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (state.row == null || !state.store.isStored(state.row)) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        state.store.remove(state.row);
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        RealmObject.addChangeListener((E) this, listener);
    }

    /**
     * The listener gets the object after each commit that changed its class; an object of
     * findFirstAsync also gets it once loaded.
     */
    public static <E extends RealmModel> void addChangeListener(final E object, final RealmChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        final RealmStore.ManagedState state = RealmStore.stateOf(object);
        if (state == null) {
            throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        state.store.addListener(new RealmStore.Listener(object, RealmStore.modelClass(object.getClass()),
                state.realm, listener, new ObjectChange<>(object, state, listener)));
    }

    public final void removeAllChangeListeners() {
        RealmObject.removeAllChangeListeners(this);
    }

    public static <E extends RealmModel> void removeAllChangeListeners(E object) {
        RealmStore.ManagedState state = RealmStore.stateOf(object);
        if (state == null) {
            throw new IllegalArgumentException("Cannot remove listeners from this unmanaged RealmObject (created outside of Realm)");
        }
        state.store.removeListeners(object);
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        RealmObject.removeChangeListener((E) this, listener);
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmChangeListener<E> listener) {
        RealmStore.ManagedState state = RealmStore.stateOf(object);
        if (state == null) {
            throw new IllegalArgumentException("Cannot remove listener from this unmanaged RealmObject (created outside of Realm)");
        }
        state.store.removeListenerOf(object, listener);
    }

    /** Calls an object's listener; an object that mirrors a found row (findFirstAsync) first takes the row's values. */
    static final class ObjectChange<E extends RealmModel> implements Runnable {
        final E object;
        final RealmStore.ManagedState state;
        final RealmChangeListener<E> listener;

        ObjectChange(E object, RealmStore.ManagedState state, RealmChangeListener<E> listener) {
            this.object = object;
            this.state = state;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (state.pendingQuery != null) {
                state.pendingQuery.mirrorFirst(object, state);
            }
            listener.onChange(object);
        }
    }
}
