/*
 * Transaction body that deletes every AnchorInvite whose sendTime is below the given time.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.AnchorInvite;
import com.netease.cc.database.account.AnchorInviteDao;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.RealmQuery;
import io.realm.Realm;

class AnchorInviteDbUtil$5 extends SafeTransaction {
            public final long time;
            public AnchorInviteDbUtil$5(long timestamp) {
                time = timestamp;
            }

            @Override
            public void executeSafely(Realm realm) {
                // The bound is strict: with time 1000, a row at 999 is deleted and a row at 1000
                // is kept.
                RealmQuery<AnchorInvite> rlmQuery1 = realm.where(AnchorInvite.class).lessThan("sendTime", time);
                AnchorInviteDao dao = new AnchorInviteDao();
                dao.deleteWithWhere(rlmQuery1);
            }
        }
