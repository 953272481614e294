/*
 * Keeps the latest gift-sending limit data in a LiveData held by a lazily built singleton.
 * requestLimitData sends a TCP request. A background SID41888Event with cid 2 is parsed from JSON
 * and posted to the main thread, and a login or logout clears the value. The instance registers on
 * the event bus when it is built.
 */
package gift.limit;

import androidx.lifecycle.MutableLiveData;

import com.netease.cc.common.tcp.event.SID41888Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.gift.consumesetting.UserSendGiftLimitData;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.utils.JsonModel;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 道具、礼物次数限制管理
 */
public class GiftLimitManager {
    private final MutableLiveData<UserSendGiftLimitData> limitData;
    public volatile static GiftLimitManager instance = null;

    private GiftLimitManager(){
        limitData = new MutableLiveData<>();
        EventBusRegisterUtil.register(this);
    }

    public static GiftLimitManager getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (instance == null) {
            synchronized (GiftLimitManager.class) {
                if (instance == null) {
                    instance = new GiftLimitManager();
                }
            }
        }
        return instance;
    }

    private void setLimitData(UserSendGiftLimitData data){
        // setValue must run on the main thread, which is why the background handler posts here.
        limitData.setValue(data);
    }

    public void requestLimitData(){
        GiftTcpManager.requestGiftRankList();
    }

    public UserSendGiftLimitData getLimitData(){
        // Returns null before any data arrives and after a login or logout.
        return limitData.getValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        limitData.setValue(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        limitData.setValue(null);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41888Event event) {
        if (event.cid == 2) {
            UserSendGiftLimitData data = JsonModel.parseObject(event.optData(), UserSendGiftLimitData.class);
            // Unparseable payloads are dropped, so the previous value is kept.
            if(data == null){
                return;
            }
            ThreadUtil.runOnUiThread(() -> setLimitData(data));
        }
    }


}
