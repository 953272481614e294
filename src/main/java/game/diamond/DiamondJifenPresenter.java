/*
 * Room controller that queries the server over TCP for the logged-in user's jifen value and caches
 * the reply in jifenNum. requestJifen sends the user's uid with GameDiamondSid's sid and query
 * command, and it runs each time the room is left. The reply arrives on a background thread as
 * SID41542Event; only a successful reply for the current uid updates jifenNum and posts a
 * GameRoomEvent. Logout resets the value to 0. EventBus registration is tied to onRegister and
 * onDestroy, so replies are handled only between those two calls.
 */
package game.diamond;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41542Event;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.dagger.scope.FragmentScope;

import app.room.di.RxRoomController;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import user.session.UserDataManager;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.log4.Logger2;

import app.roomcontroller.ControllerRegistry;

@FragmentScope
public class DiamondJifenPresenter extends RxRoomController {

    /**
     * Last value received for the current user; it is 0 until a reply is handled and again after
     * logout.
     */
    private int jifenNum;

    @Inject
    public DiamondJifenPresenter(ControllerRegistry registry) {
        super(registry);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    public void requestJifen() {
        // Without a TCP login no query is sent, and jifenNum keeps its current value.
        if (!UserConfig.isTcpLogin()) {
            return;
        }
        String uid = UserDataManager.getUidStr();
        // An empty uid skips the request; otherwise the uid string goes out as an int via
        // StringUtils.toInt.
        if (StringUtils.isNotEmpty(uid)) {
            try {
                JsonData jsonData = JsonData.obtain();
                jsonData.mJsonData
                        .put("uid", StringUtils.toInt(uid));
                TCPClient.getInstance(AppContext2.getApplication())
                        .send(GameDiamondSid.SID_GAME_DIAMOND, GameDiamondSid.COMMAND_QUERY,
                                GameDiamondSid.SID_GAME_DIAMOND, GameDiamondSid.COMMAND_QUERY,
                                jsonData, false, false);
            } catch (JSONException e) {
                // A JSONException while filling the body is only logged, and no request goes out.
                Logger2.log("DiamondJifenPresenter", "getGameDiamondJifen error : " + e.getMessage(), false);
            }
        }
    }

    public int getJifenNum() {
        return jifenNum;
    }

    @Override
    public void onRoomLeave() {
        // Each room exit triggers a fresh query, so the value is refreshed after leaving.
        requestJifen();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41542Event event) {
        // Replies for other commands carried by this event type are ignored.
        if (event.cid != GameDiamondSid.COMMAND_QUERY) {
            return;
        }
        if (event != null && event.result == 0) {
            JSONObject jData = event.mData.mJsonData;
            if (jData != null) {
                JSONObject jsonObject = jData.optJSONObject("data");
                if (jsonObject != null) {
                    String uid = jsonObject.optString("uid");
                    String myUid = UserDataManager.getUidStr();
                    // The uid is compared as a string with UserDataManager.getUidStr(). A reply
                    // for another user, or one with no uid, leaves jifenNum unchanged.
                    if (!StringUtils.isEmpty(uid) && uid.equals(myUid)) { //处理自己的积分数据
                        // optInt yields 0 when "num" is missing or not numeric, so a reply without
                        // it resets the value to 0.
                        jifenNum = jsonObject.optInt("num");
                        // The event is posted after jifenNum is set, so listeners reading
                        // getJifenNum see the new value.
                        EventBus.getDefault().post(new GameRoomEvent(113));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        jifenNum = 0;
    }
}
