package app.audio;

import android.text.TextUtils;
import android.view.View;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.selradex.playtype.PlayTypeChecks;
import app.ui.common.StringUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class RoomTypeController extends RoomControllerBase {

    public static final String TAG = "RoomTypeController";

    /**
     * Stays -1000 until setRoomType is called. The SID512 handler only reads it and never updates
     * it.
     */
    private int roomType = -1000;

    @Inject
    public RoomTypeController(ControllerRegistry host) {
        super(host);
    }

    /**
     * Set the room type to be used by the controller.
     *
     * @param roomType the room type to be used by the controller.
     */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }


    /**
     * Called when the view for the controller has been created.
     *
     * @param root the root view of the controller.
     */
    @Override
    public void onViewCreated(View root) {
        super.onViewCreated(root);
        // Register the EventBus to receive room type changed events.
        EventBusRegisterUtil.register(this);
    }


    /**
     * Handle room type changed event.
     *
     * @param event the event containing the room type changed data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID512Event event) {
        // Any failure, such as a missing mData or mJsonData, is logged and swallowed, so nothing
        // propagates out of the subscriber.
        try {

            // Only successful cid 32780 messages are handled; everything else is ignored.
            if (!event.isSuccessful() || event.cid != 32780) {
                return;
            }

            JSONObject props = event.mData.mJsonData.optJSONObject("props");
            int mChannelId = ChannelDataController.getInstance().getChannelId();
            int channelId = event.mData.mJsonData.optInt("cid");

            // Acts only when props has a non-empty 20008 entry and the message's cid equals the
            // channel currently held by ChannelDataController.
            if (props != null && !TextUtils.isEmpty(props.optString("20008")) && mChannelId == channelId) {
                int messRoomType = StringUtils.toInt(props.optString("20009")); //类型
                Logger.infoFormat(TAG, "current room type: %s vs %s", messRoomType, roomType);

                // Update the channel data controller with the new room mode.
                ChannelDataController.getInstance().setRoomMode(messRoomType);

                // Compare the category of the previous room type with that of the new room type.
                boolean isSolneNia = PlayTypeChecks.isTypeSevenEightOrTen(roomType) != PlayTypeChecks.isTypeSevenEightOrTen(messRoomType);

                // True when exactly one of the old and new types passes isTypeSevenEightOrTen. The
                // room mode above is stored either way.
                if (isSolneNia) {
                    Logger.info(TAG, "current is audio hall, not match");
                    ReportUtil.reportRoomTypeMismatch(channelId, messRoomType + ":" + roomType);
                }
            }

        } catch (Exception e) {
            Logger.error("TAG_GAME_TYPE_CHANGE", "CID_512_32780 exception = " + e);
        }
    }

    /**
     * Called when the controller is detached from the view.
     */
    @Override
    public void onDetach() {
        // Unregister the EventBus.
        EventBusRegisterUtil.unregister(this);
    }
}
