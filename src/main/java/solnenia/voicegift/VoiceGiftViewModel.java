/*
 * Loads voice-gift data for the users in a send-gift snapshot and exposes it as observable lists.
 * On event type 127 it collects uids from the snapshot held by SolneNiaDataManager and sends a
 * 42551 cid 1 request through TCPClient; the cid 1 reply fills voiceGifts. Event types 128 and 129
 * then copy the boss's or the host's gift from voiceGifts into userGifts, so they find nothing
 * until a reply has arrived. EventBus registration lasts from construction until onCleared.
 */
package solnenia.voicegift;

import androidx.lifecycle.ViewModel;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.solnenia.SolneNiaVoiceGiftModel;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42551Event;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;
import app.state2.SolneNiaEvent;
import app.mvvm.DelegatingObservableList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音礼物相关业务逻辑处理
 */
public class VoiceGiftViewModel extends ViewModel {
    public static final String TAG = "SolneNiaVoiceGiftViewModel";

    // 语音礼物列表
    public DelegatingObservableList<SolneNiaVoiceGiftModel> voiceGifts = new DelegatingObservableList<>();
    // 用户语音礼物列表-老板等
    public DelegatingObservableList<SolneNiaVoiceGiftModel> userGifts = new DelegatingObservableList<>();

    /**
     * Linear search that returns the first non-null gift with this uid. A uid of zero or below, or
     * an empty list, gives null without searching.
     */
    private SolneNiaVoiceGiftModel findGiftByUid(int uid) {
        if (uid <= 0) {
            return null;
        }
        List<SolneNiaVoiceGiftModel> gifts = voiceGifts.getItems();
        if (gifts == null || gifts.size() == 0) {
            return null;
        }
        for (SolneNiaVoiceGiftModel gift : gifts) {
            if (gift != null && uid == gift.uid) {
                return gift;
            }
        }
        return null;

    }

    /**
     * Registration is per instance, so each ViewModel receives the events below until onCleared
     * unregisters it.
     */
    public VoiceGiftViewModel() {
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * 事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        switch (event.type) {
            case 127: {
                String sendGiftSnapshot = SolneNiaDataManager.INSTANCE.getSendGiftSnapshot();
                if (StringUtils.isEmpty(sendGiftSnapshot)) {
                    return;
                }
                try {
                    // org.json's optInt yields 0 for a missing key, so an absent host or boss
                    // fails the > 0 check and is skipped.
                    JSONObject data = new JSONObject(sendGiftSnapshot);
                    int host = data.optInt("host");
                    int boss = data.optInt("boss");
                    List<Integer> uids = new ArrayList<>();
                    JSONArray users = data.optJSONArray("users");
                    // uids collects positive user uids in array order, then host, then boss,
                    // without removing repeats. Example: users [{uid:5},{uid:0}], host 7 and boss
                    // 5 give [5, 7, 5].
                    for (int i = 0; users != null && i < users.length(); i++) {
                        JSONObject user = users.optJSONObject(i);
                        if (user != null) {
                            int uid = user.optInt("uid");
                            if (uid > 0) {
                                uids.add(uid);
                            }
                        }
                    }
                    if (host > 0) {
                        uids.add(host);
                    }
                    if (boss > 0) {
                        uids.add(boss);
                    }
                    Logger.info(TAG, "Send SID42551Protocol cid1");
                    JsonData data1 = JsonData.obtain();
                    data1.mJsonData.put("uids", new JSONArray(uids));
                    // The reply arrives as an SID42551Event with cid 1 and is handled by the
                    // background subscriber below.
                    TCPClient.getInstance().send(42551, 1, data1, false, false);
                } catch (JSONException e) {
                    Logger.error(TAG, "parse SendGiftSnapshot %s", e);
                }
            }
            break;
            // 强制刷新老板语音数据
            case 128: {
                Logger.info(TAG, "强制刷新老板用户语音数据");
                SolneNiaLinkListUserModel bossLinkUserModel = SolneNiaDataManager.INSTANCE.getPartyBossLinkUserModel();
                if (bossLinkUserModel == null) {
                    return;
                }
                // When there is no match, the early return leaves userGifts with its previous
                // contents; otherwise userGifts is replaced by this one gift.
                SolneNiaVoiceGiftModel gift = findGiftByUid(StringUtils.toInt(bossLinkUserModel.uid));
                if (gift == null) {
                    return;
                }
                userGifts.clear();
                userGifts.add(gift);
                userGifts.postItems();
            }
            break;
            case 129: {
                Logger.info(TAG, "强制刷新主持用户语音数据");

                // getHostUid goes straight to findGiftByUid, whose uid <= 0 check turns a missing
                // host into an early return.
                SolneNiaVoiceGiftModel gift = findGiftByUid(SolneNiaDataManager.INSTANCE.getHostUid());
                if (gift == null) {
                    return;
                }
                userGifts.clear();
                userGifts.add(gift);
                userGifts.postItems();
            }
            break;
        }
    }

    /**
     * 处理语音礼物列表
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42551Event event) {
        // Runs on a background thread, while event types 128 and 129 read voiceGifts on the main
        // thread through findGiftByUid.
        if (event.cid != 1) {
            return;
        }
        Logger.infoFormat(TAG, "Send SID42551Protocol cid1 %s", event);
        // Failed replies, and replies without data or a voice_gifts array, return early and leave
        // voiceGifts unchanged.
        if (!event.isSuccessful() || event.optSuccData() == null) {
            return;
        }
        JSONArray array = event.optSuccData().optJSONArray("voice_gifts");
        if (array == null) {
            return;
        }
        List<SolneNiaVoiceGiftModel> objects = JsonModel.parseArray(array, SolneNiaVoiceGiftModel.class);
        // A valid reply replaces the whole list rather than merging into it; userGifts is not
        // touched here.
        voiceGifts.clear();
        voiceGifts.addAll(objects);
        voiceGifts.postItems();
    }

}
