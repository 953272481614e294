package io.realm;

import javax.annotation.Nullable;

import io.realm.internal.OsList;

/**
 * Stands in for Realm's operator of a managed list of values. The app's models hold no lists, so
 * only the operators in this package (DoubleListOperator, DateListOperator) extend it: just the members they need to compile.
 */
abstract class ManagedListOperator<T> {

    final BaseRealm realm;
    final OsList osList;
    final Class<T> clazz;

    ManagedListOperator(BaseRealm realm, OsList osList, Class<T> clazz) {
        this.realm = realm;
        this.osList = osList;
        this.clazz = clazz;
    }

    public abstract boolean forRealmModel();

    @Nullable
    public abstract T get(int index);

    protected abstract void checkValidValue(@Nullable Object value);

    public abstract void appendValue(Object value);

    public abstract void insertValue(int index, Object value);

    protected abstract void setValue(int index, Object value);
}
