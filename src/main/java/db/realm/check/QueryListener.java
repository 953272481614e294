/*
 * Callbacks around a realm query: start with its start time, then end.
 */
package db.realm.check;

import io.realm.Realm;

public interface QueryListener {
    void onQueryStart(long startTime, Realm queryRealm);

    void onQueryEnd(Realm queryRealm);
}
