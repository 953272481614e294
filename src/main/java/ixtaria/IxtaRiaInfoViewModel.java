/*
 * Keeps the accompany page's anchor and skill info, its login state and the anchor's follow state
 * in live data for the screen to observe. requestAnchorSkill remembers the anchor uid and sends
 * the TCP request. The reply comes back as an EventBus event on a background thread and ends
 * either in anchorSkillInfo or in errorEvent. Login, logout and follow events are handled on the
 * main thread. The view model registers on the bus when constructed and unregisters in onCleared.
 */
package ixtaria;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.FollowBtnEvent;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.utils.JsonModel;

import app.tcp.request.AccompanyTcp;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Anchor and skill data of the accompany info page: requested on service 41927 cid 12, with the
 * login state and the follow state of the anchor beside it.
 */
public class IxtaRiaInfoViewModel extends ViewModel {
    private static final String TAG = "IxtaRiaInfoViewModel";

    private final MutableLiveData<IxtaRiaAnchorSkillInfo> anchorSkillInfo = new MutableLiveData<>();
    private final MutableLiveData<Object> errorEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> redDotLive = new MutableLiveData<>();
    /**
     * Set by requestAnchorSkill and read on each follow event; it stays 0 until the first request.
     */
    private int anchorUid;

    public IxtaRiaInfoViewModel() {
        EventBusRegisterUtil.register(this);
    }

    public void requestAnchorSkill(int anchorUid, int skillUid) {
        this.anchorUid = anchorUid;
        AccompanyTcp.fetchUserAccompanyInfoWithSkill(anchorUid, skillUid);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41927Event event) {
        // Replies to other commands of the same service are left to other subscribers.
        if (event.cid != 12) {
            return;
        }
        // Missing payload or a missing "data" object gives null here, which falls through to the
        // error branch below.
        JSONObject data = event.mData != null && event.mData.mJsonData != null
                ? event.mData.mJsonData.optJSONObject("data") : null;
        // optInt returns 0 for a missing "code", so a reply without a code is parsed as a success.
        IxtaRiaAnchorSkillInfo info = data != null && data.optInt("code") == 0
                ? JsonModel.parseObject(data, IxtaRiaAnchorSkillInfo.class) : null;
        if (info == null || info.anchorInfo == null) {
            Logger.warn(TAG, "anchor skill info failed: %s", event.mData);
            // The error carries no payload; a new Object is posted each time, and postValue is
            // needed because this runs on a background thread.
            errorEvent.postValue(new Object());
            return;
        }
        // The order count comes at the top level but is shown from the anchor.
        info.anchorInfo.orderCnt = info.orderCnt;
        anchorSkillInfo.postValue(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // setValue is allowed because the subscriber runs on the main thread.
        loginState.setValue(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        loginState.setValue(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowBtnEvent event) {
        // The event's contents are not read; the follow state is looked up afresh for the uid of
        // the last request.
        redDotLive.setValue(FollowConfig.hasFollow(anchorUid));
    }

    public MutableLiveData<IxtaRiaAnchorSkillInfo> getAnchorSkillInfo() {
        return anchorSkillInfo;
    }

    public MutableLiveData<Object> getErrorEvent() {
        return errorEvent;
    }

    public MutableLiveData<Boolean> getLoginState() {
        return loginState;
    }

    public MutableLiveData<Boolean> getRedDotLive() {
        return redDotLive;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without this the bus would keep delivering events to the cleared view model.
        EventBusRegisterUtil.unregister(this);
    }
}
