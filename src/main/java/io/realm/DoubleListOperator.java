/*
 * Stores Double elements in a managed OsList, turning any Number into a double on append, insert
 * and set; checkValidValue rejects non-null values that are not Numbers.
 */
package io.realm;

import io.realm.internal.OsList;

import java.util.Locale;

import javax.annotation.Nullable;

final class DoubleListOperator extends ManagedListOperator<Double> {
    public DoubleListOperator(BaseRealm realm, OsList osList, Class<Double> clazz) {
        super(realm, osList, clazz);
    }

    @Override
    public void appendValue(Object value) {
        // Any Number type is accepted here; for example, an Integer 3 is stored as 3.0.
        osList.addDouble(((Number) value).doubleValue());
    }

    @Override
    public void checkValidValue(@Nullable Object value) {
        // Null passes this check, and only a non-null value that is not a Number throws.
        if (value != null && !(value instanceof Number)) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Unacceptable value type. Acceptable: %1$s, actual: %2$s .", "java.lang.Number", value.getClass().getName()));
        }
    }

    @Override
    public void insertValue(int index, Object value) {
        osList.insertDouble(index, ((Number) value).doubleValue());
    }

    @Override
    public void setValue(int index, Object value) {
        osList.setDouble(index, ((Number) value).doubleValue());
    }

    @Override
    @Nullable
    public Double get(int index) {
        return (Double) osList.getValue(index);
    }

    @Override
    public boolean forRealmModel() {
        return false;
    }
}
