/*
 * Exposes the friend message, friend list and blacklist database operations of
 * FriendMsgDbUtil_Impl as static methods. Each method builds a fresh RealmOptSimplifier and hands
 * it a lambda or method reference that calls the matching FriendMsgDbUtil_Impl method with the
 * same arguments. Methods that return a value go through queryOn and pass its result back, while
 * void methods go through executeOn with a lambda that returns a throwaway 0. The class keeps no
 * fields, so the only thing the methods share is the queue name string they all pass.
 */
package com.netease.cc.message.sqlite;

import app.gif.TaskInfo;

import com.netease.cc.activity.message.chat.model.BlackBean;
import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.util.simplify.RealmOptSimplifier;
import com.netease.cc.message.chat.model.ChatMsg;
import com.netease.cc.services.global.chat.FriendBean;

import app.chat.ChatAdapterBean;

import io.realm.Realm;

import java.util.List;
import java.util.Map;

/** Runs each FriendMsgDbUtil_Impl call on the "queue-im" database queue. */
public class FriendMsgDbUtil_Simplify {

    /**
     * The Boolean from queryOn is unboxed to boolean on return, so a null result would throw
     * NullPointerException; the same holds for every int and boolean returning method here.
     */
    public static boolean findFriendMessageByMsgUuid(final String pmsg) {
        return new RealmOptSimplifier<Boolean>().queryOn("queue-im",
                () -> FriendMsgDbUtil_Impl.findFriendMessageByMsgUuid(pmsg));
    }

    /**
     * The paging arguments are captured by the lambda and forwarded unchanged; any range checks on
     * pageIndex and pageSize are left to FriendMsgDbUtil_Impl.
     */
    public static List<TaskInfo> getFriendMessage(final int pageIndex, final int pageSize, final String uid) {
        return new RealmOptSimplifier<List<TaskInfo>>().queryOn("queue-im",
                () -> FriendMsgDbUtil_Impl.getFriendMessage(pageIndex, pageSize, uid));
    }

    /**
     * This is one of three insertFriendMessage overloads, chosen by argument type: a ChatMsg
     * yields a TaskInfo, a TaskInfo yields a boolean, and a FriendMsg returns nothing.
     */
    public static TaskInfo insertFriendMessage(final ChatMsg msg) {
        return new RealmOptSimplifier<TaskInfo>().queryOn("queue-im",
                () -> FriendMsgDbUtil_Impl.insertFriendMessage(msg));
    }

    public static boolean insertFriendMessage(final TaskInfo info) {
        return new RealmOptSimplifier<Boolean>().queryOn("queue-im",
                () -> FriendMsgDbUtil_Impl.insertFriendMessage(info));
    }

    public static List<FriendBean> getFriends() {
        // A method reference works here because getFriends takes no arguments; methods with
        // parameters need a lambda to capture them.
        return new RealmOptSimplifier<List<FriendBean>>().queryOn("queue-im", FriendMsgDbUtil_Impl::getFriends);
    }

