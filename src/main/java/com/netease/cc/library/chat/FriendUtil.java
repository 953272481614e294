/*
 * Provides static lookups against the account Realm for friend rows (FriendList) and blacklist
 * rows (FriendBlack), keyed by a string uid. Most methods first guard their input and then get the
 * Realm from DBManager, returning a default (false, null or empty) when none is available. They
 * then run a one-off SafeQuery through execute(realm) and close the Realm with DBManager.close.
 * Mapped beans are built inside the query, while the Realm is still open. The two Observable
 * methods pair a friend check with a blacklist check and run them only when subscribed.
 */
package com.netease.cc.library.chat;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.common.StringUtils;
import app.util6.CollectionUtils;

import com.netease.cc.activity.message.chat.model.BlackBean;
import com.netease.cc.annotations.CcDbOpt;
import com.netease.cc.common.log.Logger;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.FriendBlack;
import com.netease.cc.database.account.FriendList;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.chat.FriendBean;

import span2.FriendLookup;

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

public class FriendUtil {


    /**
     * A null uid is logged and reported as false. Otherwise the result is true when at least one
     * FriendBlack row has this uid.
     */
    public static boolean containBlack(final String uid) {
        if (uid == null) {
            Logger.warn("TAG_DEBUG_IM", "containBlack() uid is null!", true);
            return false;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return false;
        }

        Boolean result = new SafeQuery<Boolean>() {

            @Override
            public Boolean querySafely(@NonNull Realm realm) {
                long count = realm.where(FriendBlack.class).equalTo("uid", uid).count();
                return (int) count > 0;
            }
        }.execute(realm);

        DBManager.close(realm);

        // execute may give null, and equals against TRUE maps that case to false.
        return Boolean.TRUE.equals(result);
    }

    @Nullable
    public static BlackBean friendBlack2Bean(FriendBlack black) {
        if (black == null) {
            return null;
        }

        BlackBean blackBean = new BlackBean();
        blackBean.setPortrait_type(black.getPortraitType());
        blackBean.setPortrait_url(black.getPortraitUrl());
        blackBean.setTime(black.getTime());
        blackBean.setUid(black.getUid());
        blackBean.setCuteid(black.getCuteid());
        blackBean.setNick(black.getNick());
        blackBean.setState(black.getState());
        blackBean.setSignature(black.getSignature());
        blackBean.setNote(black.getNote());
        blackBean.setChat_setting_flag(black.getChatSettingFlag());

        return blackBean;
    }

    public static FriendBean friendList2Bean(@NonNull FriendList friendList) {
        FriendBean friendBean = new FriendBean();
        friendBean.setPortrait_type(friendList.getPortraitType());
        friendBean.setPortrait_url(friendList.getPortraitUrl());
        friendBean.setTime(friendList.getTime());
        friendBean.setUid(friendList.getUid());
        friendBean.setCuteid(friendList.getCuteid());
        friendBean.setNick(friendList.getNick());
        friendBean.setState(friendList.getState());
        friendBean.setSignature(friendList.getSignature());
        friendBean.setOnline_state_setting(friendList.getOnlineStateSetting());
        friendBean.setOnline_state(friendList.getOnlineState());
        friendBean.setNote(friendList.getNote());
        friendBean.setChat_setting_flag(friendList.getChatSettingFlag());

        // Each of these three flags is true when its stored value is 0. Example: joinState 1 gives
        // isFirstChat false, and giftFriend 0 gives isBeFriendByGift true.
        int joinState = friendList.getJoinState();
        friendBean.isFirstChat = (joinState == 0);
        friendBean.isBeFriendByFollow = (friendList.getFollowFriend() == 0);
        friendBean.isBeFriendByGift = (friendList.getGiftFriend() == 0);
        friendBean.setSource(friendList.getSource());

        return friendBean;
    }

    @CcDbOpt("queue-im")
    @Nullable
    public static FriendBean getFriendByUid(String uid) {
        // Delegates directly, without checking uid for null here.
        return FriendLookup.findFriend(uid);
    }

    @Nullable
    public static BlackBean getBlackByUid(final String uid) {
        // A null uid is logged and returns null. A uid with no FriendBlack row also returns null,
        // because friendBlack2Bean(null) returns null.
        if (uid == null) {
            Logger.warn("TAG_DEBUG_IM", "getBlackByUid() uid is null!", true);
            return null;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return null;
        }

        BlackBean blackBean = new SafeQuery<BlackBean>() {

            @Override
            @Nullable
            public BlackBean querySafely(@NonNull Realm realm) {
                FriendBlack friendBlack = realm.where(FriendBlack.class).equalTo("uid", uid).findFirst();

                return friendBlack2Bean(friendBlack);
            }
        }.execute(realm);

        DBManager.close(realm);

        return blackBean;
    }


