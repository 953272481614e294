/*
 * Caches gift top configs and handles gift effect messages for SID 42455. The eager singleton
 * registers on EventBus when the class loads. requestConfigs() sends CID 3, and replies arrive as
 * SID42455Event on a background thread. A CID 3 reply merges useful configs into topConfigs keyed
 * by sale id. A CID 2 message starts a gift effect through LivePlayerService unless
 * GiftLimitManager restricts that sale id.
 */
package app.gift.controller;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42455Event;
import com.netease.cc.gift.detailpopwin.model.NormalGiftTopConfigModel;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.services.LivePlayerService;
import app.gift5.GiftLimitManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class GiftConfigDataManager {
  public static GiftConfigDataManager instance = new GiftConfigDataManager();

  private static final String TAG = "GiftConfigDataManager";

  /**
   * Written on the EventBus background thread and read from callers' threads, so every access
   * locks on the map itself.
   */
  private Map<Integer, NormalGiftTopConfigModel> topConfigs = new HashMap<>();

  private GiftConfigDataManager() {
    EventBusRegisterUtil.register(this);
  }

  public void requestConfigs() {
    TCPClient.getInstance().send(42455, 3, JsonData.obtain(), false, false);
  }

  public NormalGiftTopConfigModel getConfig(int saleId) {
    synchronized (topConfigs) {
      return topConfigs.get(saleId);
    }
  }

  /**
   * Only useful models are ever stored, so once a key is present the isDataUseful() call re-checks
   * an entry that passed the same test.
   */
  public boolean hasUsefulConfig(int saleId) {
    synchronized (topConfigs) {
      return topConfigs.containsKey(saleId) && topConfigs.get(saleId).isDataUseful();
    }
  }

  private void handleEffectMessage(@NonNull JSONObject data) {
    String effectUrl = data.optString("mp4_effect_url");
    if (StringUtils.isEmpty(effectUrl)) {
      Logger.error(TAG, "onGiftEffectMsg but mp4_effect_url is null");
      return;
    }
    LivePlayerService playerService = ServiceRegistry.getService(LivePlayerService.class);
    if (playerService != null) {

      // Messages flagged special == 1 get priority 3 and all others get 2.
      int priority = (data.optInt("special") == 1) ? 3 : 2;

      GiftInfo info = new GiftInfo(effectUrl, priority);
      info.type = GameSvgaPlayQueue.Signal.Type.GARDENER_GIFT_EFFECT;
      info.fromId = data.optInt("uid");
      info.id = data.optString("unique_id");
      info.tip = data.optString("");
      info.effectName = data.optString("effect_name");

      playerService.onPlayerError(info);
    } else {
      Logger.warn(TAG, "onGiftEffectMsg but service is null!");
    }
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(SID42455Event event) {
    // CID 2 carries one gift effect; a sale id that GiftLimitManager restricts is logged and
    // dropped.
    if (event.cid == 2) {
      JSONObject data = event.optSuccData();
      if (data == null) {
        return;
      }

      int saleId = data.optInt("saleid");
      if (GiftLimitManager.getInstance().isGiftRestricted(saleId)) {
        Logger.infoFormat(TAG, "onGiftEffectMsg canNotGiftMsgShowByLimit:%s", saleId);
        return;
      }

      handleEffectMessage(data);
    } else if (event.cid == 3) {
      JSONObject data = event.optSuccData();
      if (data == null) {
        return;
      }

      JSONArray array = data.optJSONArray("configs");
      if (array == null) {
        Logger.info(TAG, "Fail to update config since array is empty");
        return;
      }

      List<NormalGiftTopConfigModel> datas = JsonModel.parseArray(array, NormalGiftTopConfigModel.class);

      // Merges rather than replaces: entries missing from this reply stay cached, and a later
      // model with the same saleId overwrites an earlier one.
      synchronized (topConfigs) {
        for (NormalGiftTopConfigModel model : datas) {
          if (!model.isDataUseful()) {
            Logger.info(TAG, "skip model since format illegal " + model);
            continue;
          }
          topConfigs.put(model.saleId, model);
        }
      }
    }
  }
}
