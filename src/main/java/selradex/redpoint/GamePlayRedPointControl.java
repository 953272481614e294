/*
 * Tracks red-dot counts for each room play and pushes them to the item grid, the out-of-room chat
 * entry and the flicker entrance. Data arrives as SID 42198 events. List replies (cid 1 or 2)
 * rebuild modelsById from the server's active_list plus the local models, while single pushes (cid
 * 3) add to one model's count. Both kinds set currentModel and notify all three consumers. Local
 * models come from setRedPointModels, filtered by the ids and links from a reply's
 * local_active_list. Registering hooks the controller into SelraDexManager and the event bus, and
 * onDestroy undoes both.
 */
package selradex.redpoint;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.common.tcp.event.SID42198Event;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.roomplay.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.roomplay.redpoint.model.GamePlayRedPointModel;
import com.netease.cc.utils.JsonModel;

import app.constants.RoomGameConstants;
import app.room.di.RxRoomController;

import app.roomcontroller.ControllerRegistry;

import app.services.GamePluginService;

import app.component.ServiceRegistry;

import app.notify2.OutsideChatFragment;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.util6.CollectionUtils;

import selradex.inject.GalteDexItemController;

import selradex.moreentrance.MoreEntranceController;

import dagger.Lazy;

import user.session.UserDataManager;

import viewmodel.selradex.RoomAppViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FragmentScope
public class GamePlayRedPointControl extends RxRoomController {

    private static final String TAG = "GamePlayRedPointControl";
    private final int requiredConfigCount = 2;
    /**
     * Source names reported through postReadyCheck; the code here only ever adds to it, so it
     * lasts for the controller's lifetime.
     */
    private HashSet<String> readyConfigIds = new HashSet();
    /**
     * Model that drives the flicker entrance. It is the first model of the latest list, the first
     * local model, or the latest single push.
     */
    private GamePlayRedPointModel currentModel;
    /**
     * Rebuilt by setRedPointModels and appended to every list reply, so local dots survive a
     * server refresh until removeLocalModel drops them.
     */
    private final List<GamePlayRedPointModel> localModels = new ArrayList<>();
    /**
     * Keyed by resolved activeId and read by hasRedPoint and getRedNumText. It is cleared only by
     * a list reply; setRedPointModels and single pushes add to it.
     */
    private final Map<String, GamePlayRedPointModel> modelsById = new HashMap<>();
    /**
     * Replaced, together with localLinks, whenever a list reply carries local_active_list.
     */
    private final Set<String> localActiveIds = new HashSet<>();
    private final Set<String> localLinks = new HashSet<>();
    /**
     * Play ids whose entrance has been shown, kept for the whole process.
     */
    private static final Set<String> shownPlayIds = new HashSet<>();

    /**
     * Holds the view made by the latest createRedPointView call; setRedPointVisible acts only on
     * that view.
     */
    private View redPointView;
    @Inject
    public GalteDexItemController redPointConsumer;
    @Inject
    public Lazy<OutsideChatFragment> dataProvider;
    @Inject
    public Lazy<MoreEntranceController> viewProvider;

    @Inject
    public GamePlayRedPointControl(ControllerRegistry registry) {
        super(registry);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        SelraDexManager selraDexManager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (selraDexManager != null) {
            selraDexManager.setRoomAppList(this);
        }
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SelraDexManager selraDexManager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (selraDexManager != null) {
            selraDexManager.setRoomAppList(null);
        }
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Defers onConfigReady through postRunnable instead of running it on the caller's thread,
     * which for list replies is the event bus background thread.
     */
    public void postReadyCheck(String source) {
        postRunnable(() -> onConfigReady(source));
    }

    /**
     * Sends SID 42198 cid 2 with the play id. If building the JSON fails, the error is logged and
     * nothing is sent.
     */
    public void sendRedPointClicked(String activeId) {
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("active_id", activeId);
            TCPClient.getInstance(AppContext2.getApplication()).send(42198, 2, 42198, 2, jsonData, true, false);

        } catch (JSONException e) {
            Logger.warn(TAG, "fetchGamePlayRedPointClicked error : " + e.getMessage(), false);
        }
    }

