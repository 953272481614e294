/*
 * Wraps each LastMessageDbUtil call in a ValueSupplier and runs it through a new
 * RealmOptSimplifier on the target named "queue-im". Every read and write of last-message rows in
 * this class therefore goes through that one named target. The lookups and updateMessage use
 * queryOn and return the supplier's value. The void writes use executeOn with a supplier whose 0
 * result is discarded.
 */
package db;

import com.netease.cc.activity.message.LastMessageDbUtil;
import com.netease.cc.database.util.simplify.RealmOptSimplifier;

import im.message.MsgListBean;

import io.realm.Realm;

import util.holder.ValueSupplier;

public class QueuedImDao {

    /**
     * Looks up the last-message row by group id; key is final so the anonymous supplier can
     * capture it.
     */
    public static MsgListBean queryMessage(final String key){
        return new RealmOptSimplifier<MsgListBean>().queryOn("queue-im", new ValueSupplier<MsgListBean>() {
            @Override
            public MsgListBean getValue() {
                return LastMessageDbUtil.getLastMessageByGroupId(key);
            }
        });
    }

    /**
     * Same as queryMessage, but looks the row up by uid instead of group id.
     */
    public static MsgListBean queryLatestMessage(final String uid) {
        return new RealmOptSimplifier<MsgListBean>().queryOn("queue-im", new ValueSupplier<MsgListBean>() {

            @Override
            public MsgListBean getValue() {
                return LastMessageDbUtil.getLastMessageByUid(uid);
            }

        });
    }

    /**
     * The caller's Realm is passed unchanged to LastMessageDbUtil.saveLastMessage; this is the
     * only method here that takes one.
     */
    public static void saveMessage(final Realm realm, final MsgListBean msg) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", new ValueSupplier<Integer>() {

            @Override
            public Integer getValue() {
                LastMessageDbUtil.saveLastMessage(realm, msg);
                return 0;
            }

        });
    }

    /**
     * Runs the upsert through queryOn rather than executeOn, so the caller gets back whatever
     * upsertLastMessage returns.
     */
    public static MsgListBean updateMessage(final MsgListBean msg) {
        return new RealmOptSimplifier<MsgListBean>().queryOn("queue-im", new ValueSupplier<MsgListBean>() {

            @Override
            public MsgListBean getValue() {
                return LastMessageDbUtil.upsertLastMessage(msg);
            }

        });
    }

    /**
     * Upserts msg under the given group id key, returning nothing.
     */
    public static void updateMessageKey(final MsgListBean msg, final String key) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", new ValueSupplier<Integer>() {

            @Override
            public Integer getValue() {
                LastMessageDbUtil.upsertLastMessageByGroupId(msg, key);
                return 0;
            }

        });
    }

    /**
     * Updates the last message id stored under key to value.
     */
    public static void queueSaveKeyValue(final String key, final String value) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", new ValueSupplier<Integer>() {

            @Override
            public Integer getValue() {
                LastMessageDbUtil.updateLastMessageId(key, value);
                return 0;
            }

        });
    }

    /**
     * Sets the unread count stored under key; queueSaveKeyValue does the same for the message id.
     */
    public static void queueSaveKeyInt(final String key, final int value) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", new ValueSupplier<Integer>() {

            @Override
            public Integer getValue() {
                LastMessageDbUtil.updateUnreadCount(key, value);
                return 0;
            }

        });
    }

}
