/*
 * Does the Realm work behind the invite store. Each method opens the account Realm from DBManager.
 * If no Realm is available, it returns early, or returns an empty list for queries. Otherwise it
 * runs its work inside an anonymous SafeTransaction or SafeQuery and closes the Realm afterwards.
 * Query results become ChatMessage objects inside the query, because managed Realm rows cannot be
 * read once the Realm is closed.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.AnchorInvite;
import com.netease.cc.database.account.AnchorInviteDao;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;

import app.ui.common.StringUtils;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util6.CollectionUtils;

import org.json.JSONObject;

import app.chat.message.ChatMessage;

import app.room.OrderInfo;

public class AnchorInviteDbUtil_Impl {
    /**
     * orderMessage must be non-null; its fields are copied into a new AnchorInvite before the
     * transaction runs.
     */
    public static void addAnchorInviteMessage(OrderInfo orderMessage) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }

        final AnchorInvite entity = new AnchorInvite();
        entity.setContent(orderMessage.url);
        // The long timestamp is narrowed to int for the sendTime column.
        entity.setSendTime((int) orderMessage.timestamp);
        //设置发邀请人uid
        entity.setSender(orderMessage.cover);
        //设置发邀请人ccid
        entity.setSenderCCId(orderMessage.count);
        entity.setMobileLive(orderMessage.locked);
        // desc is stored unchanged as the detail JSON; anchorInviteToBean later parses roomId,
        // channelId, ptype, purl and nickname from it.
        entity.setMsgDetailJsonData(orderMessage.desc);

        //写入新邀请前先删除同一发送者之前的邀请
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // The filter uses orderMessage.cover, the same value passed to setSender, so after
                // this transaction that sender has only the new row.
                RealmQuery<AnchorInvite> realmQuery = realm.where(AnchorInvite.class).equalTo("sender", orderMessage.cover);
                AnchorInviteDao dao = new AnchorInviteDao();
                dao.deleteWithWhere(realmQuery);

                realm.insert(entity);
            }
        }.execute(realm);
        // This method owns the Realm from getAccountRealm and closes it once the transaction is
        // done.
        DBManager.close(realm);
    }

    /**
     * Null or empty input gives the immutable Collections.emptyList(); otherwise it returns one
     * ChatMessage per row, in input order.
     */
    public static List<ChatMessage> anchorInviteList2Beans(List<AnchorInvite> list) {
        List<ChatMessage> result;
        if (list == null || list.isEmpty()) {
            result = Collections.emptyList();
            return result;
        }

        result = new ArrayList<>();
        for (AnchorInvite invite : list) {
            result.add(anchorInviteToBean(invite));
        }
        return result;
    }

    public static ChatMessage anchorInviteToBean(AnchorInvite anchorInvite) {
        ChatMessage message = new ChatMessage();
        if (anchorInvite == null) {
            return message;
        }
        message.remark = anchorInvite.getId();
        message.message = anchorInvite.getContent();
        message.mobile = anchorInvite.isMobileLive();
        // Turns the sender text back into the int uid that bean2AnchorInvite wrote with
        // String.valueOf.
        if (anchorInvite.getSender() != null) {
            message.uid = StringUtils.toInt(anchorInvite.getSender());
        }
        message.sendTime = anchorInvite.getSendTime();
        message.cuteId = anchorInvite.getSenderCCId();

        // Unparseable JSON is caught and printed, which leaves the room, portrait and nickname
        // fields at their defaults.
        if (StringUtils.isNotEmpty(anchorInvite.getMsgDetailJsonData())) {
            try {
                JSONObject jsonObject = new JSONObject(anchorInvite.getMsgDetailJsonData());
                message.roomId = jsonObject.optInt("roomId");
                message.channelId = jsonObject.optInt("channelId");
                // A missing roomId or channelId reads as 0; a missing ptype reads as -1.
                message.ptype = jsonObject.optInt("ptype", -1);
                message.portraitUrl = jsonObject.optString("purl");
                message.nickname = jsonObject.optString("nickname");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return message;
    }

    @Nullable
    public static AnchorInvite bean2AnchorInvite(ChatMessage message) {
        if (message == null) {
            return null;
        }
        AnchorInvite anchorInvite = new AnchorInvite();
        if (message.remark != null) {
            anchorInvite.setId(message.remark);
        }
        anchorInvite.setContent(message.message);
        anchorInvite.setMobileLive(message.mobile);
        anchorInvite.setSender(String.valueOf(message.uid));
        anchorInvite.setSendTime((int) message.sendTime);
        anchorInvite.setSenderCCId(message.cuteId);

        // Detail JSON is written only when both ids differ from -1; for example, roomId 5 with
        // channelId -1 stores none.
        if (message.roomId != -1 && message.channelId != -1) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("roomId", message.roomId);
                jsonObject.put("channelId", message.channelId);
                jsonObject.put("ptype", message.ptype);
                jsonObject.put("purl", message.portraitUrl);
                jsonObject.put("nickname", message.nickname);
                anchorInvite.setMsgDetailJsonData(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return anchorInvite;
    }

    public static void deleteAnchorInviteBeforeTime(long timestamp) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // The bound is strict: with timestamp 1000, a row at 999 is deleted and a row at
                // 1000 is kept.
                RealmQuery<AnchorInvite> rlmQuery1 = realm.where(AnchorInvite.class).lessThan("sendTime", timestamp);
                AnchorInviteDao dao = new AnchorInviteDao();
                dao.deleteWithWhere(rlmQuery1);
            }
        }.execute(realm);

        DBManager.close(realm);
    }

    /**
     * Writes one row with insertOrUpdate and, unlike addAnchorInviteMessage, first deletes no
     * earlier rows for the same sender.
     */
    public static void insertOrReplaceAnchorInvite(final ChatMessage bean) {
        // A null bean is logged and skipped before any Realm is opened.
        if (bean == null) {
            Logger.log("TAG_DEBUG_IM", "insertOrReplaceAnchorInvite() bean is null!", Boolean.TRUE);
            return;
        }
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                AnchorInvite anchorInvite = bean2AnchorInvite(bean);
                if (anchorInvite != null) {
                    realm.insertOrUpdate(anchorInvite);
                }
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    public static List<ChatMessage> queryAnchorInviteBySender(final String sender) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return Collections.emptyList();
        }

        List<ChatMessage> list = new SafeQuery<List<ChatMessage>>() {
            @Nullable
            @Override
            public List<ChatMessage> querySafely(@NonNull Realm realm) {
                RealmQuery<AnchorInvite> rlmQuery1 = realm.where(AnchorInvite.class).equalTo("sender", sender);
                // The rows are converted here, while the Realm is still open, because the
                // RealmResults cannot be read after DBManager.close below.
                return anchorInviteList2Beans(rlmQuery1.findAll());
            }
        }.execute(realm);
        DBManager.close(realm);

        // A null query result goes through nullToEmptyList before it is returned.
        return CollectionUtils.nullToEmptyList(list);
    }

    public static List<ChatMessage> queryAnchorInviteList() {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return Collections.emptyList();
        }

        List<ChatMessage> list = new SafeQuery<List<ChatMessage>>() {
            @Nullable
            @Override
            public List<ChatMessage> querySafely(@NonNull Realm realm) {
                List<ChatMessage> results = null;
                RealmResults<AnchorInvite> lists = realm.where(AnchorInvite.class).findAll();
                // An empty table makes the query body return null, which nullToEmptyList below
                // handles.
                if (null != lists && lists.size() > 0) {
                    results = anchorInviteList2Beans(lists);
                }
                return results;
            }
        }.execute(realm);
        DBManager.close(realm);

        return CollectionUtils.nullToEmptyList(list);
    }
}