    /**
     * Builds one model for each game whose playId or link is locally active, all with the same
     * redNum. For example, with games A (id in localActiveIds) and B (no match) and redNum 3,
     * localModels becomes [A with 3], A becomes current, and A is added to modelsById.
     */
    public void setRedPointModels(List<RoomAppModel> games, int redNum) {
        localModels.clear();
        // Returns right after clearing, so stale local models are not appended to the next list
        // reply. On this path modelsById is left as is and no notification is sent.
        if (!CollectionUtils.isNotEmpty(games)) {
            return;
        }
        for (RoomAppModel model : games) {
            GamePlayRedPointModel redPointModel = new GamePlayRedPointModel();
            if (isLocalActive(model.playId, model.link)) {
                redPointModel.activeId = model.playId;
                redPointModel.activeIcon = selectIcon(model);
                redPointModel.redNum = redNum;
                localModels.add(redPointModel);
            }
        }
        if (CollectionUtils.isNotEmpty(localModels)) {
            if (CollectionUtils.isNotEmpty(localModels)) {
                currentModel = localModels.get(0);
                for (int index = 0, size = localModels.size(); index < size; index++) {
                    GamePlayRedPointModel gamePlayRedPointModel = localModels.get(index);
                    // Models with an empty activeId stay in localModels but get no map key.
                    if (StringUtils.isNotEmpty(gamePlayRedPointModel.activeId)) {
                        modelsById.put(gamePlayRedPointModel.activeId, gamePlayRedPointModel);
                    }
                }
            }
            notifyRedPointChanged(modelsById);
            viewProvider.get().updateFlickerEntrance(getCurrentModel());
        }
    }

    /**
     * Yields "0" when the id is empty or has no model, so callers always get a number string.
     */
    public String getRedNumText(String activeId) {
        String text = "0";
        if (StringUtils.isNotEmpty(activeId)) {
            GamePlayRedPointModel gamePlayRedPointModel = modelsById.get(activeId);
            if (gamePlayRedPointModel != null) {
                text = StringUtils.valueOf(gamePlayRedPointModel.redNum);
            }
        }
        return text;
    }

    public View createRedPointView(Context context) {
        if (context != null) {
            redPointView = new View(context);
            redPointView.setBackgroundResource(R.drawable.selector_red_point);
            return redPointView;
        }
        return null;
    }

    /**
     * Deduplicates play ids through a set, so the order of the result is not the app list order.
     * The result is empty when no fragment is attached.
     */
    public List<String> getPlayIdsByLink(String path) {
        List<RoomAppModel> roomAppModels = getRoomAppModels();
        Set set = new HashSet();
        for (RoomAppModel model : roomAppModels) {
            if (model.link.equals(path)) {
                set.add(model.playId);
            }
        }
        return new ArrayList<>(set);
    }

    /**
     * Keeps a known id and falls back to the first app with the same link otherwise. For example,
     * id "x" unknown and link "L" held by an app with playId "y" gives "y". If nothing matches,
     * the input id is returned unchanged, even when it is empty.
     */
    public String resolveActiveId(String activeId, String link) {
        String newId = activeId;
        if (StringUtils.isNotEmpty(newId)) {
            if (getRoomAppModelById(newId) == null) {
                RoomAppModel model = getRoomAppModelByLink(link);
                if (model != null) {
                    newId = model.playId;
                }
            }
        } else {
            RoomAppModel model = getRoomAppModelByLink(link);
            if (model != null) {
                newId = model.playId;
            }
        }
        return newId;
    }

    /**
     * Returns the first match in app list order, or null.
     */
    public RoomAppModel getRoomAppModelByLink(String link) {
        for (RoomAppModel model : getRoomAppModels()) {
            if (model.link.equals(link)) {
                Logger.info(TAG, "getRoomAppModelByLink id =:" + model.playId);
                return model;
            }
        }
        return null;
    }

    public RoomAppModel getRoomAppModelById(String id) {
        for (RoomAppModel model : getRoomAppModels()) {
            if (model.playId.equals(id)) {
                Logger.info(TAG, "getRoomAppModelByLink id =:" + model.playId);
                return model;
            }
        }
        return null;
    }

    /**
     * Unlike getRoomAppModelByLink, collects every app sharing the link and logs their ids.
     */
    public List<RoomAppModel> getRoomAppModelsByLink(String link) {
        List<RoomAppModel> modelList = getRoomAppModels();
        List<RoomAppModel> newModelList = new ArrayList();
        List idList = new ArrayList<>();
        for (RoomAppModel model : modelList) {
            if (model.link.equals(link)) {
                newModelList.add(model);
                idList.add(model.playId);
            }
        }
        Logger.info(TAG, "getRoomAppModelListByLink id =:" + idList);
        return newModelList;
    }

    /**
     * Fills a missing icon on demand. If the id no longer matches an app, it falls back to the
     * link and rewrites activeId as well. The modelsById key stays the old id after such a
     * rewrite.
     */
    public GamePlayRedPointModel getCurrentModel() {
        if (currentModel == null) {
            return currentModel;
        }
        if (StringUtils.isEmpty(currentModel.activeIcon)) {
            RoomAppModel model = getRoomAppModelById(currentModel.activeId);
            if (model != null) {
                currentModel.activeIcon = selectIcon(model);
            } else {
                RoomAppModel model2 = getRoomAppModelByLink(currentModel.link);
                if (model2 != null) {
                    currentModel.activeId = model2.playId;
                    currentModel.activeIcon = selectIcon(model2);
                }
            }
        }
        return currentModel;
    }

