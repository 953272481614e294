/*
 * Keeps the speaking-ring data the server pushes for the audio room's seats and sets each seated
 * user's ring url on the seat views. A SID42289 event with cid 3 arrives on a background thread,
 * and its "data" array replaces the shared synchronized list. refreshSpeakRings then waits one
 * second and walks the seats of the mode layout found through SolneNiaLiveViewController, matching
 * each seat's user to a list entry by uid. The same refresh arms a handler timer for the current
 * user's own ring, which reports the ring to the server through AudioSpeakRingTcp when its end
 * time is reached.
 */
package com.netease.cc.audiohall.controller;

import android.os.Message;

import app.room.di.RxRoomController;

import app.roomcontroller.ControllerRegistry;

import app.tcp.request.AudioSpeakRingTcp;

import app.ui.common.StringUtils;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.solnenia.link.liveseat.SolneNiaAccompanyBossView;
import com.netease.cc.solnenia.link.liveseat.SolneNiaPartyBossView;
import com.netease.cc.solnenia.link.liveseat.SolneNiaRoomLinkingUserLayout;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaModeLayout;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.model.AudioSeatRingModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42289AudioSpeakRingEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.utils.JsonModel;

import handler.MainHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import user.session.UserDataManager;

@FragmentScope
public class AudioSpeakRingController extends RxRoomController {

    private static final String TAG                = "AudioSpeakRing";
    private static final int    MSG_RING_TIMEOUT   = 1;
    /**
     * Set as a side effect of findModeLayout and read only after that call has returned true.
     */
    public               BaseSolneNiaModeLayout modeLayout;
    /**
     * Written from the event bus background thread and read while the seats are updated, hence the
     * synchronized wrapper. The wrapper does not guard iteration, so loops over the list take its
     * lock themselves.
     */
    private List<AudioSeatRingModel> speakRingModels = Collections.synchronizedList(new ArrayList<AudioSeatRingModel>());
    /**
     * Delivers the delayed MSG_RING_TIMEOUT message to handleRingTimeout. At most one such message
     * is pending, because each schedule removes the earlier one first.
     */
    private MainHandler              handler         = new MainHandler(msg -> handleRingTimeout(msg));

    @Inject
    public AudioSpeakRingController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Re-arms the timer for the logged-in user's ring only, and drops any older pending timeout
     * first. The delay is the seconds left by the server clock, in milliseconds: an endTime of 130
     * and a svrTime of 100 give (130 - 100) * 1000 = 30000 ms.
     */
    private void scheduleRingTimeout(List<AudioSeatRingModel> models) {
        this.handler.removeMessages(MSG_RING_TIMEOUT);
        for (AudioSeatRingModel model : models) {
            if (model.getUid() == UserDataManager.getUid()) {
                AudioSeatRingModel.RingInfo ringInfo = model.getRingInfo();
                if (ringInfo != null) {
                    if (ringInfo.hasRing()) {
                        int delay = (ringInfo.getEndTime() - ringInfo.getSvrTime()) * 1000;
                        Logger.debug(TAG, "start speak ring out-of-date timer " + delay);
                        Message msg = new Message();
                        msg.what = MSG_RING_TIMEOUT;
                        msg.obj = ringInfo;
                        this.handler.sendMessageDelayed(msg, delay);
                    }
                }
                // The loop stops at the first entry with the user's uid, whether or not it has a
                // ring; when it has none, no timer is left armed.
                break;
            }
        }
    }

