/*
 * Keeps one entrance controller per playId for a room fragment, creating each from a map of
 * providers keyed by play type and reusing it on later lookups. Status and red-point updates,
 * activity results and server-triggered entrances are fanned out to those controllers by playId.
 * onRegister subscribes to the event bus and becomes the plugin service's activity result handler.
 * onDestroy undoes both, releases every entrance and sets unloaded so no new ones are made.
 */
package selradex.inject;

import android.content.Intent;
import android.util.Pair;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41565Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.roomplay.redpoint.model.GamePlayRedPointModel;

import app.component.ServiceRegistry;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController;
import app.selradex.entrance3.EntranceController;
import app.services.GamePluginService;
import app.ui.common.StringUtils;
import provider.Provider;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class GalteDexItemController extends RxRoomController {
	/**
	 * Keyed by play type from RoomAppModel.getPlayType; key -1 is the fallback used when a type
	 * has no entry.
	 */
	@Inject
	public Map<Integer, Provider<BaseEntranceController>> entranceFactories;

	/**
	 * Keyed by playId; a concurrent map, since onEvent runs on a background thread and reads it
	 * through triggerEntrance.
	 */
	private final ConcurrentHashMap<String, BaseEntranceController> entranceControllers = new ConcurrentHashMap<>();
	private boolean unloaded = false;

	@Inject
	public GalteDexItemController(ControllerRegistry host) {
		super(host);
	}

	private BaseEntranceController createEntranceController(RoomAppModel model) {
		int entranceType = RoomAppModel.getPlayType(model);
		BaseEntranceController controller;
		// Example: a play type of 7 with no factory becomes -1; if -1 has no provider either, a
		// plain EntranceController is built. Either way the model goes to createModel before
		// return.
		if (!entranceFactories.containsKey(entranceType)) {
			Logger.warn("TAG_GAME_ROOM_PLAY_TAB", "玩法入口 entranceType在RoomPlayMethodModule中不存在，请检查代码");
			entranceType = -1;
		}
		final Provider<BaseEntranceController> controllerProvider = entranceFactories.get(entranceType);
		if (controllerProvider != null) {
			controller = controllerProvider.get();
			Logger.debug("TAG_GAME_ROOM_PLAY_TAB", "createNewEntranceController entranceType: %s  controller: %s  playId: %s", entranceType, controller, model.playId);
		} else {
			controller = new EntranceController();
			Logger.error("TAG_GAME_ROOM_PLAY_TAB", "玩法入口EntranceController创建异常，entranceType在RoomPlayMethodModule中不存在，需要自行创建保底对象NormalEntranceController");
		}
		controller.createModel(model);
		return controller;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusRegisterUtil.unregister(this);
		SelraDexManager manager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
		if (manager != null) {
			manager.setActivityResultHandler(null);
		}

		Logger.debug("BaseWebEntranceController", "GalteDexItemController unloadController");
		// Entrances are released before unloaded is set, and getOrCreateEntranceController checks
		// the flag, so none is created once destroy completes.
		releaseAllEntrances();
		unloaded = true;
	}

	public void releaseAllEntrances() {
		Logger.info("TAG_GAME_ROOM_PLAY_TAB", "PlayItemController release entrance begin");
		Iterator<ConcurrentHashMap.Entry<String, BaseEntranceController>> iter =
				entranceControllers.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, BaseEntranceController> entry = iter.next();
			// Each controller is released before the map is cleared, so none of them are dropped
			// without its release (onResume).
			entry.getValue().onResume();
		}
		// Cleared only after the loop has visited every controller; the map's weakly consistent
		// iterator does not throw on concurrent changes.
		entranceControllers.clear();
		Logger.info("TAG_GAME_ROOM_PLAY_TAB", "PlayItemController release entrance finish");
	}

	public BaseEntranceController getOrCreateEntranceController(RoomAppModel model, boolean needUpdateModel) {
		if (unloaded) {
			Logger.info("TAG_GAME_ROOM_PLAY_TAB", "PlayItemController will not createOrUpdateEntranceController after unloaded");
			return null;
		}
		BaseEntranceController controller;
		String playId = model.playId;
		Logger.debug("TAG_GAME_ROOM_PLAY_TAB", "createOrUpdateEntranceController mapType2EntranceController: %s playId: %s  %s", entranceControllers.size(), playId, Thread.currentThread());
		// Example: the first call for playId "p1" creates and stores a controller; a later call
		// with needUpdateModel true returns the same one after updateModel, with false it returns
		// it unchanged.
		if (!entranceControllers.containsKey(playId)) {
			controller = createEntranceController(model);
			entranceControllers.put(playId, controller);
		} else {
			controller = entranceControllers.get(playId);
			if (controller != null && needUpdateModel) {
				controller.updateModel(model);
			}
		}
		return controller;
	}

	public boolean triggerEntrance(String playId) {
		BaseEntranceController controller = entranceControllers.get(playId);
		if (controller != null) {
			// The trigger is posted rather than run inline, so true means a controller was found,
			// not that it has triggered yet.
			postRunnable(() -> controller.trigger());
			return true;
		}
		return false;
	}

	public void updateEntranceStatus(List<Pair<String, String>> playId2RedDotInfo) {
		/**
		 * 完全采用playId来进行区分页面中的玩法入口*/
		Iterator<ConcurrentHashMap.Entry<String, BaseEntranceController>> iter =
				entranceControllers.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, BaseEntranceController> entry = iter.next();
			// Each entrance is first reset to no status, then only the first pair whose key equals
			// its playId turns it on with that value; e.g. pairs (p1,"3") and (p1,"5") give p1
			// "3", and entrances absent from the list stay off.
			entry.getValue().onStatusChanged(false, "0");
			String playId = entry.getKey();
			for (Pair<String, String> updateEntry : playId2RedDotInfo) {
				if (playId.equals(updateEntry.first)) {
					entry.getValue().onStatusChanged(true, updateEntry.second);
					break;
				}
			}
		}
	}

	public void updateRedPoints(Map<String, GamePlayRedPointModel> redPointMap) {
		Iterator<ConcurrentHashMap.Entry<String, BaseEntranceController>> iter =
				entranceControllers.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, BaseEntranceController> entry = iter.next();
			entry.getValue().onStatusChanged(false, "0");
			String playId = entry.getKey();
			// Same reset-then-set pattern: an entrance with no model in redPointMap keeps (false,
			// "0"), otherwise it shows its redNum formatted by StringUtils.formatNumber.
			if (redPointMap.get(playId) != null) {
				GamePlayRedPointModel model = redPointMap.get(playId);
				entry.getValue().onStatusChanged(true, StringUtils.formatNumber(model.redNum));
			}
		}
	}

	@Override
	public void onRegister() {
		super.onRegister();
		EventBusRegisterUtil.register(this);
		SelraDexManager manager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
		if (manager != null) {
			manager.setActivityResultHandler(this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Collection<BaseEntranceController> entranceControllerList = entranceControllers.values();
		for (BaseEntranceController controller: entranceControllerList) {
			controller.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(SID41565Event event) {
		final JSONObject data = event.mData.mJsonData;
		// Only a zero result for GalteDexProtocol.cid with a JSON body is handled; the inner
		// "data" object must have first_bc equal to 1, and its "playid" picks the entrance to
		// trigger.
		if (event.cid == GalteDexProtocol.cid && event.result == 0 && data != null) {
			JSONObject playItem = data.optJSONObject("data");
			if (playItem != null && (playItem.optInt("first_bc") == 1)) {
				String playId = playItem.optString("playid");
				triggerEntrance(playId);
			}
		}
	}
}
