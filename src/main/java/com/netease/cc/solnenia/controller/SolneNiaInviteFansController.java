/*
 * Tracks how many fan invitations remain for the host or a seated user, and reacts to invite
 * results. Counts arrive either in the reply to sendInviteRequest, which opens the invite dialog,
 * or in SID539Event cid 8. Cid 8 also records room and anchor cooldown end times in epoch seconds,
 * and InviteFansEvent 1 or 2 announces whether a chance remains. Cid 9 results reuse those end
 * times to tell the user how long to wait. Hosts and seated users request the counts again on room
 * resume, and on SolneNiaEvent types 1, 2 and 4 while no model is held.
 */
package com.netease.cc.solnenia.controller;

import com.netease.cc.solnenia.fragment.SolneNiaInviteFansFragment;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.model.SolneNiaInviteModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.InviteFansEvent;
import com.netease.cc.common.tcp.event.SID539Event;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;

import app.room.di.RxRoomController;
import app.ui.common.StringUtils;
import app.roomcontroller.ControllerRegistry;
import app.state2.SolneNiaEvent;

import dialog.DialogHelper;

import tcp.FollowTcpRequests;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class SolneNiaInviteFansController extends RxRoomController {

    private static final String TAG = "SolneNiaInviteFansController";
    private SolneNiaInviteModel inviteModel;
    private boolean hasInviteChance = false;
    /**
     * Cooldown end times in epoch seconds, set from cid 8. A value of 0 means no count has arrived
     * yet, and cid 9 then shows no wait time.
     */
    private long roomCdEndTime = 0;
    private long anchorCdEndTime = 0;

    @Inject
    public SolneNiaInviteFansController(ControllerRegistry registry) {
        super(registry);
    }

    public static SolneNiaInviteFansController getInstance() {
        return RoomController.getController(SolneNiaInviteFansController.class);
    }

    /**
     * Cancels outstanding TCP requests sent under TAG and unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        TcpHelper.getInstance().cancel(TAG);
    }

    /**
     * True only when the last counts had a room or anchor invite left and the user is the host or
     * seated.
     */
    public boolean canInvite() {
        return hasInviteChance && (SolneNiaDataManager.INSTANCE.isHost() || SolneNiaDataManager.INSTANCE.isInSeat());
    }

    /**
     * Requests the counts and handles the reply here. With both room_num and anchor_num at 0 it
     * posts InviteFansEvent(1); otherwise it opens SolneNiaInviteFansFragment with the parsed
     * model. A reply with no data, or one that fails to parse, leaves hasInviteChance as it was.
     */
    public void sendInviteRequest() {
        FollowTcpRequests.sendCareRequest(TAG, new TcpResponseHandler() {
            @Override
            public void onResponse(String responseUri, int result, int seq, JsonData mJsonData) {
                JSONObject jsonObject = mJsonData.mJsonData;
                if (jsonObject == null) {
                    return;
                }
                JSONObject strMsgInfo = jsonObject.optJSONObject("data");
                if (strMsgInfo == null) {
                    return;
                }
                inviteModel = JsonModel.parseObject(strMsgInfo, SolneNiaInviteModel.class);
                if (inviteModel == null) {
                    return;
                }
                hasInviteChance = inviteModel.room_num != 0 || inviteModel.anchor_num != 0;
                if (inviteModel.room_num == 0 && inviteModel.anchor_num == 0) {
                    EventBus.getDefault().post(new InviteFansEvent(1));
                } else {
                    DialogHelper.show(getActivity3(), SolneNiaInviteFansFragment.newInstance(inviteModel));
                }
            }
        });
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(SolneNiaEvent event) {
        // Before counts are known, a host or seated user triggers a request. Every other case
        // posts InviteFansEvent(3), including users who are neither host nor seated.
        if (event.type == 1 || event.type == 2 || event.type == 4) {
            if (inviteModel == null && (SolneNiaDataManager.INSTANCE.isHost() || SolneNiaDataManager.INSTANCE.isInSeat())) {
                FollowTcpRequests.sendCareRequest(TAG, null);
            } else {
                EventBus.getDefault().post(new InviteFansEvent(3));
            }
        }
    }

    @Override
    public void onRoomResume() {
        super.onRoomResume();
        if (SolneNiaDataManager.INSTANCE.isHost() || SolneNiaDataManager.INSTANCE.isInSeat()) {
            FollowTcpRequests.sendCareRequest(TAG, null);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(SID539Event event) {
        int cid = event.cid;
        if (cid == 8) {
            Logger.info(TAG, "剩余召唤次数:" + event.toString());
            JSONObject data = event.optSuccData();
            if (data == null) {
                hasInviteChance = false;
                EventBus.getDefault().post(new InviteFansEvent(1));
                return;
            }

            inviteModel = JsonModel.parseObject(data, SolneNiaInviteModel.class);
            if (inviteModel == null) {
                hasInviteChance = false;
                EventBus.getDefault().post(new InviteFansEvent(1));
                return;
            }

            hasInviteChance = inviteModel.room_num != 0 || inviteModel.anchor_num != 0;
            if (!hasInviteChance) {
                EventBus.getDefault().post(new InviteFansEvent(1));
            } else {
                EventBus.getDefault().post(new InviteFansEvent(2));
            }

            // Each end time is now in seconds plus its cooldown, e.g. now 1000 and room_cd 300
            // give 1300.
            roomCdEndTime = System.currentTimeMillis() / 1000 + inviteModel.room_cd;
            anchorCdEndTime = System.currentTimeMillis() / 1000 + inviteModel.anchor_cd;

        } else if (cid == 9) {
            Logger.info(TAG, "召唤结果:" + event.toString());
            // The result toast runs through postRunnable instead of on the EventBus background
            // thread.
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    int result = event.result;
                    if (result == 0) {
                        ToastUtil.show(getActivity3(), "召唤成功", 1);
                    } else if (result == 3) {
                        JSONObject data = event.optData();
                        if (data == null) {
                            return;
                        }
                        // Result 3 shows the remaining cooldown for the broadcast type: bc_type 0
                        // uses the room cooldown, any other value the anchor cooldown. Integer
                        // division truncates toward zero. Now 1000 with end 1300 gives -5, shown
                        // as 5 minutes. End 1030 gives 0, shown as 1 minute. A positive value
                        // means the cooldown has passed, and no toast is shown.
                        long cdMinutes = 0;
                        if (data.optInt("bc_type") == 0) {
                            if (roomCdEndTime == 0) {
                                return;
                            }
                            cdMinutes = (System.currentTimeMillis() / 1000 - roomCdEndTime) / 60;

                        } else {
                            if (anchorCdEndTime == 0) {
                                return;
                            }
                            cdMinutes = (System.currentTimeMillis() / 1000 - anchorCdEndTime) / 60;
                        }
                        if (cdMinutes == 0) {
                            cdMinutes = 1;
                        } else if (cdMinutes > 0) {
                            return;
                        } else {
                            cdMinutes = Math.abs(cdMinutes);
                        }
                        ToastUtil.show(getActivity3(), cdMinutes + "分钟后可发送召唤", 1);
                    } else {
                        // Any other result shows the server's reason when one is present.
                        if (!StringUtils.isEmpty(event.reason)) {
                            ToastUtil.show(getActivity3(), event.reason, 1);
                        }
                    }
                }
            });
        }
    }
}
