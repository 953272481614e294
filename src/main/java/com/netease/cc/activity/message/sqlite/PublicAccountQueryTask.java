/*
 * A reusable query task that looks up one PublicAccount by the accountId given at construction. It
 * returns the account as a PublicAccountModel through PublicAccountQueueDao's converter, or null
 * when no row matches.
 */
package com.netease.cc.activity.message.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.activity.message.publicaccount.model.PublicAccountModel;
import com.netease.cc.database.account.PublicAccount;
import com.netease.cc.database.util.safely.SafeQuery;

import io.realm.Realm;

public class PublicAccountQueryTask extends SafeQuery<PublicAccountModel> {
    private final long accountId;

    public PublicAccountQueryTask(long accountId) {
        this.accountId = accountId;
    }

    @Nullable
    @Override
    public PublicAccountModel querySafely(@NonNull Realm realm) {
        PublicAccount result = realm.where(PublicAccount.class).equalTo("accountId", accountId).findFirst();
        return PublicAccountQueueDao.toModel(result);
    }
}
