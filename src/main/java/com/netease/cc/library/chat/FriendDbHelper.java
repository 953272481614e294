/*
 * Reads friend-list and blacklist records from the account Realm database and answers lookup
 * questions about them. Each query method gets the account realm from DBManager, returns a
 * fallback value when that realm is null, runs its lookup inside a SafeQuery, and then calls
 * DBManager.close before returning. Rows are matched on a string "uid" field, so methods that take
 * an int convert it with String.valueOf. Matching rows are copied into FriendBean or BlackBean
 * objects inside the query, so callers get plain beans rather than Realm objects. Two methods wrap
 * a pair of these checks in an Observable.
 */
package com.netease.cc.library.chat;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.netease.cc.activity.message.chat.model.BlackBean;
import com.netease.cc.common.log.Logger;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.FriendBlack;
import com.netease.cc.database.account.FriendList;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.chat.FriendBean;

import app.ui.common.StringUtils;

import app.util6.CollectionUtils;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Static helpers with no fields; every method is self-contained and opens and closes its own
 * realm, so they can be called in any order.
 */
public class FriendDbHelper {
    /**
     * Counts FriendBlack rows whose uid equals the argument and reports true when there is at
     * least one. A null uid logs a warning and returns false without touching the database.
     */
    public static boolean containBlack2(final String uid) {
        if (uid == null) {
            Logger.warn("TAG_DEBUG_IM", "containBlack() uid is null!", Boolean.TRUE);
            return false;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return false;
        }

        Boolean res = new SafeQuery<Boolean>() {
            @Override
            public Boolean querySafely(@NonNull Realm realm) {
                long count = realm.where(FriendBlack.class)
                        .equalTo("uid", uid)
                        .count();
                // The long count is narrowed to int before comparing with zero.
                return Long.valueOf(count).intValue() > 0;
            }
        }.execute(realm);

        DBManager.close(realm);
        // Comparing against Boolean.TRUE turns a null result from execute into false.
        return Boolean.TRUE.equals(res);
    }

    /**
     * Copies each FriendBlack field into a new BlackBean. A null row gives null, which lets
     * getBlackByUid2 pass a missing findFirst result straight through.
     */
    public static BlackBean toBlackBean(FriendBlack realmModel) {
        if (realmModel == null) return null;
        BlackBean bean = new BlackBean();
        bean.setPortrait_type(realmModel.getPortraitType());
        bean.setPortrait_url(realmModel.getPortraitUrl());
        bean.setTime(realmModel.getTime());
        bean.setUid(realmModel.getUid());
        bean.setCuteid(realmModel.getCuteid());
        bean.setNick(realmModel.getNick());
        bean.setState(realmModel.getState());
        bean.setSignature(realmModel.getSignature());
        bean.setNote(realmModel.getNote());
        bean.setChat_setting_flag(realmModel.getChatSettingFlag());
        return bean;
    }

    /**
     * Copies a FriendList row into a FriendBean; the caller must not pass null because there is no
     * guard here.
     */
    public static FriendBean toFriendBean(@NonNull FriendList realmModel) {
        FriendBean bean = new FriendBean();
        bean.setPortrait_type(realmModel.getPortraitType());
        bean.setPortrait_url(realmModel.getPortraitUrl());
        bean.setTime(realmModel.getTime());
        bean.setUid(realmModel.getUid());
        bean.setCuteid(realmModel.getCuteid());
        bean.setNick(realmModel.getNick());
        bean.setState(realmModel.getState());
        bean.setSignature(realmModel.getSignature());
        bean.setOnline_state_setting(realmModel.getOnlineStateSetting());
        bean.setOnline_state(realmModel.getOnlineState());
        bean.setNote(realmModel.getNote());
        bean.setChat_setting_flag(realmModel.getChatSettingFlag());
        // The three flags are true when the stored int is 0; any nonzero value (for example
        // joinState 1) makes them false.
        bean.isFirstChat = realmModel.getJoinState() == 0;
        bean.isBeFriendByFollow = realmModel.getFollowFriend() == 0;
        bean.isBeFriendByGift = realmModel.getGiftFriend() == 0;
        bean.setSource(realmModel.getSource());
        return bean;
    }

