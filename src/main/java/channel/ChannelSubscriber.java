package channel;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.EventObject;
import com.netease.cc.common.tcp.event.SID60Event;
import com.netease.cc.common.tcp.event.SID6144Event;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main page's subscription to the room (sid 60) and account (sid 6144) service replies. It is
 * on the bus while the page that registered it lives, and leaves when that page is destroyed.
 * Nothing in the tree tells what the page does with these replies, so they are only logged.
 */
public final class ChannelSubscriber implements DefaultLifecycleObserver {

    public static final ChannelSubscriber INSTANCE = new ChannelSubscriber();

    private static final String TAG = "ChannelSubscriber";

    private LifecycleOwner owner;

    private ChannelSubscriber() {
    }

    /**
     * A later page replaces the earlier one, so a recreated main page keeps the subscription.
     */
    public void register(@NonNull LifecycleOwner page) {
        if (owner != null && owner != page) {
            owner.getLifecycle().removeObserver(this);
        }
        owner = page;
        page.getLifecycle().addObserver(this);
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner page) {
        page.getLifecycle().removeObserver(this);
        if (owner == page) {
            owner = null;
            EventBusRegisterUtil.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID60Event event) {
        log(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID6144Event event) {
        log(event);
    }

    private static void log(EventObject event) {
        Logger.i(TAG, "reply sid %d cid %d result %d", event.sid, event.cid, event.result);
    }
}
