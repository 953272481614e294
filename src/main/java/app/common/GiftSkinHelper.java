/*
 * Holds the gift-skin settings parsed from JSON in a process-wide singleton. Until the first
 * non-null update, the lookup returns null and isGiftSkinOpen returns false.
 */
package app.common;

import com.netease.cc.activity.channel.common.model.GiftSkinInfoModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.utils.JsonModel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GiftSkinHelper {
    public static final String TAG = "GiftSkinHelper";

    private static GiftSkinHelper instance;

    /**
     * Replaced whole on each update and never cleared; a null JSON keeps the previous model.
     */
    private GiftSkinInfoModel giftSkinInfo;

    private GiftSkinHelper() {
    }

    public static synchronized GiftSkinHelper getInstance() {
        if (instance == null) {
            instance = new GiftSkinHelper();
        }
        return instance;
    }

    public GiftSkinInfoModel.GiftSkinInfo getGiftSkinInfo(int giftID) {
        return giftSkinInfo != null ? giftSkinInfo.getGiftSkinInfo(giftID) : null;
    }

    public boolean isGiftSkinOpen() {
        return giftSkinInfo != null && giftSkinInfo.isGiftSkinOpen();
    }

    public void updateFromJson(JSONObject json) {
        if (json != null) {
            Logger.log(TAG, json.toString());
            giftSkinInfo = JsonModel.parseObject(json, GiftSkinInfoModel.class);
            // The event is posted after the model is replaced, so subscribers that query this
            // helper see the new data.
            EventBus.getDefault().post(new GameRoomEvent(139));
        }
    }

}
