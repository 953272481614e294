/*
 * Keeps the room viewer list in sync over TCP for cid 548 with sids 1, 32769, 32770 and 32771, all
 * sharing one response handler and the TAG2 tag. requestUserListPage sends a page request and sets
 * isFetching. The sid 1 reply then passes parsed users to listeners as appended, loaded or through
 * onUsersRemoved, depending on bc, reset and currentPage. The other sids forward info and eid
 * updates for the current channel or reset paging. currentPage, lastPageFlag and isFetching are
 * shared between the request path and the reply path.
 */
package com.netease.cc.activity.channel.entertain.manager;

import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.event.SID516Event;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.userlist.RoomUserListManager;
import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.utils.JsonModel;

import app.userlist.UserListCallback;
import app.util6.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GarveVelUserListManager extends RoomUserListManager {
    public static final String TAG2 = "GarveVelUserListManager";
    /**
     * The page most recently requested, or the page a reset reply carries; it starts at 1 and
     * decides how non-bc sid 1 replies are routed.
     */
    private long currentPage = 1;
    /**
     * Set from the end flag of sid 1 replies and read through isLastPage.
     */
    private boolean lastPageFlag = false;
    public boolean isFetching = false;

    private TcpResponseHandler responseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String tag, int cid, int sid, JsonData jsonData) {
            Logger.info(TAG2, "onResponse %s-%s  data：%s", cid, sid, jsonData);
            // A missing result reads as -1, so such a reply is ignored like any other non-zero
            // result.
            if(jsonData.mJsonData.optInt("result",-1)!=0){
                return;
            }
            JSONObject data = jsonData.mJsonData.optJSONObject("data");
            // page defaults to 1 and is only passed on to onUsersAppended.
            int page = data.optInt("page", 1);
            boolean isbc = data.optInt("bc", 0) == 1;
            boolean end = data.optBoolean("end");
            boolean reset = data.optBoolean("reset");
            // Routing example: a reply to a page 3 request with bc 0 and no reset goes to
            // handleInfoList, and so to onUsersLoaded; a page 1 reply or any reset goes to
            // handleUsers; a bc 1 push without reset goes to handleUserListPage with its page.
            switch (sid) {
                case 1:
                    lastPageFlag = end;
                    // Only a reply whose bc is not 1 ends the request started by
                    // requestUserListPage. Pushes with bc set to 1 leave isFetching set.
                    if (!isbc) {
                        isFetching = false;
                    }
                    // A reset restarts paging at the page the reply carries and forces routing to
                    // handleUsers below.
                    if (reset) {
                        lastPageFlag = false;
                        currentPage = data.optInt("page", 1);
                    }

                    if (isbc && !reset) {
                        handleUserListPage(data, page);
                    } else if (currentPage != 1 && !reset) {
                        handleInfoList(data);
                    } else {
                        handleUsers(data);
                    }
                    break;
                case 32769:
                    // Info and eid updates are applied only when their cid matches the user's
                    // current channel; a missing cid reads as -1.
                    int cid2 = data.optInt("cid", -1);
                    if (cid2 == ChannelDataController.getInstance().getChannelId())
                        handleInfoList(data);
                    break;
                case 32770:
                    int cid3 = data.optInt("cid", -1);
                    if (cid3 == ChannelDataController.getInstance().getChannelId())
                        handleEidList(data);
                    break;
                case 32771:
                    // Clears all paging state, including isFetching, and notifies listeners
                    // through onUsersRemoved with an empty list.
                    currentPage = 1;
                    lastPageFlag = false;
                    isFetching = false;
                    List<UserListItemModel> itemModels = new ArrayList<>();
                    if (isNotEmpty(listeners)) {
                        for (UserListCallback userListCallback : listeners) {
                            userListCallback.onUsersRemoved(itemModels);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onTimeout(String tag, int cid, int sid) {
            Logger.warn(TAG2, "onTimeout %s-%s", cid, sid);
        }
    };

    public GarveVelUserListManager() {
        EventBusRegisterUtil.register(this);
        // All four subscriptions use TAG2, which release cancels together.
        TcpHelper.getInstance().recvBroadcast(TAG2, 548, 1, true, responseHandler);
        TcpHelper.getInstance().recvBroadcast(TAG2, 548, 32769, true, responseHandler);
        TcpHelper.getInstance().recvBroadcast(TAG2, 548, 32770, true, responseHandler);
        TcpHelper.getInstance().recvBroadcast(TAG2, 548, 32771, true, responseHandler);
    }

    public boolean isLastPage() {
        return lastPageFlag;
    }
    @Override
    public void handleInfoList(@Nullable JSONObject data) {
        if (data == null)
            return;
        JSONArray uinfosJa = data.optJSONArray("uinfos");
        if (isEmptyArray(uinfosJa))
            return;
        List<UserListItemModel> items = JsonModel.parseArray(uinfosJa, UserListItemModel.class);
        if (isNotEmpty(listeners)) {
            for (UserListCallback userListCallback : listeners) {
                userListCallback.onUsersLoaded(items);
            }
        }
    }

    public void handleUserListPage(@Nullable JSONObject data,int page) {
        if (data == null)
            return;
        JSONArray uinfosJa = data.optJSONArray("uinfos");
        if (isEmptyArray(uinfosJa))
            return;
        List<UserListItemModel> items = JsonModel.parseArray(uinfosJa, UserListItemModel.class);
        if (isNotEmpty(listeners)) {
            for (UserListCallback userListCallback : listeners) {
                userListCallback.onUsersAppended(items,page);
            }
        }
    }

    /**
     * Returns the highest page field among the items, never below 1, and 1 for a null or empty
     * list. Example: pages 2, 5 and 3 give 5, while all pages 0 give 1. It iterates over a copy
     * made by addAll, not over the passed list.
     */
    public static long getMaxPage(List<UserListItemModel> items){
        if(CollectionUtils.isNullOrEmpty(items)){
            return 1;
        }
        long max =1;
        List<UserListItemModel> tempItems = new ArrayList<>();
        tempItems.addAll(items);
        for(UserListItemModel item : tempItems){
            if(item.page>max){
                max=item.page;
            }
        }

        return max;
    }

    @Override
    public void handleUsers(@Nullable JSONObject data) {
        if (data == null)
            return;
        JSONArray uinfosJa = data.optJSONArray("uinfos");
        if (isEmptyArray(uinfosJa))
            return;
        List<UserListItemModel> items = JsonModel.parseArray(uinfosJa, UserListItemModel.class);
        if (isNotEmpty(listeners)) {
            for (UserListCallback userListCallback : listeners) {
                // Unlike handleInfoList, which uses onUsersLoaded, this passes the parsed list to
                // onUsersRemoved.
                userListCallback.onUsersRemoved(items);
            }
        }
    }

    @Override
    public void handleEidList(@Nullable JSONObject data) {
        if (data == null)
            return;
        JSONArray eidsJa = data.optJSONArray("eids");
        if (isEmptyArray(eidsJa))
            return;
        // The cast relies on parseArray returning an ArrayList; listeners receive the ids with
        // true as the second argument.
        ArrayList<String> eids = (ArrayList<String>) JsonModel.parseArray(eidsJa, String.class);
        if (CollectionUtils.isNullOrEmpty(eids))
            return;
        if (isNotEmpty(listeners)) {
            for (UserListCallback userListCallback : listeners) {
                userListCallback.onUserNamesChanged(eids, true);
            }
        }
    }

    /**
     * Requests one page of viewers for the current channel. Example: with currentPage at 2, asking
     * for page 2 again returns at once, while page 1 always passes that check and also clears
     * lastPageFlag.
     */
    public void requestUserListPage(long needPage){
        try {
            if (needPage == 1) {
                lastPageFlag = false;
            }
            if (needPage != 1 && currentPage == needPage) {
                Logger.info(TAG2, "had req page %s but null ,stop req", needPage);
                return;
            }
            // Only one request runs at a time. isFetching stays set until a sid 1 reply whose bc is
            // not 1 or a sid 32771 push arrives.
            if (isFetching) {
                Logger.info(TAG2, "reqRoomViewerList  isFetching  stop fetch again", needPage);
                return;
            }
            isFetching = true;
            // currentPage is set before sending, so the reply is routed by the page that was asked
            // for.
            currentPage = needPage;
            int cid = ChannelDataController.getInstance().getChannelId();
            try {
                JsonData data = JsonData.obtain();
                data.mJsonData.put("cid", cid);
                data.mJsonData.put("page", currentPage);
                // Requests made in special mode carry from=solnenia.
                if (ChannelDataController.getInstance().isSpecialMode()) {
                    data.mJsonData.put("from", "solnenia");
                }
                Logger.info(TAG2, "reqRoomViewerList cid =%s page =%s param = %s", cid, currentPage, data.mJsonData.toString());
                // Both the request and its awaited reply use cid 548 sid 1, the same pair the
                // broadcast handler listens on.
                TcpHelper.getInstance().send(TAG2, 548, 1, 548, 1, data, true, false, null);
            } catch (JSONException e) {
                Logger.warn(TAG2, "fetchEntViewer error", e);
            }

        } catch (Exception e) {
            Logger.error(TAG2,
                    String.format("req room user list exception:%s", e.toString()), false);
        }
    }

    @Override
    public void release() {
        super.release();
        // Cancels every request and broadcast subscription registered under TAG2.
        TcpHelper.getInstance().cancel(TAG2);
    }

    /**
     * Overrides the base subscriber with an empty body, so this class does nothing for
     * SID512Event; the same holds for SID516Event below.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID512Event event) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID516Event event) {

    }
}
