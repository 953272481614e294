/*
 * Entry points for public account storage. queryById, replaceAll and clearAll are tagged
 * @CcDbOpt("queue-im") and hand all their work to DbOptQueueRunner. findByPaId and saveAll open
 * the account Realm themselves, run one SafeQuery or SafeTransaction, and close the realm
 * afterwards. The public converters wrap private mapping methods and are also used by
 * PublicAccountQueryTask and PublicAccountReplaceTask in this package.
 */
package com.netease.cc.activity.message.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.activity.message.publicaccount.model.PublicAccountModel;
import com.netease.cc.annotations.CcDbOpt;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.PublicAccount;
import com.netease.cc.database.account.PublicAccountDao;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;

import dbopt.DbOptQueueRunner;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

public class PublicAccountQueueDao {

    /**
     * Delegates entirely to DbOptQueueRunner, so any lookup or null handling happens there;
     * callers must still expect null.
     */
    @Nullable
    @CcDbOpt("queue-im")
    public static PublicAccountModel queryById(final long accountId) {
        return DbOptQueueRunner.queryPublicAccount(accountId);
    }

    @CcDbOpt("queue-im")
    public static void replaceAll(final List<PublicAccountModel> models) {
        DbOptQueueRunner.replacePublicAccounts(models);
    }

    @CcDbOpt("queue-im")
    public static void clearAll() {
        DbOptQueueRunner.clearPublicAccounts();
    }


    /**
     * The public toAccount and toModel simply forward to the private mappers, so every caller in
     * this package shares one field mapping.
     */
    public static PublicAccount toAccount(final PublicAccountModel model) {
        return modelToAccount(model);
    }

    public static PublicAccountModel toModel(final PublicAccount account) {
        return accountToModel(account);
    }

    /**
     * Removes every "PA" in the id and parses the remainder with Integer.parseInt, so "PA77"
     * becomes 77. A non-numeric remainder throws NumberFormatException before any realm is opened.
     * The method returns null for a null id, a missing realm or no match.
     */
    @Nullable
    public static PublicAccountModel findByPaId(String paId) {
        if (paId == null) {
            return null;
        }

        String strId = paId.replace("PA", "");
        int accountId = Integer.parseInt(strId);
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return null;
        }
        PublicAccountModel account = new SafeQuery<PublicAccountModel>() {
            @Nullable
            @Override
            public PublicAccountModel querySafely(@NonNull Realm realm) {
                PublicAccount publicAccount = realm.where(PublicAccount.class).equalTo("accountId", accountId).findFirst();
                return PublicAccountQueueDao.toModel(publicAccount);
            }
        }.execute(realm);
        DBManager.close(realm);
        return account;
    }


    /**
     * Updates or inserts each model by accountId inside one executeSafely call. Null or empty
     * input returns before the realm is fetched, and null models are skipped because toAccount
     * returns null for them.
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
                        // update first
                        RealmQuery query = realm.where(PublicAccount.class).equalTo("accountId", model.accountId);
                        if (new PublicAccountDao().updateWithWhere(realm, account, query) == 0) {
                            // nothing updated, insert it
                            realm.copyToRealm(account);
                        }
                    }
                }
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * Maps accountIcon to icon and accountType to type; accountId, accountName and summary keep
     * matching names.
     */
    @Nullable
    private static PublicAccountModel accountToModel(PublicAccount account) {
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
     * Returns a PublicAccount that no realm manages yet; nothing is stored until it is copied into
     * a realm or used to update one.
     */
    @Nullable
    private static PublicAccount modelToAccount(PublicAccountModel model) {
        if (model == null) {
            return null;
        }

        PublicAccount account = new PublicAccount();
        account.setAccountId(model.accountId);
        account.setAccountName(model.accountName);
        account.setAccountIcon(model.icon);
        account.setAccountType(model.type);
        account.setAccountSummary(model.summary);
        return account;
    }
}
