package io.realm;

import io.realm.internal.OsList;

import java.util.Locale;

import javax.annotation.Nullable;

final class e extends l<Double> {
    public e(BaseRealm baseRealm, OsList osList, Class<Double> cls) {
        super(baseRealm, osList, cls);
    }

    @Override
    public void c(Object obj) {
        // Any Number is converted to double, so an Integer 3 is stored as 3.0.
        this.b.d(((Number) obj).doubleValue());
    }

    @Override
    public void d(@Nullable Object obj) {
        // Null passes this check. Any other non-Number, such as a String, throws.
        if (obj != null && !(obj instanceof Number)) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Unacceptable value type. Acceptable: %1$s, actual: %2$s .", "java.lang.Number", obj.getClass().getName()));
        }
    }

    @Override
    public void m(int i, Object obj) {
        this.b.u(i, ((Number) obj).doubleValue());
    }

    @Override
    public void u(int i, Object obj) {
        this.b.L(i, ((Number) obj).doubleValue());
    }

    @Override
    @Nullable
    public Double i(int i) {
        return (Double) this.b.q(i);
    }

    @Override
    public boolean h() {
        return false;
    }
}
