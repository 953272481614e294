/*
 * Filters gift banner and event-message payloads and hands the ones that pass to a BannerListener.
 * The constructor registers the instance on the EventBus, and unregister detaches it. Both onEvent
 * handlers run on a background thread and return after at most a debug log. handleBannerResponse
 * reads the "banner" object and drops restricted, flagged or wrong-game-type banners.
 * handleNewEventMsg parses the event JSON and checks gift limits, then room, channel and game
 * type, then the config position picked for the screen orientation and several exclusions before
 * calling the listener.
 */
package app.gift.banner;

import app.component.ServiceRegistry;
import app.gift5.GiftLimitManager;
import app.state3.RoomState;
import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.activity.channel.entertain.model.EntGiftNotifyBannerModel;
import com.netease.cc.activity.channel.plugin.eventmsg.neweventmsg.NewEventMsgObj;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41146Event;
import com.netease.cc.common.tcp.event.SID41298Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class GiftBannerController {
    private static final String TAG = "CID_ENT_GIFT_BANNER_BC_NEW";
    private IControllerMgrHost controllerMgr;
    private BannerListener listener;

    /**
     * Callback for results that pass every filter; when the listener field is null, results are
     * simply dropped.
     */
    public interface BannerListener {
        void onBanner(EntGiftNotifyBannerModel model);

        void onEventMsg(EventMsgObj eventMsgObj);
    }

    /**
     * Registration happens inside the constructor, so events can reach this instance as soon as it
     * is built; the owner must call unregister to end delivery.
     */
    public GiftBannerController(BannerListener bannerListener, IControllerMgrHost controllerMgrHost) {
        this.listener = bannerListener;
        this.controllerMgr = controllerMgrHost;
        EventBusRegisterUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41146Event event) {
        try {
            // Only cid 5 is logged; every other cid also returns, and any exception is logged as a
            // warning under TAG.
            if (event.cid == 5) {
                Logger.debug("BannerTemporaryShield", "临时屏蔽 41146/5 系统消息");
                return;
            }
            return;
        } catch (Exception e) {
            Logger.warn(TAG, e);
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41298Event event) {
        try {
            // 0x3e9 is cid 1001, the value the debug message names; other cids return without
            // work.
            if (event.cid == 0x3e9) {
                Logger.debug("BannerTemporaryShield", "临时屏蔽 41298/1001 礼物横幅");
                return;
            }
            return;
        } catch (Exception e) {
            Logger.warn(TAG, e);
            return;
        }
    }

    /**
     * Call this when the owner is torn down so the bus stops delivering events to this instance.
     */
    public void unregister() {
        EventBusRegisterUtil.unregister(this);
    }

    private void handleBannerResponse(SID41298Event event) {
        Logger.debug(TAG, event.toString());
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.hasController(this.controllerMgr);
        }
        JSONObject succData = event.optSuccData();
        // A response without success data, or one lacking the "banner" key, is dropped without a
        // log.
        if (succData == null) {
            return;
        }
        JSONObject bannerJson = succData.optJSONObject("banner");
        if (bannerJson == null) {
            return;
        }
        final EntGiftNotifyBannerModel entGiftNotifyBannerModel = JsonModel.parseObject(bannerJson, EntGiftNotifyBannerModel.class);
        // The banner's saleid is checked against the gift limit list before anything else about
        // it.
        if (GiftLimitManager.getInstance().isGiftRestricted(entGiftNotifyBannerModel.saleid)) {
            return;
        }
        // An is_filter value of 1 suppresses the banner.
        if (entGiftNotifyBannerModel.is_filter == 1) {
            return;
        }
        // A null gametypes list means no game-type restriction; otherwise the current live game
        // type must be listed, so a list of [1, 2] with live type 3 drops the banner.
        if (entGiftNotifyBannerModel.gametypes != null &&
                !entGiftNotifyBannerModel.gametypes.contains(ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType())) {
            return;
        }

        if (this.listener != null) {
            this.listener.onBanner(entGiftNotifyBannerModel);
        }
    }

    private void handleNewEventMsg(SID41146Event event) {
        NewEventMsgObj eventMsgParsed = NewEventMsgObj.parse(event.mData.mJsonData);
        if (eventMsgParsed == null) {
            Logger.warn(TAG, "handleNewEventMsg eventMsgObj is null");
            return;
        }
        // The message is dropped when its saleId is restricted or when isAllowedKey returns true
        // for its playId.
        if (GiftLimitManager.getInstance().isGiftRestricted(eventMsgParsed.saleId) ||
                GiftLimitManager.getInstance().isAllowedKey(eventMsgParsed.playId)) {
            return;
        }
        final NewEventMsgObj eventMsgObj = eventMsgParsed;
        int roomId = ChannelDataController.getInstance().getRoomId();
        int subChannelID = ChannelDataController.getInstance().getChannelId();

        int gameType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
        // needHandleEventMsg compares the message with the current sub-channel id, room id and
        // live game type.
        boolean isNeedDothing =
                eventMsgObj.needHandleEventMsg(subChannelID, roomId, gameType);
        if (!isNeedDothing) {
            Logger.info(TAG, "handleNewEventMsgEvent not do ....");
            return;
        }

        Logger.info(TAG, "handleNewEventMsgEvent do ....");
        // Orientation is read from the host activity, because the message config picks its
        // position per orientation.
        final boolean isPortrait =
                DeviceInfo.isPortraitOrientation2(controllerMgr.getActivity());
        if (eventMsgObj.mConfig == null) {
            Logger.debug("TAG_EVENT_MSG", "addEventMsg   消息为空或配置为空，则不添加活动消息");
            return;
        }
        int configPos = eventMsgObj.mConfig.pick(isPortrait);
        // only messages configured for position 3 are forwarded
        if (configPos == 3) {
            // The three sz_ message names are never forwarded.
            if (isSzMessageName(eventMsgObj.msg_name)) {
                return;
            }
            JSONObject additionJson = eventMsgObj.additional;
            // optInt yields 0 when banner_category is absent, so only an explicit category of 1 is
            // dropped.
            if (additionJson != null && additionJson.optInt("banner_category") == 1) {
                return;
            }

            // Messages that arrive while the user is not in a room are discarded.
            if (!RoomState.getInstance().isInRoom()) {
                Logger.debug("TAG_EVENT_MSG", "addEventMsg   没停留在房间，则不添加活动消息");
                return;
            }

            if (eventMsgObj.isEntranceBannerEvent()) {
                return;
            }

            if (this.listener != null) {
                listener.onEventMsg(eventMsgObj);
            }
        }
    }

    /**
     * Exact, case-sensitive match; a null name returns false because equals is called on the
     * literals.
     */
    private static boolean isSzMessageName(String str) {
        return "sz_current_new".equals(str) || "sz_other".equals(str) || "sz_other_new".equals(str);
    }
}
