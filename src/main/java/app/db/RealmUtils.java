/*
 * Static Realm helpers: close a realm only if it is open, read its file name, make a 32-character
 * lowercase hex id, and check open state. Exceptions from Realm calls are logged rather than
 * thrown.
 */
package app.db;

import com.netease.cc.common.log.Logger;

import io.realm.Realm;

import java.util.UUID;

public class RealmUtils {

    public static void closeRealm(Realm realm) {
        if (isRealmOpen(realm)){
            try {
                realm.close();
            } catch (Throwable e) {
                Logger.warn("DB_REALM", "close realm exception", e);
            }
        }
    }

    public static String getRealmPath(Realm baseRealm) {
        // Empty string when the realm or its configuration is null.
        return baseRealm != null && baseRealm.getConfiguration() != null ? baseRealm.getConfiguration().getRealmFileName() : "";
    }

    public static String randomUuid() {
        // Removing the four hyphens from a UUID string leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    public static boolean isRealmOpen(Realm realm) {
        try {
            return realm != null && !realm.isClosed();
        } catch (Throwable e) {
            Logger.warn("DB_REALM", "check if need close realm exception", e);
        }
        return false;
    }
}
