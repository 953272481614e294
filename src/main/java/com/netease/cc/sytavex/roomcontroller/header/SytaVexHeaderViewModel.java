/*
 * Holds the room header's state as LiveData and fills it from socket traffic. Public methods send
 * follow, unfollow, follow-check, announcement and room-info requests. Replies come back either
 * through the inline handler in checkFollowStatus or as bus events, which the onEvent methods turn
 * into LiveData values for the UI. startPeriodicRefresh separately polls GlobalService for the
 * room mode on a timer. roomCode is a public field that the room-info reply writes on a background
 * thread.
 */
package com.netease.cc.sytavex.roomcontroller.header;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.netease.cc.arch.LifeEventBus;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID513Event;
import com.netease.cc.common.tcp.event.SID539Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.sytavex.R;
import com.netease.cc.util.ToastUtil;

import app.mvvm.BaseViewModel;
import app.mvvm.SafeLiveData;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.component.ServiceRegistry;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import executor.ThreadUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SytaVexHeaderViewModel extends BaseViewModel {
    private static final String TAG = "SytaVexHeaderVM";
    /**
     * The onEvent handlers run on a background thread, so they write these holders with postValue,
     * while the follow-check response uses setValue.
     */
    private SafeLiveData<JSONObject> announcementData = new SafeLiveData<>();
    private SafeLiveData<String> channelNameData = new SafeLiveData<>();
    /**
     * Written by both checkFollowStatus and the follow/unfollow reply in onEvent(SID539Event), so
     * the latest of the two wins.
     */
    private SafeLiveData<Boolean> followLiveData = new SafeLiveData<>();// 关注
    /**
     * Fed only by the periodic GlobalService poll, whereas roomModeLiveData is fed only by the
     * room-info reply.
     */
    private SafeLiveData<Integer> roomStatusLiveData = new SafeLiveData<>();
    private SafeLiveData<Integer> roomModeLiveData = new SafeLiveData<>();
    /**
     * Stays null until a room-info reply with cid 2 has been handled.
     */
    public String roomCode;
    public boolean followChecked = false;

    public SytaVexHeaderViewModel() {
        // Binds this instance to LifeEventBus, and the @Subscribe onEvent handlers below rely on
        // that binding to receive events.
        LifeEventBus.bindEventBus(this);
    }

    private void showToast(final String message) {
        // showToast is called from onEvent on a background thread, so the toast is handed to the
        // UI thread.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(AppContext2.getContext(), message, 0);
            }
        });

    }

    /**
     * 取消关注
     */
    public void unfollowRooms(List<Integer> cids) {
        // A null or empty list sends nothing and logs nothing.
        if (cids != null && cids.size() != 0) {
            try {
                JsonData data = JsonData.obtain();
                JSONArray jsonArray = new JSONArray();
                for (Integer cid : cids) {
                    jsonArray.put(cid);
                }
                // Ids are sent as given, duplicates included. The matching reply is handled in
                // onEvent(SID539Event) with cid 2, which posts false and shows the cancel toast.
                data.mJsonData.put("cids", jsonArray);
                // 取消关注
                TCPClient.getInstance(AppContext2.getApplication()).send(539, 2, 539, 2, data, true, true);
            } catch (JSONException e) {
                // put is the only call that throws here; the request is dropped after logging.
                Logger.error("fetchUserFollowers", e);
            }
        }
    }

    /**
     * 关注
     */
    public void followRooms(List<Integer> cids) {
        if (cids != null && cids.size() != 0) {
            try {
                JsonData data = JsonData.obtain();
                JSONArray jsonArray = new JSONArray();
                for (Integer cid : cids) {
                    jsonArray.put(cid);
                }
                // The matching reply is handled in onEvent(SID539Event) with cid 1, which posts
                // true and shows the success toast.
                data.mJsonData.put("cids", jsonArray);
                // 关注
                TCPClient.getInstance(AppContext2.getApplication()).send(539, 1, 539, 1, data, true, true);
            } catch (JSONException e) {
                Logger.error("fetchUserFollowers", e);
            }
        }
    }

    /**
     * 检查是否关注
     */
    public void checkFollowStatus(List<Integer> cids) {
        if (cids != null && cids.size() != 0) {
            try {
                JsonData data = JsonData.obtain();
                JSONArray jsonArray = new JSONArray();
                for (Integer cid : cids) {
                    jsonArray.put(cid);
                }
                // The cids payload is sent, but the reply is checked only for the current top
                // channel id, not for each id that was passed.
                data.mJsonData.put("cids", jsonArray);
                //查询是否关注了当前房间
                TcpHelper.getInstance().send("fetchUserFollowers", 539, 3, data, false, false, new TcpResponseHandler() {
                    @Override
                    public void onResponse(String tag, int sid, int cid, JsonData data) {
                        Logger.info(TAG, "是否关注了房间:" + data.toString());

                        // Missing mJsonData or data returns without touching followLiveData.
                        // Otherwise the top channel id is looked up as a string key in follows,
                        // and any present value counts as followed. For example, follows {"123":
                        // 1} with top channel 123 gives true, while a missing follows object or
                        // key gives false.
                        if (data.mJsonData == null) return;
                        JSONObject jsonObject = data.mJsonData.optJSONObject("data");
                        if (jsonObject == null) return;

                        JSONObject followsObj = jsonObject.optJSONObject("follows");
                        if (followsObj != null) {
                            Object isfollow = followsObj.opt(String.valueOf(ChannelDataController.getInstance().getTopChannelId()));

                            if (isfollow != null) {
                                getFollowLiveData().setValue(true);
                                return;
                            }
                        }

                        getFollowLiveData().setValue(false);
                    }
                });


            } catch (JSONException e) {
                Logger.error("fetchUserFollowers", e);
            }
        }
    }

    /**
     * The anchor id goes in a single-field payload. The reply arrives as SID513Event with cid 3,
     * which onEvent posts into announcementData.
     */
    public void requestRoomAnnouncement(int anchorId) {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("", anchorId);
        } catch (JSONException e) {
            Logger.errorWithTag(TAG, "getAnchorAnnouncement", e);
            return;
        }
        Logger.info(TAG, String.format("getAnchorAnnouncement: %s", data.mJsonData));
        TCPClient.getInstance(AppContext2.getApplication()).send(513, 3, 513, 3, data, false, true);
    }

    public MutableLiveData<JSONObject> getAnnouncementData() {
        return announcementData;
    }

    public void startPeriodicRefresh() {
        // The first poll fires after 2 seconds and then every 10. Ticks run on the io scheduler,
        // hence postValue. Each call subscribes a separate timer.
        Observable.interval(2L, 10L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<Long>() {
                    @Override
                    public void onNext(Long integer) {
                        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                        if (globalService != null) {
                            roomStatusLiveData.postValue(globalService.getRoomMode());
                        }
                    }
                });
    }

    public MutableLiveData<Boolean> getFollowLiveData() {
        return followLiveData;
    }

    public MutableLiveData<String> getChannelNameLiveData() {
        return channelNameData;
    }

    /**
     * Before any room-info reply the value is null, so this returns false. Because postValue is
     * asynchronous, a mode posted just before may not yet be visible here.
     */
    public boolean isRoomModeOne() {
        return roomModeLiveData.getValue() != null && roomModeLiveData.getValue() == 1;
    }

    public void observeRoomStatus(LifecycleOwner lifecycleOwner, Observer<Integer> observer) {
        roomStatusLiveData.observe(lifecycleOwner, observer);
    }

    /**
     * The reply arrives as SID513Event with cid 2, which fills the channel name, the room mode and
     * roomCode.
     */
    public void requestRoomInfo() {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("", ChannelDataController.getInstance().getChannelId());
        } catch (JSONException e) {
            Logger.errorWithTag(TAG, "getAnchorAnnouncement", e);
            return;
        }
        Logger.info(TAG, String.format("getAnchorAnnouncement: %s", data.mJsonData));
        TCPClient.getInstance(AppContext2.getApplication()).send(513, 2, 513, 2, data, false, true);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Cancels TcpHelper requests registered under TAG.
        TcpHelper.getInstance().cancel(TAG);
    }




    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(final SID513Event event) {
        // cid 3 or 49154 carries the announcement, which is posted only when the event reports
        // success; cid 2 carries the room props.
        if (event.cid == 3 || event.cid == 49154) {
            Logger.infoFormat(TAG, "请求房间公告 %s", event.toString());
            if (event.isSuccessful()) {
                announcementData.postValue(event.mData.mJsonData);
            }
        } else if (event.cid == 2) {
            Logger.infoFormat(TAG, "", event.toString());
            JsonData eventData = event.mData;
            if (eventData == null || eventData.mJsonData == null) return;
            JSONObject props = eventData.mJsonData.optJSONObject("props");
            if (props == null) return;
            // optString yields an empty string for a missing field, so the channel name is posted
            // even when absent.
            String jsonString = props.optString("");
            channelNameData.postValue(jsonString); // 获取房间名
            // A missing field reads as 0, which makes isRoomModeOne false.
            int roomMode = props.optInt("");
            roomModeLiveData.postValue(roomMode);
            roomCode = props.optString("");
            // If the first code field is empty, a second field is used. Any value that does not
            // parse to a positive int is blanked before formatting. For example, "0" becomes ""
            // while "1234" is kept.
            if (StringUtils.isEmpty(roomCode)) {
                String code = props.optString("");
                if (StringUtils.toInt(code) <= 0) {
                    code = "";
                }
                roomCode = ApiConstants.formatRoomCode(code);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6144Event event) {
        // cid 0x13 (19) carries ch_name. If that field is missing, an empty string is posted.
        if (event.cid == 0x13) {
            Logger.infoFormat(TAG, "", event.toString());
            JsonData eventData = event.mData;
            if (eventData == null || eventData.mJsonData == null) return;

            String jsonString = eventData.mJsonData.optString("ch_name");
            channelNameData.postValue(jsonString); // 获取房间名
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(final SID539Event event) {
        if (event.cid == 1 || event.cid == 2) {
            Logger.info(TAG, "" + event.toString());
            // Only result 0 is handled. The update requires the top channel id in the reply's cids
            // and isModeEleven.
            if (event.result == 0) {
                JSONObject data = event.optSuccData();
                if (data == null) return;
                JSONArray jsonArray = data.optJSONArray("cids");
                if (jsonArray == null)return;
                for(int i = 0; i < jsonArray.length(); i++) {
                    if(jsonArray.optInt(i) == ChannelDataController.getInstance().getTopChannelId()
                            && ChannelDataController.getInstance().isModeEleven()) {
                        if(event.cid == 1) {
                            followLiveData.postValue(true);
                            showToast(ResHelper.getFormattedString(R.string.text_follow_room_success));
                        } else {
                            followLiveData.postValue(false);
                            showToast(ResHelper.getFormattedString(R.string.text_cancel_follow_room_success));
                        }
                        // Stops at the first match, so duplicate ids in the reply cannot post or
                        // toast twice.
                        break;
                    }
                }
            }
        }
    }


}