    /**
     * Returns the first blacklist row for the uid as a BlackBean, or null when the uid is null,
     * the realm is unavailable or no row matches.
     */
    public static BlackBean getBlackByUid2(final String uid) {
        if (uid == null) {
            Logger.warn("TAG_DEBUG_IM", "getBlackByUid() uid is null!", Boolean.TRUE);
            return null;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return null;
        }

        BlackBean blackBean = new SafeQuery<BlackBean>() {
            @Override
            public BlackBean querySafely(@NonNull Realm realm) {
                FriendBlack res = realm.where(FriendBlack.class).equalTo("uid", uid).findFirst();
                return toBlackBean(res);
            }
        }.execute(realm);

        DBManager.close(realm);
        return blackBean;
    }

    /**
     * The uid is not null-checked here; a missing row or unavailable realm gives null.
     */
    public static FriendBean getFriendByUid(final String uid) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return null;
        }

        FriendBean friendBean = new SafeQuery<FriendBean>() {
            @Override
            public FriendBean querySafely(@NonNull Realm realm) {
                FriendList res = realm.where(FriendList.class).equalTo("uid", uid).findFirst();
                return res != null ? toFriendBean(res) : null;
            }
        }.execute(realm);

        DBManager.close(realm);
        return friendBean;
    }

    /**
     * Builds a uid-to-FriendBean map for the given uids in one "in" query. Null or empty input and
     * an unavailable realm return null rather than an empty map.
     */
    public static Map<String, FriendBean> getFriendsByUids(final List<String> uids){
        if (uids == null || uids.isEmpty()) {
            return null;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return null;
        }

        Map<String, FriendBean> uidToFriendBeanMap = new SafeQuery<Map<String, FriendBean>>() {
            @Override
            public Map<String, FriendBean> querySafely(@NonNull Realm realm) {
                // Only uids that have a stored row become keys; for input ["1","2","3"] with rows
                // for "1" and "3" the map has two entries, and duplicate input uids collapse to
                // one key.
                Map<String, FriendBean> map = new HashMap<>(uids.size());
                String[] strings = new String[uids.size()];
                uids.toArray(strings);
                RealmResults<FriendList> handler = realm.where(FriendList.class).in("uid", strings).findAll();
                for (FriendList friendListModel : handler) {
                    if (friendListModel == null) {
                        continue;
                    }
                    FriendBean friendBean = toFriendBean(friendListModel);
                    map.put(friendListModel.getUid(), friendBean);
                }

                return map;
            }
        }.execute(realm);

        DBManager.close(realm);
        return uidToFriendBeanMap;
    }

    /**
     * Maps each stored uid among the inputs to true when its chatSettingFlag is nonzero and to
     * false when it is 0. Every early-exit path returns an empty map instead of null.
     */
    public static Map<String, Boolean> getChatSettingFlagMap(List<String> uids){
        if (uids == null || uids.isEmpty()) {
            return Collections.emptyMap();
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return Collections.emptyMap();
        }

        Map<String, Boolean> uidFlagMap = new SafeQuery<Map<String, Boolean>>() {
            @Override
            public Map<String, Boolean> querySafely(@NonNull Realm realm) {

                int size = uids.size();
                String[] strings = new String[size];
                uids.toArray(strings);
                RealmResults<FriendList> handler = realm.where(FriendList.class).in("uid", strings).findAll();

                // The result stays null when no row matches; that null is then passed through
                // nullToEmptyMap before being returned.
                Map<String, Boolean> result = null;
                if (handler != null && handler.size() > 0) {
                    result = new HashMap<>(size);
                    for (FriendList friendListModel : handler) {
                        result.put(friendListModel.getUid(), friendListModel.getChatSettingFlag() != 0);
                    }
                }

                return result;
            }
        }.execute(realm);

        DBManager.close(realm);
        return CollectionUtils.nullToEmptyMap(uidFlagMap);
    }

    /**
     * Returns the input uids whose stored chatSettingFlag is 0, ordered by the row's time field,
     * newest first. Uids with no stored row are dropped; for input ["a","b"] where "a" has flag 0
     * and time 5 and "b" has flag 0 and time 9, the result is ["b","a"].
     */
    public static List<String> getUidsWithoutChatSetting(List<String> uids) {
        if (uids == null || uids.isEmpty()) {
            return Collections.emptyList();
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return Collections.emptyList();
        }

        List<String> uidList = new SafeQuery<List<String>>() {
            @Override
            public List<String> querySafely(@NonNull Realm realm) {

                // The array is built from the method parameter before the local list below reuses
                // the name uids and shadows it.
                String[] strings = new String[uids.size()];
                uids.toArray(strings);
                RealmResults<FriendList> handler = realm.where(FriendList.class).in("uid", strings)
                        .sort("time", Sort.DESCENDING)
                        .findAll();
                List<String> uids = new ArrayList<>();

                if (handler != null && handler.size() > 0) {
                    for (FriendList friendListModel : handler) {
                        if (friendListModel.getChatSettingFlag() == 0) {
                            uids.add(friendListModel.getUid());
                        }
                    }
                }

                return uids;
            }
        }.execute(realm);

        DBManager.close(realm);
        return CollectionUtils.nullToEmptyList(uidList);
    }

    /**
     * Returns the portrait URL only when a row for the uid exists and its chatSettingFlag is 0; a
     * nonzero flag or a missing row gives null.
     */
    public static String getPortraitUrlWithoutChatSetting(final String uid) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return null;
        }

        String portraitUrl = new SafeQuery<String>() {
            @Override
            public String querySafely(@NonNull @NotNull Realm realm) {

                FriendList friendListModel = realm.where(FriendList.class)
                        .equalTo("uid", uid)
                        .equalTo("chatSettingFlag", 0)
                        .findFirst();


                return friendListModel != null ? friendListModel.getPortraitUrl() : null;
            }
        }.execute(realm);

        DBManager.close(realm);
        return portraitUrl;
    }

    /**
     * Zero and negative uids return false without a query; positive values are compared as decimal
     * strings because the stored uid is a string.
     */
    public static boolean isBlackUid(final int friendUid) {
        if (friendUid <= 0) {
            return false;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return false;
        }

        Boolean res = new SafeQuery<Boolean>() {
            @Override
            public Boolean querySafely(@NonNull Realm realm) {
                FriendBlack res = realm.where(FriendBlack.class)
                        .equalTo("uid", String.valueOf(friendUid))
                        .findFirst();
                return res != null;
            }
        }.execute(realm);

        DBManager.close(realm);
        return Boolean.TRUE.equals(res);
    }

    /**
     * Emits a pair whose first value is the friend check and whose second is the blacklist check.
     * The callable runs only on subscription, and scheduling comes from the RxTransformers
     * transformer.
     */
    public static Observable<Pair<Boolean, Boolean>> observeFriendAndBlack(final int friendUid) {
        return Observable.fromCallable(() -> pairFriendAndBlack(friendUid))
                .compose(RxTransformers.getIoMainTransformer());
    }

    /**
     * Same shape as observeFriendAndBlack, but the second value comes from containBlack2 with a
     * count query.
     */
    public static Observable<Pair<Boolean, Boolean>> observeFriendAndContain(final int friendUid) {
        return Observable.fromCallable(() -> pairFriendAndContain(friendUid))
                .compose(RxTransformers.getIoMainTransformer());
    }

    private static Pair<Boolean, Boolean> pairFriendAndBlack(int friendUid) throws Exception {
        return Pair.create(isFriend(friendUid), isBlackUid(friendUid));
    }

    private static Pair<Boolean, Boolean> pairFriendAndContain(int friendUid) throws Exception {
        // Unlike isBlackUid, containBlack2 has no positive-uid guard, so a uid of 0 is queried as
        // the string "0".
        return Pair.create(isFriend(friendUid), containBlack2(friendUid + ""));
    }

    /**
     * Reports whether any blacklist row has this uid, using findFirst; a null uid logs a warning
     * and returns false.
     */
    public static boolean isFriendBlack2(final String uid) {
        if (uid == null) {
            Logger.warn("TAG_DEBUG_IM", "isFriendBlack() uid is null!", Boolean.TRUE);
            return false;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return false;
        }

        Boolean res = new SafeQuery<Boolean>() {
            @Override
            public Boolean querySafely(@NonNull Realm realm) {
                FriendBlack res = realm.where(FriendBlack.class)
                        .equalTo("uid", uid)
                        .findFirst();
                return res != null;
            }
        }.execute(realm);

        DBManager.close(realm);
        return Boolean.TRUE.equals(res);
    }

    /**
     * Positive uids only; reports whether any FriendList row exists for the decimal string form of
     * friendUid.
     */
    public static boolean hasFriendRecord(final int friendUid) {
        if (friendUid <= 0) {
            return false;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return false;
        }

        Boolean res = new SafeQuery<Boolean>() {
            @Override
            public Boolean querySafely(@NonNull Realm realm) {

                FriendList res = realm.where(FriendList.class)
                        .equalTo("uid", String.valueOf(friendUid))
                        .findFirst();
                return res != null;
            }
        }.execute(realm);

        DBManager.close(realm);
        return Boolean.TRUE.equals(res);
    }

    /**
     * An empty or null uid returns false. Otherwise the friend table is checked first, and the
     * blacklist query runs only when no friend row is found.
     */
    public static boolean isFriendOrBlack(final String uid) {
        if (StringUtils.isEmpty(uid)) {
            return false;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return false;
        }

        // 检查是否是好友
        Boolean res = new SafeQuery<Boolean>() {
            @Override
            public Boolean querySafely(@NonNull Realm realm) {

                FriendList res = realm.where(FriendList.class)
                        .equalTo("uid", uid)
                        .findFirst();
                return res != null;
            }
        }.execute(realm);
        // This early return closes the realm itself, so each exit path closes it once and the
        // second query never runs on a closed realm.
        if (Boolean.TRUE.equals(res)) {
            DBManager.close(realm);
            return true;
        }

        // 检查是否在黑名单中
        Boolean res2 = new SafeQuery<Boolean>() {
            @Override
            public Boolean querySafely(@NonNull Realm realm) {
                FriendBlack res = realm.where(FriendBlack.class)
                        .equalTo("uid", uid)
                        .findFirst();
                return res != null;
            }
        }.execute(realm);
        DBManager.close(realm);
        return Boolean.TRUE.equals(res2);
    }

    /**
     * Delegates to hasFriendRecord, so it has the same guard for uid values of 0 or below.
     */
    public static boolean isFriend(final int friendUid) {
        return hasFriendRecord(friendUid);
    }

    /**
     * True only for a positive uid whose friend row has the source "audioapp"; a friend with any
     * other source, or none, gives false.
     */
    public static boolean isAudioAppFriend(final int friendUid) {
        if (friendUid <= 0) {
            return false;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return false;
        }

        Boolean res = new SafeQuery<Boolean>() {
            @Override
            public Boolean querySafely(@NonNull Realm realm) {

                FriendList res = realm.where(FriendList.class)
                        .equalTo("uid", String.valueOf(friendUid))
                        .findFirst();
                // StringUtils.isEqual is used so that a null source is compared without calling a
                // method on it.
                return res != null && StringUtils.isEqual(res.getSource(), "audioapp");
            }
        }.execute(realm);

        DBManager.close(realm);
        return Boolean.TRUE.equals(res);
    }

}
