/*
 * Static helpers read and write PublicAccount records in the account Realm and convert them to and
 * from PublicAccountModel. Each database method gets the realm from DBManager, runs one SafeQuery
 * or SafeTransaction on it, and then closes it with DBManager.close. If no realm is available,
 * lookups return null and writes do nothing. replaceAll wipes and rewrites the table, saveAll
 * updates or inserts by accountId, clearAll empties the table, and both lookups match on
 * accountId. toModel and toAccount copy the five fields in each direction and map null to null.
 */
package com.netease.cc.activity.message.sqlite;

import androidx.annotation.NonNull;

import com.netease.cc.activity.message.publicaccount.model.PublicAccountModel;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.PublicAccount;
import com.netease.cc.database.account.PublicAccountDao;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

/**
 * 公众号
 */
public class PublicAccountDbHelper {

    /**
     * Returns null both when no account realm is available and when no row has this accountId. The
     * result is a new model built by toModel inside the query, holding copied field values rather
     * than the stored object.
     */
    public static PublicAccountModel queryById(final long accountId) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm != null) {
            PublicAccountModel result = new SafeQuery<PublicAccountModel>() {
                @Override
                public PublicAccountModel querySafely(@NonNull Realm realm) {
                    PublicAccount account = realm.where(PublicAccount.class).equalTo("accountId", accountId).findFirst();
                    return toModel(account);
                }
            }.execute(realm);
            DBManager.close(realm);
            return result;
        }
        return null;
    }

    /**
     * A null or empty list returns before any realm is opened and leaves the existing rows
     * untouched, so this method cannot empty the table; clearAll does that.
     */
    public static void replaceAll(final List<PublicAccountModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(@NonNull Realm realm) {
                // Existing rows are deleted in the same executeSafely call that reinserts the
                // list, so the result replaces the old contents instead of merging with them. Null
                // entries are skipped because toAccount returns null for them.
                realm.where(PublicAccount.class).findAll().deleteAllFromRealm();
                for (PublicAccountModel model : models) {
                    PublicAccount logonAccount = toAccount(model);
                    if (logonAccount != null) {
                        realm.copyToRealm(logonAccount);
                    }
                }
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    public static void clearAll() {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(@NonNull Realm realm) {
                realm.where(PublicAccount.class).findAll().deleteAllFromRealm();
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * Removes every "PA" substring and parses the rest as an int, so "PA1024" gives 1024. A
     * remainder that is not a number makes Integer.valueOf throw NumberFormatException before the
     * realm is fetched. The method returns null for a null id, a missing realm or no matching row.
     */
    public static PublicAccountModel findByPaId(String paId) {
        if (paId == null) {
            return null;
        }

        String strId = paId.replace("PA", "");
        int accountId = Integer.valueOf(strId);
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return null;
        }
        PublicAccountModel account = new SafeQuery<PublicAccountModel>() {
            @Override
            public PublicAccountModel querySafely(@NonNull Realm realm) {
                PublicAccount publicAccount = realm.where(PublicAccount.class).equalTo("accountId", accountId).findFirst();
                return toModel(publicAccount);
            }
        }.execute(realm);
        DBManager.close(realm);
        return account;
    }


    /**
     * Updates or inserts each model by accountId. updateWithWhere is tried first, and when it
     * reports zero affected rows the account is copied in as a new object. Rows whose ids are not
     * in the list are kept, unlike in replaceAll.
     */
    public static void saveAll(final List<PublicAccountModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(@NonNull Realm realm) {
                for (PublicAccountModel model : models) {
                    PublicAccount account = toAccount(model);
                    if (account != null) {
                        //update first
                        RealmQuery query =  realm.where(PublicAccount.class).equalTo("accountId", model.accountId);
                        if (new PublicAccountDao().updateWithWhere(realm, account, query)  == 0) {
                            realm.copyToRealm(account);
                        }
                    }
                }
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * Copies accountIcon into icon and accountType into type, and copies the other fields under
     * their own names. A null input gives null, which is how the lookups report a missing row.
     */
    public static PublicAccountModel toModel(PublicAccount account) {
        if (account == null) {
            return null;
        }

        PublicAccountModel model = new PublicAccountModel();
        model.accountId = account.getAccountId();
        model.accountName = account.getAccountName();
        model.icon = account.getAccountIcon();
        model.type = account.getAccountType();
        model.summary = account.getAccountSummary();
        return model;
    }

    /**
     * Builds a PublicAccount that is not yet in any realm; it is stored only once passed to
     * copyToRealm or used in an update.
     */
    public static PublicAccount toAccount(PublicAccountModel model) {
        if (model == null) {
            return null;
        }

        PublicAccount account =new PublicAccount();
        account.setAccountId(model.accountId);
        account.setAccountName(model.accountName);
        account.setAccountIcon(model.icon);
        account.setAccountType(model.type);
        account.setAccountSummary(model.summary);
        return account;
    }
}
