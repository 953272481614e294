/*
 * Keeps the current user's nameplate and tail-lamp values in UserConfig in step with server
 * pushes. SID40971 cid 17 carries a list of plates. A task on a single-thread executor finds the
 * entry for the current uid, zeroes its plate id when fields 4, 7, 12, 13 or 14 rule it out, then
 * applies the id and anchor filters and publishes the result. Cid 19 sets two static flags, and
 * SID41889 cid 2 stores the tail-lamp type. The executor is shut down on resume and detach, and
 * recreated under the same lock when an event needs it.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.view.View;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID40971Event;
import com.netease.cc.common.tcp.event.SID41889Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.utils.JsonModel;

import user.session.UserDataManager;
import app.roomcontroller.ControllerRegistry;
import app.room.di.RoomControllerBase;
import app.ui.common.AppContext2;
import app.ui.common.NamedThreadFactory;
import app.ui.common.StringUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@FragmentScope
public class UserPrivilegeIconController extends RoomControllerBase {

    /**
     * Written from the cid 19 task on the executor thread; each is true only when plate_ent or
     * plate_game equals 1.
     */
    public static boolean enterprisePlateEnabled = false;
    public static boolean gamePlateEnabled = false;

    /**
     * One worker and an unbounded queue, so tasks run one at a time in arrival order. After
     * shutdown, execute throws RejectedExecutionException under AbortPolicy.
     */
    private ExecutorService privilegeExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("UserPrivilegeIconController1"), new ThreadPoolExecutor.AbortPolicy());
    /**
     * Parsed from plate fields 10 and 11; a null or empty list turns off that check in
     * applyIdFilter.
     */
    private List<Integer> blacklistIds;
    private List<Integer> whitelistIds;
    private boolean nameFilterEnabled;
    /**
     * Anchor uids from plate field 16, cleared and refilled for each matching plate.
     */
    private List<String> allowedNames = new LinkedList();
    /**
     * The plate id after all filters, where 0 means no nameplate.
     */
    private int nameplateId = 0;

    @Inject
    public UserPrivilegeIconController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * Publishes the nameplate again through the anchor filter, using the last parsed state.
     */
    @Override
    public void onDetached() {
        this.applyNameFilter();
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shutdown is done under the same lock that onEvent holds while checking and replacing the
        // executor, so the two see a consistent pool.
        synchronized (this) {
            this.privilegeExecutor.shutdown();
        }
        // Clears both values locally before asking the server again, so old values aren't kept
        // while the reply is pending.
        UserConfig.setUserNameplate(0);
        ChannelTcpSender.getInstance(AppContext2.getApplication()).sendNameplateTemplate(1);
        UserConfig.setUserTaillamp(0);
        ChannelTcpSender.getInstance(AppContext2.getApplication()).syncTailLamp();
    }

    @Subscribe(
        threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(SID41889Event event) {
        // Only cid 2 with an inuse_info object is handled, and a negative type is clamped to 0.
        if (event.isSuccessful()) {
            switch (event.cid) {
                case 2:
                    JSONObject data = event.optData();
                    if (data != null) {
                        JSONObject info = data.optJSONObject("inuse_info");
                        if (info != null) {
                            UserConfig.setUserTaillamp(Math.max(info.optInt("type"), 0));
                        }
                    }
                default:
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        synchronized (this) {
            this.privilegeExecutor.shutdown();
        }
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(
        threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(final SID40971Event event) {
        Runnable runnable;
        // Each handled cid submits its parsing to the executor, first recreating the executor if
        // onResume or onDetach shut it down. Case 17 falls through to the break under case 18.
        switch (event.cid) {
            case 17:
                synchronized (this) {
                if (this.privilegeExecutor.isShutdown()) {
                    this.privilegeExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("UserPrivilegeIconController2"), new ThreadPoolExecutor.AbortPolicy());
                }

                try {
                    runnable =  new Runnable() {
                        public void run() {
                            JSONObject jsonData = event.mData.mJsonData.optJSONObject("data");
                            if (jsonData == null) {
                                return;
                            }
                            // The value under key "1" of data; a plate whose field 4 is below it
                            // gets plate id 0.
                            int formatVersion = jsonData.optInt("1");
                            JSONArray plates = jsonData.optJSONArray("2");
                            if (plates !=null ) {
                                int plateCount = plates.length();
                                String uid = UserDataManager.getUidStr();
                                if (StringUtils.isEmpty(uid)) {
                                    return;
                                }
                                for (int i = 0; i < plateCount; ++i) {
                                    JSONObject plate = plates.optJSONObject(i);
                                    if (plate != null) {
                                        // Integer.valueOf parses the uid string. Only entries for
                                        // the current user are applied, and a later matching entry
                                        // overwrites an earlier one.
                                        if (plate.optInt("1") == Integer.valueOf(uid)) {
                                            int plateId = plate.optInt("2");
                                            // For example, with data field 1 equal to 5, a plate
                                            // whose field 4 is 3 ends with plate id 0. A missing
                                            // field 4 skips this check.
                                            if (plate.has("4") && plate.optInt("4") < formatVersion) {
                                                plateId = 0;
                                            }

                                            if (plate.has("7") && plate.optInt("7") == 0) {
                                                plateId = 0;
                                            }
                                            // Parsed before the channel checks, so the lists are
                                            // stored even when the plate is zeroed.
                                            UserPrivilegeIconController.this.blacklistIds = JsonModel.parseArray(plate.optJSONArray("10"), Integer.class);
                                            UserPrivilegeIconController.this.whitelistIds = JsonModel.parseArray(plate.optJSONArray("11"), Integer.class);
                                            JSONArray channelsLimit = plate.optJSONArray("12");
                                            // A non-empty list in field 12 must contain the top
                                            // channel id; for example, [100, 200] with channel 300
                                            // zeroes the plate. Fields 13 and 14 apply the same
                                            // rule to other values, and an empty or missing list
                                            // allows everything.
                                            if (plateId > 0 && channelsLimit != null && channelsLimit.length() > 0 && !JsonModel.parseArray(channelsLimit, Integer.class).contains(ChannelDataController.getInstance().getTopChannelId())) {
                                                plateId = 0;
                                            }
                                            JSONArray rooms = plate.optJSONArray("13");
                                            if (plateId > 0 && rooms != null && rooms.length() > 0 && !JsonModel.parseArray(rooms, Integer.class).contains(pendingCount)) {
                                                plateId = 0;
                                            }
                                            JSONArray roomTypes = plate.optJSONArray("14");
                                            if (plateId > 0 && roomTypes != null && roomTypes.length() > 0 && !JsonModel.parseArray(roomTypes, Integer.class).contains(state)) {
                                                plateId = 0;
                                            }

                                            // allowedNames is cleared even when filtering is off,
                                            // and it is filled only while the plate id is still
                                            // positive.
                                            UserPrivilegeIconController.this.nameFilterEnabled = plate.optInt("15") == 1;
                                            UserPrivilegeIconController.this.allowedNames.clear();
                                            JSONArray anchors = plate.optJSONArray("16");
                                            if (plateId > 0 && anchors != null && anchors.length() > 0) {
                                                for (int j = 0; j < anchors.length(); ++j) {
                                                    String anchor = anchors.optJSONObject(j).optString("anchor_uid");
                                                    if (StringUtils.isNotEmpty(anchor)) {
                                                        UserPrivilegeIconController.this.allowedNames.add(anchor);
                                                    }
                                                }
                                            }

                                            // Stores and publishes the id, after which
                                            // applyIdFilter may zero it and applyNameFilter may
                                            // hide it. Both write UserConfig again, so the last
                                            // write wins.
                                            UserPrivilegeIconController.this.nameplateId = plateId;
                                            UserConfig.setUserNameplate(UserPrivilegeIconController.this.nameplateId);
                                            UserPrivilegeIconController.this.applyIdFilter();
                                            UserPrivilegeIconController.this.applyNameFilter();
                                        }
                                    }
                                }

                            }
                        }
                    };
                    this.privilegeExecutor.execute(runnable);
                } catch (Exception e) {
                    Logger.exception("UserPrivilegeIcon", String.format(Locale.getDefault(), "mSinglePool.execute(runnable) exception! cid: %d", event.cid), e);
                }
                }
            case 18:
            default:
                break;
            case 19:
                synchronized (this) {
                if (this.privilegeExecutor.isShutdown()) {
                    this.privilegeExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("UserPrivilegeIconController3"), new ThreadPoolExecutor.AbortPolicy());
                }

                try {
                    runnable = new Runnable() {
                        public void run() {
                            JSONObject dataJsonObj = event.mData.mJsonData.optJSONObject("data");
                            if (dataJsonObj == null) {
                                return;
                            }
                            int enterprisePlate = dataJsonObj.optInt("plate_ent");
                            int gamePlate = dataJsonObj.optInt("plate_game");
                            // Any value other than 1, or a missing key, turns the flag off.
                            UserPrivilegeIconController.enterprisePlateEnabled = enterprisePlate == 1;
                            UserPrivilegeIconController.gamePlateEnabled = gamePlate == 1;
                        }
                    };
                    this.privilegeExecutor.execute(runnable);
                } catch (Exception e) {
                    Logger.exception("UserPrivilegeIcon", String.format(Locale.getDefault(), "mSinglePool.execute(runnable) exception! cid: %d", event.cid), e);
                }
                }
        }

    }

    // 仅在允许的主播列表内展示铭牌
    private void applyNameFilter() {
        // When the filter is disabled, UserConfig is left as it is. A non-empty list without the
        // top uid publishes 0 but keeps nameplateId, so a later call with a matching anchor
        // restores it; an empty list allows every anchor.
        if (this.nameFilterEnabled) {
            String topChannelSid = ChannelDataController.getInstance().getSessionManager().getTopUid();
            if (this.allowedNames != null && this.allowedNames.size() > 0 && !this.allowedNames.contains(topChannelSid)) {
                UserConfig.setUserNameplate(0);
            } else {
                UserConfig.setUserNameplate(this.nameplateId);
            }
        }
    }

    // 按黑名单、白名单决定是否展示铭牌
    private void applyIdFilter() {
        // The blacklist is checked before the whitelist. A blacklisted top channel, or a non-empty
        // whitelist that lacks it, sets nameplateId to 0 as well as publishing 0, so
        // applyNameFilter can't bring the plate back; for example, whitelist [7] with channel 8
        // gives 0.
        int topChannelId = ChannelDataController.getInstance().getTopChannelId();
        if (this.blacklistIds != null && this.blacklistIds.size() > 0 && this.blacklistIds.contains(topChannelId)) {
            this.nameplateId = 0;
            UserConfig.setUserNameplate(0);
        } else if (this.whitelistIds != null && this.whitelistIds.size() > 0 && !this.whitelistIds.contains(topChannelId)) {
            this.nameplateId = 0;
            UserConfig.setUserNameplate(0);
        } else {
            UserConfig.setUserNameplate(this.nameplateId);
        }
    }
}
