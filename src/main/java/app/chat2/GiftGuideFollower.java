package app.chat2;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.tcp.event.RoomSendGiftSucceedEvent;

import event.ViewFlagEvent;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with the event bus on construction, so release() must be called to unregister. After a
 * gift succeeds, the next ViewFlagEvent with a false flag calls onFollow, but only when the config
 * value is 1.
 */
public class GiftGuideFollower {

    public interface FollowCallback {
        void onFollow();
    }

    private volatile boolean sentGift = false;
    private FollowCallback callback;

    public GiftGuideFollower(FollowCallback cb) {
        EventBusRegisterUtil.register(this);
        callback = cb;
    }

    public void release() {
        EventBusRegisterUtil.unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ViewFlagEvent event) {
        if (event == null) {
            return;
        }
        if (!event.flag) {
            if (!sentGift) {
                return;
            }
            sentGift = false;
            boolean enableFollow = OnlineAppConfig.getIntValue(
                    "enable_send_gift_guide_follow",
                    0) == 1;
            if (!enableFollow) {
                return;
            }
            if (callback != null) {
                callback.onFollow();
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(RoomSendGiftSucceedEvent event) {
        if (event == null) {
            return;
        }
        // This flag is written on a background thread and read on the main thread. It is reset
        // by the next false flag, so each gift can trigger the callback at most once.
        sentGift = true;
    }
}
