/*
 * A transaction task that replaces the whole PublicAccount table with the models given at
 * construction. It first deletes every stored row, then inserts one object for each model that
 * converts to a non-null account.
 */
package com.netease.cc.activity.message.sqlite;

import androidx.annotation.NonNull;

import com.netease.cc.activity.message.publicaccount.model.PublicAccountModel;
import com.netease.cc.database.account.PublicAccount;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

import java.util.List;

/**
 * save all {@link PublicAccountModel}s with replace directly.
 * 直接增删
 */
public class PublicAccountReplaceTask extends SafeTransaction {
    /**
     * The constructor keeps the caller's list reference, so changes made to the list before
     * execution are seen. The list must not be null, because the loop iterates it after the rows
     * are already deleted.
     */
    private final List<PublicAccountModel> models;

    public PublicAccountReplaceTask(List<PublicAccountModel> models) {
        this.models = models;
    }

    @Override
    public void executeSafely(@NonNull Realm realm) {
        realm.where(PublicAccount.class).findAll().deleteAllFromRealm();
        for (PublicAccountModel model : models) {
            PublicAccount logonAccount = PublicAccountQueueDao.toAccount(model);
            if (logonAccount != null) {
                realm.copyToRealm(logonAccount);
            }
        }
    }
}
