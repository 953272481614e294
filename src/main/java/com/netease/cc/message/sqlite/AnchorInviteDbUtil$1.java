/*
 * Realm transaction body. It deletes every stored AnchorInvite whose sender equals message.cover,
 * then inserts the prepared entity.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.AnchorInvite;
import com.netease.cc.database.account.AnchorInviteDao;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.RealmQuery;
import io.realm.Realm;

import app.room.OrderInfo;

class AnchorInviteDbUtil$1 extends SafeTransaction {
            public final OrderInfo message;
            public final AnchorInvite entity;
            public AnchorInviteDbUtil$1(OrderInfo lastOrderMessage, AnchorInvite msg) {
                this.message = lastOrderMessage;
                this.entity = msg;
            }

            @Override
            public void executeSafely(Realm realm) {
                RealmQuery<AnchorInvite> realmQuery = realm.where(AnchorInvite.class).equalTo("sender", message.cover);
                AnchorInviteDao dao = new AnchorInviteDao();
                dao.deleteWithWhere(realmQuery);
                // The insert comes after the delete, so the new row is not removed even if its
                // sender matches message.cover.
                realm.insert(entity);
            }
        }