    /**
     * Returns null, not an empty map, when the list is null or empty or there is no Realm. Results
     * are keyed by each row's uid, so uids with no saved row are missing and duplicate input uids
     * give one entry. Example: ["1","2"] with only "1" saved gives {"1": bean}.
     */
    public static Map<String, FriendBean> getFriendsByUidList(final List<String> uids) {
        if (uids == null || uids.isEmpty()) {
            return null;
        }
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return null;
        }
        Map<String, FriendBean> ret = new SafeQuery<Map<String, FriendBean>>() {

            @Override
            public Map<String, FriendBean> querySafely(@NonNull Realm realm) {
                Map<String, FriendBean> friendMap = new HashMap<>(uids.size());
                String[] ids = new String[uids.size()];
                uids.toArray(ids);
                RealmResults<FriendList> allFriends =
                        realm.where(FriendList.class).in("uid", ids).findAll();
                for (FriendList friend : allFriends) {
                    if (friend == null) {
                        continue;
                    }
                    FriendBean friendBean = friendList2Bean(friend);
                    friendMap.put(friend.getUid(), friendBean);
                }

                return friendMap;
            }
        }.execute(realm);

        DBManager.close(realm);
        return ret;
    }

    /**
     * Maps each saved friend's uid to true when its chatSettingFlag is non-zero. Uids with no row
     * are left out. When no row matches, the query returns null, which nullToEmptyMap turns into
     * an empty map.
     */
    public static Map<String, Boolean> getFriendsUnDisturb(final List<String> uids) {
        if (uids == null || uids.isEmpty()) {
            return Collections.emptyMap();
        }
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return Collections.emptyMap();
        }
        Map<String, Boolean> retMap = new SafeQuery<Map<String, Boolean>>() {

            @Nullable
            @Override
            public Map<String, Boolean> querySafely(@NonNull Realm realm) {
                int size = uids.size();
                String[] ids = new String[size];
                uids.toArray(ids);
                RealmResults<FriendList> allFriends =
                        realm.where(FriendList.class).in("uid", ids).findAll();
                Map<String, Boolean> resultMap = null;
                if (allFriends != null && allFriends.size() > 0) {
                    resultMap = new HashMap<>(size);
                    for (FriendList friend : allFriends) {
                        resultMap.put(friend.getUid(), friend.getChatSettingFlag() != 0);
                    }
                }

                return resultMap;
            }
        }.execute(realm);

        DBManager.close(realm);
        return CollectionUtils.nullToEmptyMap(retMap);
    }

    /**
     * Collects only the uids whose chatSettingFlag is 0, newest time first. Example: rows A(time
     * 5, flag 0), B(time 9, flag 0) and C(flag 1) give [B, A].
     */
    public static List<String> getFriendsUnDisturbList(final List<String> uids) {
        if (uids == null || uids.isEmpty()) {
            return Collections.emptyList();
        }
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return Collections.emptyList();
        }
        List<String> listRet = new SafeQuery<List<String>>() {
            @Override
            public List<String> querySafely(@NonNull Realm realm) {
                String[] ids = new String[uids.size()];
                uids.toArray(ids);
                RealmResults<FriendList> allFriends =
                        realm.where(FriendList.class)
                                .in("uid", ids)
                                .sort("time", Sort.DESCENDING)
                                .findAll();
                List<String> resultList = new ArrayList<>();
                if (allFriends != null && allFriends.size() > 0) {
                    for (FriendList friend : allFriends) {
                        if (friend.getChatSettingFlag() == 0) {
                            resultList.add(friend.getUid());
                        }
                    }
                }

                return resultList;
            }
        }.execute(realm);


        DBManager.close(realm);
        return CollectionUtils.nullToEmptyList(listRet);
    }

    /**
     * No uid guard is applied here. The portrait URL is returned only for a friend whose
     * chatSettingFlag is 0; otherwise the result is null.
     */
    public static String getFriendsUnDisturbUrl(final String uid) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return null;
        }
        String url = new SafeQuery<String>() {
            @Override
            public String querySafely(@NonNull @NotNull Realm realm) {
                FriendList friend = realm.where(FriendList.class).equalTo("uid", uid)
                        .equalTo("chatSettingFlag", 0).findFirst();
                if (friend != null) {
                    return friend.getPortraitUrl();
                }
                return null;
            }
        }.execute(realm);
        DBManager.close(realm);
        return url;
    }

    //根据uid判断是否在黑名单中
    public static boolean isBlackByUid(final int uid) {
        // Uids of zero or below are rejected without a query. Valid ones are compared as strings
        // against the stored uid.
        if (uid <= 0) {
            return false;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return false;
        }

        Boolean result = new SafeQuery<Boolean>() {

            @Override
            public Boolean querySafely(@NonNull Realm realm) {
                FriendBlack fription = realm.where(FriendBlack.class).equalTo("uid", String.valueOf(uid)).findFirst();
                return fription != null;
            }
        }.execute(realm);

        DBManager.close(realm);

        return Boolean.TRUE.equals(result);
    }

    /**
     * Emits (isFriend, isBlack). Both checks run on subscription, inside the callable, and the
     * stream is composed with the computation transformer.
     */
    public static Observable<Pair<Boolean, Boolean>> isFriendAndInBlack(int uid) {
        return Observable.fromCallable(() -> Pair.create(isFriendSync(uid), isBlackByUid(uid)))
                .compose(RxTransformers.getComputationTransformer());
    }

    public static Observable<Pair<Boolean, Boolean>> isFriendAndInBlack2(int uid) {
        // The blacklist half goes through containBlack with a string uid, so only null is rejected
        // there. A uid of 0 or less is still queried for the blacklist, while the friend half
        // returns false.
        return Observable.fromCallable(() -> Pair.create(isFriendSync(uid), containBlack("" + uid)))
                .compose(RxTransformers.getComputationTransformer());
    }

    public static boolean isFriendBlack(final String uid) {
        // A null uid is logged and gives false. Otherwise the result is true when a FriendBlack
        // row with this uid exists.
        if (uid == null) {
            Logger.warn("TAG_DEBUG_IM", "isFriendBlack() uid is null!", true);
            return false;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return false;
        }

        Boolean result = new SafeQuery<Boolean>() {

            @Override
            public Boolean querySafely(@NonNull Realm realm) {
                FriendBlack friendList = realm.where(FriendBlack.class).equalTo("uid", uid).findFirst();
                return friendList != null;
            }
        }.execute(realm);

        DBManager.close(realm);

        return Boolean.TRUE.equals(result);
    }

    //根据uid判断是不是好友
    public static boolean isFriendByUid(final int uid) {
        // Uids of zero or below are rejected. Otherwise the result is true when a FriendList row
        // exists for the uid in string form.
        if (uid <= 0) {
            return false;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return false;
        }

        Boolean result = new SafeQuery<Boolean>() {

            @Override
            public Boolean querySafely(@NonNull Realm realm) {
                FriendList fription = realm.where(FriendList.class).equalTo("uid", String.valueOf(uid)).findFirst();
                return fription != null;
            }
        }.execute(realm);

        DBManager.close(realm);

        return Boolean.TRUE.equals(result);
    }

    public static boolean isFriendOrBlack(final String uid) {
        // A null or empty uid gives false. The friend table is checked first and the blacklist is
        // queried only when no friend row matches.
        if (StringUtils.isEmpty(uid)) {
            return false;
        }
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return false;
        }

        Boolean findFriend = new SafeQuery<Boolean>() {

            @Override
            public Boolean querySafely(@NonNull Realm realm) {
                FriendList friendList = realm.where(FriendList.class).equalTo("uid", uid).findFirst();
                return friendList != null;
            }
        }.execute(realm);

        // The Realm is closed before the early return as well, so it is closed on both exit paths.
        if (findFriend == Boolean.TRUE) {
            DBManager.close(realm);
            return true;
        }

        Boolean findBlack = new SafeQuery<Boolean>() {

            @Override
            public Boolean querySafely(@NonNull Realm realm) {
                FriendBlack friendBlack = realm.where(FriendBlack.class).equalTo("uid", uid).findFirst();
                return friendBlack != null;
            }
        }.execute(realm);

        DBManager.close(realm);

        return findBlack == Boolean.TRUE;
    }

    private static boolean isFriendSync(int uid) {  //批量查询uid 还是一个一个查
        return isFriendByUid(uid);
    }

    /**
     * True only when a friend row exists for the uid and its source equals "audioapp". Uids of
     * zero or below give false.
     */
    public static boolean isLordanor(final int uid) {
        if (uid <= 0) {
            return false;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return false;
        }

        Boolean result = new SafeQuery<Boolean>() {

            @Override
            public Boolean querySafely(@NonNull Realm realm) {
                FriendList friend = realm.where(FriendList.class).equalTo("uid", String.valueOf(uid)).findFirst();
                return friend != null && StringUtils.isEqual(friend.getSource(), "audioapp");
            }
        }.execute(realm);

        DBManager.close(realm);

        return Boolean.TRUE.equals(result);
    }
}
