/*
 * When run as a SafeTransaction on a Realm, this task deletes every stored PublicAccount object
 * and leaves the table empty.
 */
package com.netease.cc.activity.message.sqlite;

import androidx.annotation.NonNull;

import com.netease.cc.database.account.PublicAccount;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

public class PublicAccountClearTask extends SafeTransaction {
    public PublicAccountClearTask() {}

    @Override
    public void executeSafely(@NonNull Realm realm) {
        realm.where(PublicAccount.class).findAll().deleteAllFromRealm();
    }
}
