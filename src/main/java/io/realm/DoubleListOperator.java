package io.realm;

import io.realm.internal.OsList;

import java.util.Locale;

import javax.annotation.Nullable;

final class DoubleListOperator extends ManagedListOperator<Double> {
    public DoubleListOperator(BaseRealm baseRealm, OsList osList, Class<Double> cls) {
        super(baseRealm, osList, cls);
    }

    @Override
    public void appendValue(Object obj) {
        // Any Number is converted to double, so an Integer 3 is stored as 3.0.
        osList.addDouble(((Number) obj).doubleValue());
    }

    @Override
    public void checkValidValue(@Nullable Object obj) {
        // Null passes this check. Any other non-Number, such as a String, throws.
        if (obj != null && !(obj instanceof Number)) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Unacceptable value type. Acceptable: %1$s, actual: %2$s .", "java.lang.Number", obj.getClass().getName()));
        }
    }

    @Override
    public void insertValue(int i, Object obj) {
        osList.insertDouble(i, ((Number) obj).doubleValue());
    }

    @Override
    public void setValue(int i, Object obj) {
        osList.setDouble(i, ((Number) obj).doubleValue());
    }

    @Override
    @Nullable
    public Double get(int i) {
        return (Double) osList.getValue(i);
    }

    @Override
    public boolean forRealmModel() {
        return false;
    }
}
