/*
 * Keeps key/value strings in the common Realm: single and batch inserts, a lookup of one value by
 * key with a fallback, and removal of every entry. Each method opens the common Realm through
 * DBManager, does its work in a SafeTransaction or SafeQuery, then closes it. If no Realm is
 * available, writes do nothing and the lookup returns its fallback.
 */
package com.netease.cc.common.dbutils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.database.DBManager;
import com.netease.cc.database.common.OnlineString;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import app.util6.CollectionUtils;

public class OnlineStringDbUtil {

    /**
     * 插入数据
     */
    public static void insert(final OnlineString entity) {
        // A null entity is ignored before any Realm is opened.
        if (entity == null) {
            return;
        }
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // copyToRealm stores a managed copy; the passed object itself stays unmanaged.
                realm.copyToRealm(entity);
            }
        }.execute(commonRealm);

        DBManager.close(commonRealm);
    }

    /**
     * 批量插入数据
     */
    public static void insertInTx(final List<OnlineString> entities) {
        // A null or empty list returns at once without opening the Realm.
        if (CollectionUtils.isNullOrEmpty(entities)) {
            return;
        }
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                realm.copyToRealm(entities);
            }
        }.execute(commonRealm);

        DBManager.close(commonRealm);
    }

    /**
     * 按照key值，查询其value值，查询失败，就用备用值去替换
     */
    public static String queryString(final String key, final String defaultString) {
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return defaultString;
        }

        String value = new SafeQuery<String>() {
            @Nullable
            @Override
            public String querySafely(@NonNull Realm realm) {
                // Only the first row with this key is read, and its value is taken while the Realm
                // is still open.
                OnlineString string = realm.where(OnlineString.class).equalTo("key", key).findFirst();
                return string != null ? string.getValue() : null;
            }
        }.execute(commonRealm);

        DBManager.close(commonRealm);
        // The fallback is used when the Realm is unavailable, no row matches, or the stored value
        // is null.
        return value != null ? value : defaultString;
    }

    /**
     * 删除所有数据
     */
    public static void deleteAll() {
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                RealmResults<OnlineString> onlineStrings = realm.where(OnlineString.class).findAll();
                onlineStrings.deleteAllFromRealm();
            }
        }.execute(commonRealm);
        DBManager.close(commonRealm);
    }
}
