/*
 * Adapts a managed Realm list to java.util.Date elements. Appends, inserts and sets pass the value
 * straight to the OsList date calls, reads cast whatever getValue returns, and forRealmModel
 * reports false because the elements are plain values, not model objects.
 */
package io.realm;

import io.realm.internal.OsList;

import java.util.Date;
import java.util.Locale;

import javax.annotation.Nullable;

/**
 * List operator for managed lists of {@link Date} values.
 */
final class DateListOperator extends ManagedListOperator<Date> {

    public DateListOperator(BaseRealm realm, OsList osList, Class<Date> clazz) {
        super(realm, osList, clazz);
    }

    @Override
    public void appendValue(Object value) {
        // A non-Date value makes this cast throw ClassCastException, while checkValidValue rejects
        // such a value with a message that names its class.
        osList.addDate((Date) value);
    }

    @Override
    public void checkValidValue(@Nullable Object value) {
        // Null passes the check, so a null element can reach the OsList date calls.
        if (value == null) {
            return;
        } else if (value instanceof Date) {
            return;
        } else {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                    "java.util.Date", value.getClass().getName()));
        }
    }

    @Override
    public void insertValue(int index, Object value) {
        osList.insertDate(index, (Date) value);
    }

    @Override
    public void setValue(int index, Object value) {
        osList.setDate(index, (Date) value);
    }

    @Nullable
    @Override
    public Date get(int index) {
        return (Date) osList.getValue(index);
    }

    @Override
    public boolean forRealmModel() {
        return false;
    }
}
