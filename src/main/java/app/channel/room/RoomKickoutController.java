/*
 * Reacts to server notices that take the user out of the room. A kick (SID6144 cid 30) and a login
 * from another terminal (SID512 cid 0x18) both save the current room and channel ids in
 * ChannelConfig, close the room activity and float window, and then send a local kickout
 * broadcast. A dispatch (SID6144 cid 31) instead enters the room named in the payload. Handlers
 * run on the main thread and are registered from onViewCreated until onDetach.
 */
package app.channel.room;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.room.di.ViewRoomController;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.AppContext2;
import app.room.exit.RoomExitManager;

import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.common.config.ChannelConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class RoomKickoutController extends ViewRoomController {

    @Inject
    public RoomKickoutController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Reads the current ids from ChannelDataController before the exit below, so the room being
     * left is what gets stored.
     */
    private void saveLastKickoutChannel() {
        ChannelConfig.setLastKillOutChannelRoomId(ChannelDataController.getInstance().getRoomId());
        ChannelConfig.setLastKillOutChannelId(ChannelDataController.getInstance().getChannelId());
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        EventBusRegisterUtil.register(this);//观察者注册
    }

    /**
     * 被踢出房间及房间内调度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID6144Event event) {
        switch (event.cid) {
            case 0x1e://30
                //被踢
                int type = event.mData.mJsonData.optInt("type");
                Logger.info("TAG_ENTER_EXIT_ROOM", "be kickout room, type " + type);
                //记录被踢房间id
                saveLastKickoutChannel();

                // The room is closed for every kick type, but the broadcast goes out only for
                // types 1 and 2. For example, type 0 closes the room with no broadcast.
                RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();

                if (type == 1 || type == 2) {
                    Intent intent = new Intent("com.netease.cc.kickout-channel");
                    // The extras carry a by-user flag and the kick type; the other-terminal
                    // handler sends the same action without extras.
                    intent.putExtra("IS_KEY_OUT_BY_USER", true);
                    intent.putExtra("TYPE_KICKOUT_TYPE", type);
                    LocalBroadcastManager.getInstance(AppContext2.getApplication()).sendBroadcast(intent);
                }
                break;
            case 0x1f: //调度
                JSONObject data = event.mData.mJsonData;
                // Missing ids read as 0 and are passed to the builder unchanged.
                int roomId = data.optInt("room_id");
                int channelId = data.optInt("to_cid");
                Logger.info("TAG_ENTER_EXIT_ROOM", "被调度. roomId:" + roomId + ", channelId:" + channelId);

                // A dispatch saves no kickout ids and does not close the room first; the builder
                // enters the target room from the host activity.
                new EnterRoomBuilder(getHostActivity())
                        .setRoomIds(roomId, channelId)
                        .setJoinType("mob-房间内调度")
                        .enter();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusRegisterUtil.unregister(this);
    }

    //其它终端踢出房间
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID512Event event) {
        // Other SID512 cids are ignored.
        if (event.cid == 0x18) {
            Logger.info("TAG_ENTER_EXIT_ROOM", "kickout room by other terminal");
            //记录被踢房间id
            saveLastKickoutChannel();

            RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();

            // Receivers get the same action as a kick, but with no by-user flag or type.
            Intent intent = new Intent("com.netease.cc.kickout-channel");
            LocalBroadcastManager.getInstance(AppContext2.getApplication()).sendBroadcast(intent);
        }
    }
}
