/*
 * Reacts to room push events while its view exists, registering on the event bus in onViewCreated
 * and unregistering in onDetach. A SID42379Event with cid 32769 and success data becomes a
 * BlessMsgModel inside a plugin config for GamePluginService. A SID41382Event with cid 102 whose
 * first list entry has status 3 becomes a GiftInfo for the bless candies effect, handed to
 * LivePlayerService. An IdListEvent sends its name back over TCP as an item id when the current
 * user is listed, or, for an empty list, when the seat view is muted.
 */
package app.bless;

import android.view.View;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41382Event;
import com.netease.cc.common.tcp.event.SID42379Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.services.global.model.BlessMsgModel;
import com.netease.cc.services.global.model.GamePluginConfigModel;
import com.netease.cc.utils.JsonModel;

import app.component.ServiceRegistry;
import app.event4.IdListEvent;
import app.roomcontroller.ControllerRegistry;
import app.room.di.ViewRoomController;
import app.services.GamePluginService;
import app.services.LivePlayerService;
import app.ui.common.AppContext2;
import telmevia.SolneNiaView;
import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FragmentScope
public class BlessMsgController extends ViewRoomController {

    private static final String TAG = "BlessMsgController";

    @Inject
    public BlessMsgController(ControllerRegistry registry) {
        super(registry);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Pairs with the unregister in onDetach; EventBus keeps registered subscribers referenced,
        // so without the unregister a detached controller would still receive events.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID42379Event event) {
        // Runs on the main thread; any cid other than 32769 is ignored.
        if (event.cid == 32769) {
            Logger.info(TAG, "42379_8001 = %s", event);
            if (event.optSuccData() != null) {
                BlessMsgModel blessMsgModel = JsonModel.parseObject(event.optSuccData(), BlessMsgModel.class);
                GamePluginConfigModel pluginConfigModel = new GamePluginConfigModel();
                pluginConfigModel.type = 1;
                pluginConfigModel.blessMsgModel = blessMsgModel;
                pluginConfigModel.showTime = 3;
                GamePluginService pluginService = ServiceRegistry.getService(GamePluginService.class);
                // Without a registered plugin service the parsed message is dropped without any
                // log.
                if (pluginService == null) {
                    return;
                }
                pluginService.applyPluginConfig(pluginConfigModel);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41382Event event) {
        // Only cid 102 is handled, and each guard below returns silently, e.g. a list of length 0,
        // or a missing broadcast field, which optInt reads as 0.
        if (event.cid == 102) {
            JSONObject data = event.optSuccData();
            Logger.info(TAG, "41382_CID_RED_BAO_RAIN = %s", event);
            if (data == null) {
                return;
            }
            if (data.optInt("broadcast") == 0) {
                return;
            }
            JSONArray listArray = data.optJSONArray("list");
            if (listArray == null) {
                return;
            }
            if (listArray.length() <= 0) {
                return;
            }
            // Only the first entry of the list is used; later entries are ignored.
            JSONObject listJson = listArray.optJSONObject(0);
            if (listJson == null) {
                return;
            }
            int status = listJson.optInt("status");
            String itemId = listJson.optString("itemid");//祝福红包id
            JSONObject rbParamJson = listJson.optJSONObject("rb_params");
            // Fields are read before this check but used only when status is 3, and nothing is
            // played when rb_params is absent.
            if (status != 3) {
                return;
            }
            if (rbParamJson != null) {
                JSONArray uids = rbParamJson.optJSONArray("trigger_uids");
                List<Integer> list = new ArrayList<>();
                // A missing trigger_uids array gives an empty list; entries that are not numbers
                // become 0 through optInt.
                if (uids != null) {
                    for (int i = 0; i < uids.length(); i++) {
                        list.add(uids.optInt(i));
                    }
                }
                String mp4 = rbParamJson.optString("mp4");
                LivePlayerService playerService = ServiceRegistry.getService(LivePlayerService.class);
                if (playerService == null) {
                    Logger.warn(TAG, "showWeddingEffect but service is null!");
                    return;
                }
                GiftInfo info = new GiftInfo(mp4, 0);
                // Along with the mp4, these fields carry the effect type, the bless flag, the
                // triggering uids and the item id to the player service.
                info.type = GameSvgaPlayQueue.Signal.Type.BLESS_CANDIES_EFFECT;
                info.setBlessRedBao(true);
                info.addTriggerUids(list);
                info.blessHotBaoId = itemId;
                playerService.onPlayerError(info);
            }

        }
    }

    /**
     * Wraps the item id in a pooled JsonData and sends it through the TCPClient singleton with
     * 41381 and 104 as its ids; if the put throws, the error is logged and nothing is sent.
     */
    private void sendItemId(String itemid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("itemid", itemid);
            TCPClient.getInstance(AppContext2.getApplication()).send(41381, 104, 41381, 104, jsonData, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IdListEvent event) {
        SolneNiaView liveSeatView = ServiceRegistry.getService(SolneNiaView.class);
        List<Integer> ids = event.ids;
        // A non-empty list limits the send to listed users: with ids [5, 7], uid 7 sends and uid 9
        // does not. An empty list sends only when the seat view exists and reports muted.
        if (ids.size() > 0) {
            if (ids.contains(UserDataManager.getUid())) {
                sendItemId(event.name);
            }
        } else {
            if (liveSeatView != null && liveSeatView.isMuted()) {
                sendItemId(event.name);
            }
        }
    }
}
