package app.realm2;

import io.realm.f_2;

public interface RealmVersionListener {
    /**
     * Receives the changed object with timestamp and expiresIn, both longs.
     */
    void onChange(f_2 object, long timestamp, long expiresIn);
}