    public static void insertOrUpdateFriend(final FriendBean friend) {
        // executeOn is typed with Integer, so the lambda must return some value; the 0 is never
        // read and the outcome of executeOn is ignored.
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.insertOrUpdateFriend(friend);
            return 0;
        });
    }

    public static void insertOrUpdateFriends(final List<FriendBean> friends, final Map<String, FriendBean> map) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            // friends and map are passed through as given; this class neither copies them nor
            // checks them for null.
            FriendMsgDbUtil_Impl.insertOrUpdateFriends(friends, map);
            return 0;
        });
    }

    /**
     * Returns the int that FriendMsgDbUtil_Impl.deleteFriendByUid produces, unboxed from Integer.
     */
    public static int deleteFriendByUid(final String uid) {
        return new RealmOptSimplifier<Integer>().queryOn("queue-im",
                () -> FriendMsgDbUtil_Impl.deleteFriendByUid(uid));
    }

    /**
     * offset, limit, uid and containTips are forwarded unchanged; how containTips affects the
     * returned list is decided by FriendMsgDbUtil_Impl.
     */
    public static List<TaskInfo> getFriendMessageTips(final int offset, final int limit, final String uid, final boolean containTips) {
        return new RealmOptSimplifier<List<TaskInfo>>().queryOn("queue-im",
                () -> FriendMsgDbUtil_Impl.getFriendMessageTips(offset, limit, uid, containTips));
    }

    public static TaskInfo getLastContactMessage(final String uid) {
        return new RealmOptSimplifier<TaskInfo>().queryOn("queue-im",
                () -> FriendMsgDbUtil_Impl.getLastContactMessage(uid));
    }

    public static TaskInfo getLastFriendMessage(final String uid) {
        return new RealmOptSimplifier<TaskInfo>().queryOn("queue-im",
                () -> FriendMsgDbUtil_Impl.getLastFriendMessage(uid));
    }

    public static void updateFriendMessage(final String msgid, final int displayState, final String pending) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.updateFriendMessage(msgid, displayState, pending);
            return 0;
        });
    }

    /**
     * This is overloaded by a three-argument version further down that also takes a uid; both are
     * queued the same way.
     */
    public static void updateFriendMessageState(final String msgId, final int result) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.updateFriendMessageState(msgId, result);
            return 0;
        });
    }

    public static void updateFriendMessageMSgIdAndReason(final String oldMsgId, final String newMsgId, final String reason) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.updateFriendMessageMSgIdAndReason(oldMsgId, newMsgId, reason);
            return 0;
        });
    }

    public static void updateFriendMessageStateAndResult(final String msgId, final int result, final String reason, final int responseCode, final String name) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.updateFriendMessageStateAndResult(msgId, result, reason, responseCode, name);
            return 0;
        });
    }

    /**
     * The count that deleteFriendMsg reports is returned to the caller rather than discarded,
     * unlike the void wrappers.
     */
    public static int deleteFriendMsg(final Map<String, String> msgMap) {
        return new RealmOptSimplifier<Integer>().queryOn("queue-im",
                () -> FriendMsgDbUtil_Impl.deleteFriendMsg(msgMap));
    }

    public static void resetMsgReason(final String uid) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.resetMsgReason(uid);
            return 0;
        });
    }

    public static void insertOrNotByMsgId(final ChatMsg msg, final String reason) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.insertOrNotByMsgId(msg, reason);
            return 0;
        });
    }

    public static List<BlackBean> getAllBlack() {
        return new RealmOptSimplifier<List<BlackBean>>().queryOn("queue-im", FriendMsgDbUtil_Impl::getAllBlack);
    }

    /**
     * All eleven arguments are captured by the lambda and passed in the same order, so a change to
     * the FriendMsgDbUtil_Impl.insertBlack signature must be mirrored here.
     */
    public static void insertBlack(final int pid, final String pnickname, final String plastnickname, final String pextend, final String pkey, final String pcode,
                                   final int ptransStandbyParameter, final String puid, final String pmytoken, final String puserToken, final int type) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.insertBlack(pid, pnickname, plastnickname, pextend, pkey, pcode, ptransStandbyParameter, puid, pmytoken, puserToken, type);
            return 0;
        });
    }

    public static void insertInBlack(final String uid) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.insertInBlack(uid);
            return 0;
        });
    }

    /**
     * removeBlack takes a pid string while removeInBlack below takes a uid; both return the int
     * from their implementation call.
     */
    public static int removeBlack(final String pid) {
        return new RealmOptSimplifier<Integer>().queryOn("queue-im",
                () -> FriendMsgDbUtil_Impl.removeBlack(pid));
    }

    public static int removeInBlack(final String uid) {
        return new RealmOptSimplifier<Integer>().queryOn("queue-im",
                () -> FriendMsgDbUtil_Impl.removeInBlack(uid));
    }

    public static void deleteAllBlack() {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.deleteAllBlack();
            return 0;
        });
    }

    public static void saveCurSendMessage(final ChatAdapterBean chat, final int state, final String error) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.saveCurSendMessage(chat, state, error);
            return 0;
        });
    }

    public static void clearContactMsg(final String uid) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.clearContactMsg(uid);
            return 0;
        });
    }

    /**
     * The caller's Realm is captured and handed to FriendMsgDbUtil_Impl on the queue together with
     * friend and containTips; this wrapper neither opens nor closes it.
     */
    public static void insertOrUpdateFriend(final Realm realm, final FriendBean friend, final boolean containTips) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.insertOrUpdateFriend(realm, friend, containTips);
            return 0;
        });
    }

    public static void updateFriend(final FriendBean friend) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.updateFriend(friend);
            return 0;
        });
    }

    public static void updateFriendMessageState(final String msgId, final String uid, final int result) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.updateFriendMessageState(msgId, uid, result);
            return 0;
        });
    }

    public static void updateBlack(final BlackBean black) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.updateBlack(black);
            return 0;
        });
    }

    /**
     * msguuidlist is passed as given, so an empty list reaches FriendMsgDbUtil_Impl unchanged.
     */
    public static void updateMsgStatus(final int sendingstatus, final List<String> msguuidlist) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.updateMsgStatus(sendingstatus, msguuidlist);
            return 0;
        });
    }

    /**
     * Unlike the ChatMsg and TaskInfo overloads, this FriendMsg overload goes through executeOn
     * and gives the caller no result.
     */
    public static void insertFriendMessage(final FriendMsg msg) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            FriendMsgDbUtil_Impl.insertFriendMessage(msg);
            return 0;
        });
    }
}
