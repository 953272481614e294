/*
 * Keeps the room entrance icon in step with a room property. createModel sets resIcon from
 * SytaVexRoomStatus.needPassword. onEvent updates resIcon from SID513Event messages with cid 49164
 * or 2, reading the props value under key "262146" and posting RoomAppDataRcvEvent type 3 so the
 * entrance is redrawn. Each path that sets a drawable also sets urlIcon to "".
 */
package app.selradex.webentrance;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.common.tcp.event.SID513Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.features.GameGalteDexFeature;

import app.component.ServiceRegistry;
import sytavex.SytaVexRoomStatus;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SytaVexRoomWebEntranceController extends GameGalteDexFeature {

    @Inject
    public SytaVexRoomWebEntranceController() {
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void createModel(RoomAppModel updatedModel) {
        // super runs first so that entranceModel exists before its icon fields are changed here.
        super.createModel(updatedModel);
        SytaVexRoomStatus sytaVexRoomStatus = ServiceRegistry.getService(SytaVexRoomStatus.class);
        // Without the SytaVexRoomStatus service, resIcon keeps whatever super set.
        if (sytaVexRoomStatus != null) {
            entranceModel.resIcon = sytaVexRoomStatus.needPassword() ? R.drawable.icon_team_audio_room_lock : R.drawable.icon_team_audio_room_unlock;
        }
        entranceModel.urlIcon = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Runs on the main thread. The change reaches views only through the posted event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID513Event event) {
        // Failed events are dropped before cid is examined.
        if (!event.isSuccessful()) {
            return;
        }
        if (event.cid == 49164) {
            Logger.info("SytaVexRoomWebEntranceController", "SID513Event:" + event.optData());
            JSONObject jsonData = event.optSuccData();
            int optCid = jsonData.optInt("cid");
            // Only messages for the channel currently held by ChannelDataController are applied;
            // others are ignored.
            if (optCid != ChannelDataController.getInstance().getChannelId()) {
                return;
            }
            JSONObject propsObj = jsonData.optJSONObject("props");
            if (propsObj != null) {
                // optInt yields 0 when the key is missing or not numeric, so a props object
                // without it selects the unlock drawable. Only the value 1 selects the lock
                // drawable.
                int lockStatus = propsObj.optInt("262146");
                entranceModel.urlIcon = "";
                if (lockStatus == 1) {
                    entranceModel.resIcon = R.drawable.icon_team_audio_room_lock;
                } else {
                    entranceModel.resIcon = R.drawable.icon_team_audio_room_unlock;
                }
                // Posted only when props was present. A message without props leaves the model and
                // views unchanged.
                RoomAppDataRcvEvent.post(3, entranceModel);
            }

        } else if (event.cid == 2) {
            // This branch reads the raw payload directly and applies it without the channel id
            // check used for cid 49164.
            JsonData mJsonData = event.mData;
            if (mJsonData != null && mJsonData.mJsonData != null) {
                JSONObject propsObj = mJsonData.mJsonData.optJSONObject("props");
                if (propsObj != null) {
                    int lockStatus = propsObj.optInt("262146");
                    if (lockStatus == 1) {
                        entranceModel.resIcon = R.drawable.icon_team_audio_room_lock;
                    } else {
                        entranceModel.resIcon = R.drawable.icon_team_audio_room_unlock;
                    }
                    entranceModel.urlIcon = "";
                    RoomAppDataRcvEvent.post(3, entranceModel);
                }
            }
        }
    }

}