    public static void setPlayShown(String playId, boolean shown) {
        if (shown) {
            shownPlayIds.add(playId);
        } else {
            shownPlayIds.remove(playId);
        }
    }

    public boolean isLocalActive(String activeId, String link) {
        return localActiveIds.contains(activeId) || localLinks.contains(link);
    }


    /**
     * Leaving the room requests a fresh list, and the reply arrives through onEvent.
     */
    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        fetchGamePlayRedPointList();
    }

    /**
     * Sends SID 42198 cid 1 with the numeric uid. The uid is 0 when it is empty or cannot be
     * parsed.
     */
    private void fetchGamePlayRedPointList() {
        try {
            String uid = UserDataManager.getUidStr();
            int nUid = 0;
            if (StringUtils.isNotEmpty(uid)) {
                nUid = StringUtils.toInt(uid, 0);
            }
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("uid", nUid);
            TCPClient.getInstance(AppContext2.getApplication()).send(42198, 1, 42198, 1, jsonData, true, false);
        } catch (JSONException e) {
            Logger.warn(TAG, "fetchGamePlayRedPointList error : " + e.getMessage());
        }
    }

    private String selectIcon(RoomAppModel model) {
        // Dark theme uses icon; otherwise lightIcon is used.
        return ChannelDataController.getCydeLia().isDark() ? model.icon : model.lightIcon;
    }

    /**
     * Returns a new list on each call and an empty one when no fragment is attached, so all
     * lookups above find nothing in that case.
     */
    private ArrayList<RoomAppModel> getRoomAppModels() {
        ArrayList<RoomAppModel> modelList = new ArrayList<>();
        if (getFragment3() == null) {
            return modelList;
        }
        RoomAppViewModel roomAppViewModel = ViewModelProviders.of(getFragment3()).get(RoomAppViewModel.class);
        modelList.addAll(roomAppViewModel.getAllApps());
        return modelList;
    }

    /**
     * Runs on a background thread. Cid 1 and 2 carry the full list, cid 3 a single update, and any
     * other cid is ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42198Event event) {
        Logger.info(TAG, "onEvent(SID42198Event event) : %s", event.toString());
        int cid = event.cid;
        switch (cid) {
            case 1:
            case 2:
                onRevGamePlayRedPointList(event);
                break;
            case 3:
                onRevGamePlayRedPoint(event);
                break;
            default:
                break;
        }
    }

    private void onConfigReady(String source) {
        readyConfigIds.add(source);
        // Fires only when the set size is exactly 2. A repeated source name does not count, and a
        // third distinct name only logs again.
        if (readyConfigIds.size() == requiredConfigCount) {
            Logger.info(TAG, "AllPlayConfigReady");
            RoomAppDataRcvEvent.post(1, null);
        } else {
            Logger.info(TAG, "AllPlayConfig Not Ready hashSet=" + readyConfigIds);
        }
    }

    /**
     * Adds the pushed count to an existing model, so 2 plus a red_num of 3 gives 5. A new model is
     * made only when the resolved id matches an app; otherwise the push is dropped without
     * notifying. The flicker settings are overwritten on every push.
     */
    private void onRevGamePlayRedPoint(SID42198Event event) {
        JSONObject object = event.optSuccData();
        if (object == null) {
            return;
        }

        String activeId = object.optString("active_id");
        String link = object.optString("link");
        int redNum = object.optInt("red_num");
        boolean isFlicker = object.optBoolean("flicker");
        int flickerDelay = object.optInt("flicker_delay");
        int resetDelay = object.optInt("reset_delay");

        activeId = resolveActiveId(activeId, link);
        GamePlayRedPointModel gamePlayRedPointModel = modelsById.get(activeId);
        if (gamePlayRedPointModel != null) {
            gamePlayRedPointModel.redNum += redNum;
        } else {
            gamePlayRedPointModel = new GamePlayRedPointModel();
            RoomAppModel target = getRoomAppModelById(activeId);
            if (target == null) {
                return;
            }
            gamePlayRedPointModel.activeId = target.playId;
            gamePlayRedPointModel.activeIcon = selectIcon(target);
            gamePlayRedPointModel.link = link;
            gamePlayRedPointModel.redNum = redNum;
        }
        gamePlayRedPointModel.flicker = isFlicker;
        gamePlayRedPointModel.flickerDelay = flickerDelay;
        gamePlayRedPointModel.resetDelay = resetDelay;
        currentModel = gamePlayRedPointModel;
        modelsById.put(currentModel.activeId, currentModel);
        notifyRedPointChanged(modelsById);
        viewProvider.get().updateFlickerEntrance(getCurrentModel());
    }

    /**
     * The flicker settings apply only to the first model. For example, server list [A, B] plus
     * localModels [C] makes A current and maps A, B and C.
     */
    private void onRevGamePlayRedPointList(SID42198Event event) {
        if (event == null) {
            return;
        }
        JSONObject data = event.optData();
        if (data == null) {
            return;
        }
        Logger.info(TAG, "onRevGamePlayRedPointList:" + data);

        boolean isFlicker = data.optBoolean("flicker");
        int flickerDelay = data.optInt("flicker_delay");
        int resetDelay = data.optInt("reset_delay");
        JSONArray activeList = data.optJSONArray("active_list");
        // Returning here, before the clear below, keeps the previous map when the reply has no
        // active_list.
        if (activeList == null) {
            return;
        }
        if (data.has("local_active_list")) {
            JSONArray localActiveArray = data.optJSONArray("local_active_list");
            parseLocalActiveRedPoint(localActiveArray);
        }


        // Clearing drops ids missing from this reply. An empty reply leaves an empty map but keeps
        // the old currentModel.
        modelsById.clear();

        List<GamePlayRedPointModel> models = JsonModel.parseArray(activeList, GamePlayRedPointModel.class);
        if (CollectionUtils.isNotEmpty(localModels)) {
            models.addAll(localModels);
        }
        if (CollectionUtils.isNotEmpty(models)) {
            currentModel = models.get(0);
            currentModel.flicker = isFlicker;
            currentModel.flickerDelay = flickerDelay;
            currentModel.resetDelay = resetDelay;

            for (int index = 0, size = models.size(); index < size; index++) {
                GamePlayRedPointModel model = models.get(index);
                String activeId = resolveActiveId(model.activeId, model.link);
                model.activeId = activeId;
                // A later entry with the same resolved id replaces an earlier one, so a local
                // model overrides a server model for the same play.
                modelsById.put(activeId, model);
            }
        }
        notifyRedPointChanged(modelsById);
        viewProvider.get().updateFlickerEntrance(getCurrentModel());
        // The ready check is posted only after a reply that had an active_list.
        postReadyCheck("onRevGamePlayRedPointList");
    }

    /**
     * Both sets are cleared first, so a null or empty array resets local activity. A JSONException
     * partway through leaves the entries parsed so far.
     */
    private void parseLocalActiveRedPoint(JSONArray localActiveArray) {
        Logger.info(TAG, "parseLocalActiveRedPoint \uff1a%s", localActiveArray);
        try {
            localActiveIds.clear();
            localLinks.clear();
            if (localActiveArray == null || localActiveArray.length() <= 0) {
                return;
            }
            int length = localActiveArray.length();
            for (int index = 0; index < length; index++) {
                JSONObject object = localActiveArray.getJSONObject(index);
                String activeId = object.optString("active_id", "");
                if (StringUtils.isNotEmpty(activeId)) {
                    localActiveIds.add(activeId);
                }
                String link = object.optString("link", "");
                if (StringUtils.isNotEmpty(link)) {
                    localLinks.add(object.optString("link", ""));
                }
            }
        } catch (JSONException e) {
            Logger.warn(TAG, "parseLocalActiveRedPoint error");

        }

    }

    /**
     * Touches only localModels. modelsById keeps the entry, so hasRedPoint stays true until the
     * next list reply.
     */
    public void removeLocalModel(String activeId) {
        removeModel(localModels, activeId);
    }

    private void removeModel(List<GamePlayRedPointModel> gameModule, String activeId) {
        if (CollectionUtils.isNotEmpty(gameModule) && StringUtils.isNotEmpty(activeId)) {
            Iterator<GamePlayRedPointModel> iterator = gameModule.iterator();
            while (iterator.hasNext()) {
                GamePlayRedPointModel next = iterator.next();
                if (activeId.equals(next.activeId)) {
                    iterator.remove();
                }
            }
        }
    }

    private void notifyRedPointChanged(Map<String, GamePlayRedPointModel> map) {
        // The grid consumer receives the whole map, including entries without an icon yet.
        if (redPointConsumer != null) {
            redPointConsumer.updateRedPoints(map);
        }
        // The out-of-room chat entry shows the count of its own play.
        if (dataProvider != null) {
            dataProvider.get().onRedPointChanged(map.get(RoomGameConstants.OUT_ROOM_CHAT));
        }
    }

    /**
     * True only when modelsById holds a model for a non-empty id; the count is not checked.
     */
    public boolean hasRedPoint(String activeId) {
        if (!StringUtils.isNotEmpty(activeId)) {
            return false;
        }
        GamePlayRedPointModel model = modelsById.get(activeId);
        return model != null;
    }

    public void setRedPointVisible(boolean visible) {
        UiTools.setViewVisibility(redPointView, visible ? View.VISIBLE : View.GONE);
    }
}
