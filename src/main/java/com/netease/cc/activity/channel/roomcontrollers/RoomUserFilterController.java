/*
 * Removes users marked as spies from room member lists. A static set of spy uids is filled by
 * loadSpyList, which runs when the view is created and whose TCP reply arrives on the main thread.
 * filterUsers and isSpyUid read that set, and the current user's own uid is never treated as a
 * spy.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.view.View;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.utils.JsonModel;

import user.session.UserDataManager;
import app.util6.CollectionUtils;
import app.roomcontroller.ControllerRegistry;
import app.room.di.ViewRoomController;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

@FragmentScope
public class RoomUserFilterController extends ViewRoomController {

    private static final String filterTag = "RoomUserFilterController";
    /**
     * Static, so it is filled once and shared by every instance and by later rooms. It stays empty
     * until a successful reply arrives, and until then nobody is filtered.
     */
    private static final HashSet<Integer> spyUids = new HashSet<>();

    @Inject
    public RoomUserFilterController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    //过滤成员列表里的卧底
    public static List<UserListItemModel> filterUsers(List<UserListItemModel> userList) {
        // Works on a copy, so the caller's list is never modified, and null or empty input yields
        // a new empty list. Removal goes through the iterator so that deleting entries while
        // looping does not throw ConcurrentModificationException.
        List<UserListItemModel> newUserList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(userList)) {
            newUserList.addAll(userList);
            Iterator<UserListItemModel> iterator = newUserList.iterator();
            while (iterator.hasNext()) {
                UserListItemModel userListItemModel = iterator.next();
                if (isSpyUid(userListItemModel.uid)) {
                    iterator.remove();
                }
            }
        }
        return newUserList;
    }

    public static io.reactivex.Observable<JSONObject> fetchSpyList() {
        return TcpRxHelper.request(9, 4);
    }

    /**
     * Guests are skipped: the request goes out only when either the TCP login or the session
     * reports a logged-in user. It also fires only while the cache is empty, so a filled set is
     * never refreshed.
     */
    public static void loadSpyList() {
        //游客不要请求
        if (!UserConfig.isTcpLogin() && !UserDataManager.getInstance().isLoggedIn()) {
            return;
        }
        if (CollectionUtils.isNullOrEmpty(spyUids)) {
            fetchSpyList().compose(RxTransformers.getIoMainTransformer())
                    .subscribe(new NoErrorConsumer<JSONObject>() {

                        @Override
                        public void onNext(@NotNull JSONObject jsonObject) {
                            Logger.debug(filterTag, "jsonObject=" + jsonObject);
                            int result = jsonObject.optInt("result");
                            if (result == 0 && jsonObject.optJSONArray("spys") != null) {
                                List<Integer> spyUidsArray = JsonModel.parseArray(jsonObject.optJSONArray("spys"), Integer.class);
                                if (CollectionUtils.isNotEmpty(spyUidsArray)) {
                                    // The set is replaced only when result is 0 and the array is
                                    // non-empty, so a failed or empty reply keeps the old set.
                                    spyUids.clear();
                                    spyUids.addAll(spyUidsArray);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Returns false for the current user's own uid even if the server lists it. A stored uid that
     * can't be parsed becomes -1 and matches no real uid, leaving the decision to the cached set.
     */
    public static boolean isSpyUid(int uid) {
        //用户本身的uid不属于卧底
        if (uid == StringUtils.parseIntOrDefault(UserConfig.getUserUID(), -1)) {
            return false;
        }
        return spyUids.contains(uid);
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        loadSpyList();
    }
}
