/*
 * Declares a listener that receives a DynamicRealm together with two long values.
 */
package app.realm2;

import io.realm.DynamicRealm;

public interface RealmVersionListener {
    void onChange(DynamicRealm object, long timestamp, long expiresIn);
}