    /**
     * Returns false when either the live view controller or its layout is not available yet, and
     * the seats are then left untouched.
     */
    private boolean findModeLayout() {
        SolneNiaLiveViewController solneNiaLiveViewController = RoomController.getController(SolneNiaLiveViewController.class);
        if (solneNiaLiveViewController != null) {
            modeLayout = solneNiaLiveViewController.getModeLayout();
            if (modeLayout != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by comparing the entry's uid, turned into a string, with the user's uid. Returns an
     * empty string for a null user or when no entry matches; an exception while scanning is logged
     * and the url found so far is returned.
     */
    private String findRingUrl(SolneNiaLinkListUserModel user) {
        String url = "";
        if (user == null) {
            return url;
        }
        try {
            if (this.speakRingModels != null) {
                synchronized (this.speakRingModels) {
                    for (AudioSeatRingModel model : this.speakRingModels) {
                        if (StringUtils.isSameString(String.valueOf(model.getUid()), user.uid)) {
                            url = model.getRingUrl();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }

        return url;
    }

    /**
     * The RingInfo travels in msg.obj, set by scheduleRingTimeout, and its ring id is reported to
     * the server as out of date.
     */
    private static boolean handleRingTimeout(Message msg) {
        if (msg.what == MSG_RING_TIMEOUT) {
            AudioSeatRingModel.RingInfo ringInfo = (AudioSeatRingModel.RingInfo) msg.obj;
            AudioSpeakRingTcp.notifySpeakRingOutOfDate(ringInfo.getRingId());
        }
        return false;
    }

    /**
     * A null context or a missing "data" array leaves the current list as it was.
     */
    private void onSpeakRingInfo(JSONObject context) {
        Logger.debug(TAG, "onGetSpeakRingInfo " + context);
        if (context == null) {
            return;
        }
        JSONArray data = context.optJSONArray("data");
        if (data == null) {
            return;
        }
        List<AudioSeatRingModel> parsed = JsonModel.parseArray(data, AudioSeatRingModel.class);
        // Clear and addAll run under one lock, so a reader never sees a half-replaced list.
        synchronized (this.speakRingModels) {
            this.speakRingModels.clear();
            this.speakRingModels.addAll(parsed);
        }
        refreshSpeakRings();
    }

    /**
     * Synchronized on the controller, so overlapping refreshes run one at a time. The seat update
     * runs later in the timer callback, but the expiry timer is armed at once from the current
     * list.
     */
    private synchronized void refreshSpeakRings() {
        // Apply the ring urls to the seat views after a one second delay
        io.reactivex.Observable.timer(1L, TimeUnit.SECONDS)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Without a mode layout this tick does nothing, and the seats wait for the
                        // next ring push.
                        if (isModeLayoutReady(AudioSpeakRingController.this)) {
                            for (BaseSolneNiaSeatView seat : modeLayout.getSeatViews()) {
                                seat.setSpeakRingUrl(getSpeakRingUrl(AudioSpeakRingController.this, seat.getUserModel()));
                            }
                            // Only the linking-user layout has the extra accompany boss and party
                            // boss views, and they are updated only when isPartyMode or
                            // isZalreBexMode is true.
                            if (modeLayout instanceof SolneNiaRoomLinkingUserLayout) {
                                SolneNiaDataManager adm = SolneNiaDataManager.INSTANCE;
                                if (adm.isPartyMode() || adm.isZalreBexMode()) {
                                    SolneNiaRoomLinkingUserLayout userLayout = (SolneNiaRoomLinkingUserLayout) modeLayout;
                                    SolneNiaAccompanyBossView accompanyBossView = userLayout.getAccompanyBossView();
                                    if (accompanyBossView != null) {
                                        SolneNiaLinkListUserModel ringUser = accompanyBossView.getAccompanyBossModel();
                                        accompanyBossView.setSpeakRingUrl(getSpeakRingUrl(AudioSpeakRingController.this, ringUser));
                                    }

                                    SolneNiaPartyBossView partyBossView = userLayout.getPartyBossView();
                                    if (partyBossView != null) {
                                        // The party boss user is taken from SolneNiaDataManager,
                                        // while the accompany boss user is read from its own view.
                                        SolneNiaLinkListUserModel ringUser = adm.getPartyBossLinkUserModel();
                                        partyBossView.setSpeakRingUrl(getSpeakRingUrl(AudioSpeakRingController.this, ringUser));
                                    }
                                }
                            }
                        }
                    }
                });
        scheduleRingTimeout(this.speakRingModels);
    }

    public static boolean isModeLayoutReady(AudioSpeakRingController inst) {
        return inst.findModeLayout();
    }

    public static String getSpeakRingUrl(AudioSpeakRingController inst, SolneNiaLinkListUserModel user) {
        return inst.findRingUrl(user);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        this.handler.disable();
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    /**
     * Leaving the room sends a request for the seat ring data.
     */
    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        AudioSpeakRingTcp.fetchSeatSpeakRing();
    }

    /**
     * Only cid 3 carries the ring list; other cids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42289AudioSpeakRingEvent event) {
        switch (event.cid) {
            case 3:
                onSpeakRingInfo(event.optData());
                break;
        }
    }
}
