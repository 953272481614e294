/*
 * Turns voice-gift broadcast events from the event bus into GiftInfo values that observers read
 * through a LiveData. The view model stays subscribed to the bus for its whole lifetime. Each
 * matching event's success payload is parsed into an effect model on a background thread. Its
 * effect URL, sender and sale ids are then copied into a new GiftInfo and posted to the LiveData.
 */
package gift2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.activity.channel.common.model.VoiceGift3DEffectModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42462VoiceGiftEvent;
import com.netease.cc.utils.JsonModel;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 口令礼物3D特效数据接收
 */
public class VoiceGiftViewModel extends ViewModel {
    public static final String TAG = "VoiceGift3DEffectViewModel";
    /**
     * 礼物模型
     */
    private MutableLiveData<GiftInfo> giftInfo = new MutableLiveData<>();

    public VoiceGiftViewModel() {
        // Registration starts in the constructor and ends in onCleared, so events stop arriving
        // once the view model is cleared.
        EventBusRegisterUtil.register(this);
    }

    public MutableLiveData<GiftInfo> getGiftInfo() {
        return giftInfo;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42462VoiceGiftEvent event) {
        // Only events whose cid equals 102 are handled; all others are dropped.
        if (event.cid == 102) {
            Logger.logFormat(TAG, "口令礼物特效广播 SID42462VoiceGiftEvent: %", event);
            JSONObject jsonData = event.optSuccData();
            if (jsonData != null) {
                VoiceGift3DEffectModel model = JsonModel.parseObject(jsonData, VoiceGift3DEffectModel.class);
                if (model != null) {
                    GiftInfo giftInfoModel = new GiftInfo(model.effectUrl, 1);
                    giftInfoModel.fromId = model.fromUid;
                    giftInfoModel.saleId = model.saleId;
                    giftInfoModel.voiceGift3DEffectModel = model;
                    // postValue is needed because this subscriber runs on a background thread,
                    // where setValue is not allowed.
                    giftInfo.postValue(giftInfoModel);
                }
            }
        }
    }
}
