/*
 * Holds the live state of a game voice room for the UI and keeps the user's own microphone in step
 * with the server's seat lists. fetchInitInfo requests an initial snapshot over TCP (service 60,
 * command 10) and fills the LiveData fields from it. After that, SID60Event broadcasts are
 * dispatched by command id to handlers that drop data for other channels and post updates from a
 * background thread. The two seat handlers each replace one list and scan the other to decide
 * whether to stop the microphone. The instance registers with EventBus when it is built and
 * unregisters only in onCleared.
 */
package com.netease.cc.sytavex.roomcontroller.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.activity.voice.AudioSpeakManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID60Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.exposure.model.ExposureModel;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexMasterInfo;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexModeModel;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexRoomInfo;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.room.IRoomInteraction;
import com.netease.cc.utils.JsonModel;

import app.mvvm.DelegatingObservableList;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import app.util6.ResHelper;

import event.MessageEvent;

import interaction.RoomInteractionHolder;

import audioevent.AudioHallGiftEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import user.session.UserDataManager;

/**
 * The UI reads the public fields directly. Background handlers write them with postValue or
 * postItems, while the initial TCP reply uses setValue and publishItems.
 */
public class SytaVexViewModel extends ViewModel {

  private static final String TAG = "SytaVexViewModel";

  // 模式
  public static final int MODE_3 = 3;
  /**
   * onMicSeatUsersUpdated compares against the literal 4, and only in that mode does it also check
   * micSeatUsers before stopping the microphone.
   */
  public static final int MODE_4 = 4;

  // 房间基本信息
  public MutableLiveData<SytaVexRoomInfo> roomInfo = new MutableLiveData<>();

  // 房间壁纸
  public MutableLiveData<String> wallpaper = new MutableLiveData<>();

  // 模式
  public MutableLiveData<SytaVexModeModel> modeModel = new MutableLiveData<>();

  // 频道曝光
  public MutableLiveData<ExposureModel> exposure = new MutableLiveData<>();

  // 频道玩法品类
  public MutableLiveData<Integer> catalog = new MutableLiveData<>();

  // 游戏类型
  public MutableLiveData<Integer> gameType = new MutableLiveData<>();

  // 是否屏蔽
  public MutableLiveData<Boolean> blocked = new MutableLiveData<>();

  // 封麦位置
  public DelegatingObservableList<Integer> lockSeats = new DelegatingObservableList<>();

  // 麦主信息
  public MutableLiveData<SytaVexMasterInfo> master = new MutableLiveData<>();

  // 标题
  public final PublishSubject<String> titleSubject = PublishSubject.create();

  // 开黑大厅自己是否开启麦了
  public final MutableLiveData<Boolean> micEnabled = new MutableLiveData<>();

  // 观众席列表
  public final DelegatingObservableList<SytaVexUserSeatModel> seatUsers = new DelegatingObservableList<>();

  // 麦上用户列表
  public final DelegatingObservableList<SytaVexUserSeatModel> micSeatUsers = new DelegatingObservableList<>();

  // 暂停状态
  public final MutableLiveData<Boolean> paused = new MutableLiveData<>();

  // 标记是否是自己开的麦
  public boolean micOpenedByMe = false;

  public SytaVexViewModel() {
    // Registering here means broadcasts can arrive before fetchInitInfo has filled roomInfo or
    // modeModel, so the handlers null-check those values.
    EventBusRegisterUtil.register(this);
  }

  /**
   * Forwards the title to titleSubject subscribers. A payload without "title" still emits, because
   * optString then yields an empty string.
   */
  private void onTitleChanged(JSONObject data) {
    if (data == null) {
      return;
    }
    // 事件本身没有绑定房间号，需要自行根据房间号进行判断是否是当前需要进行的处理
    int cid = data.optInt("cid");
    int channelId = ChannelDataController.getInstance().getChannelId();
    if (cid != channelId) {
      return;
    }
    String title = data.optString("title");
    titleSubject.onNext(title);
  }

  private void onExposureChanged(JSONObject data) {
    if (data == null) {
      return;
    }
    // 事件本身没有绑定房间号，需要自行根据房间号进行判断是否是当前需要进行的处理
    int cid = data.optInt("cid");
    int channelId = ChannelDataController.getInstance().getChannelId();
    if (cid != channelId) {
      return;
    }
    ExposureModel model = JsonModel.parseObject(data, ExposureModel.class);
    exposure.postValue(model);
    Logger.info(TAG, "房间曝光信息变更" + exposure);
  }

  private void onPausedChanged(JSONObject data) {
    if (data == null) {
      return;
    }
    // 事件本身没有绑定房间号，需要自行根据房间号进行判断是否是当前需要进行的处理
    int cid = data.optInt("cid");
    int channelId = ChannelDataController.getInstance().getChannelId();
    if (cid != channelId) {
      return;
    }
    // Only 1 means paused. A 0, any other number, or a missing key (optInt gives 0) all post
    // false.
    int paused = data.optInt("paused");
    this.paused.postValue(paused == 1);
  }

  private void onBlockedChanged(JSONObject data) {
    if (data == null) {
      return;
    }
    // 事件本身没有绑定房间号，需要自行根据房间号进行判断是否是当前需要进行的处理
    int cid = data.optInt("cid");
    int channelId = ChannelDataController.getInstance().getChannelId();
    if (cid != channelId) {
      return;
    }
    // Uses the same rule as the paused flag: only 1 posts true, read from the "blocked" key.
    int itemTempState = data.optInt("blocked");
    blocked.postValue(itemTempState == 1);
  }

  private void onLockSeqsChanged(JSONObject data) {
    if (data == null) {
      return;
    }
    // 事件本身没有绑定房间号，需要自行根据房间号进行判断是否是当前需要进行的处理
    int cid = data.optInt("cid");
    int channelId = ChannelDataController.getInstance().getChannelId();
    if (cid != channelId) {
      return;
    }
    // A missing or non-array "lock_seqs" leaves seqs empty, which clears every lock. For [2,5],
    // lockSeats becomes exactly [2,5], because the old items are dropped first.
    JSONArray seqsArr = data.optJSONArray("lock_seqs");
    List<Integer> seqs = new ArrayList<>();
    for (int i = 0; seqsArr != null && i < seqsArr.length(); i++) {
      seqs.add(seqsArr.optInt(i));
    }
    lockSeats.clear();
    lockSeats.addAll(seqs);
    lockSeats.postItems();
  }

  /**
   * Replaces micSeatUsers with the "users" array and syncs the microphone. If the current user is
   * listed, mic 1 starts audio and mic 0 stops it, each only when the state differs. The user is
   * then looked up in seatUsers; if they are in neither list while the mic is on, audio stops.
   */
  private void onSeatUsersUpdated(JSONObject data) {
    if (data == null) {
      return;
    }
    List<SytaVexUserSeatModel> userSeats = new ArrayList<>();
    if (data.has("users")) {
      userSeats = JsonModel.parseArray(data.optJSONArray("users"), SytaVexUserSeatModel.class);
    }
    boolean isOnMic = false; // 当前自己在麦上
    // An empty or missing array leaves isOnMic false, so the check at the end can still stop the
    // microphone.
    if (!CollectionUtils.isNotEmpty(userSeats)) { // 此时恰好观众席没人
    } else {
      for (SytaVexUserSeatModel userSeat : userSeats) { // 遍历观众席
        if (UserDataManager.isCurrentUser(userSeat.uid)) {
          isOnMic = true;
          if (userSeat.mic == 1 && !AudioSpeakManager.getInstance().isConnectMicEnabled()) {
            AudioSpeakManager.getInstance().startGameAudioSpeak();
          } else if (userSeat.mic == 0 && AudioSpeakManager.getInstance().isConnectMicEnabled()) {
            AudioSpeakManager.getInstance().stopGameAudioSpeak();
          }
        }
      }
    }
    // 更新数据
    synchronized (micSeatUsers) {
      micSeatUsers.setItems(userSeats);
      micSeatUsers.postItems();
    }
    // 在观众席列表中查询自己
    boolean inSeatList = false;
    synchronized (seatUsers) {
      // The copy is taken under the same lock that guards setItems, so the scan below works on a
      // stable snapshot.
      List<SytaVexUserSeatModel> currentUserSeats = new ArrayList<>(seatUsers.getItems());
      for (SytaVexUserSeatModel userSeat : currentUserSeats) {
        if (UserDataManager.isCurrentUser(userSeat.uid)) {
          inSeatList = true;
          break;
        }
      }
    }
    // Example: the user drops off both lists with the mic open, so isOnMic and inSeatList are both
    // false and audio stops. If they are still in seatUsers, the mic is left as it is.
    if (!isOnMic && !inSeatList && AudioSpeakManager.getInstance().isConnectMicEnabled()) {
      AudioSpeakManager.getInstance().stopGameAudioSpeak();
    }
  }

  /**
   * Mirrors onSeatUsersUpdated with the lists swapped. It writes seatUsers, and when it starts or
   * stops audio it also posts micEnabled. It sets micOpenedByMe when it starts audio, and it
   * consults micSeatUsers only in mode 4.
   */
  private void onMicSeatUsersUpdated(JSONObject data) {
    if (data == null) {
      return;
    }
    List<SytaVexUserSeatModel> userSeats = new ArrayList<>();
    if (data.has("users")) {
      userSeats = JsonModel.parseArray(data.optJSONArray("users"), SytaVexUserSeatModel.class);
    }
    boolean isOnMic = false; // 当前自己在麦上
    if (!CollectionUtils.isNotEmpty(userSeats)) { // 此时恰好麦上没人
    } else {
      for (SytaVexUserSeatModel userSeat : userSeats) { // 遍历麦上
        if (UserDataManager.isCurrentUser(userSeat.uid)) {
          isOnMic = true;
          if (userSeat.mic == 1 && !AudioSpeakManager.getInstance().isConnectMicEnabled()) {
            AudioSpeakManager.getInstance().startGameAudioSpeak();
            micOpenedByMe = true;
            micEnabled.postValue(true);
          } else if (userSeat.mic == 0 && AudioSpeakManager.getInstance().isConnectMicEnabled()) {
            AudioSpeakManager.getInstance().stopGameAudioSpeak();
            micEnabled.postValue(false);
          }
        }
      }
    }
    // 更新数据
    synchronized (seatUsers) {
      seatUsers.setItems(userSeats);
      seatUsers.postItems();
    }
    boolean inMicSeatList = false;
    SytaVexModeModel sytaVexModeModel = modeModel.getValue();
    // Outside mode 4, or before modeModel has a value, inMicSeatList stays false. In that case,
    // being absent from this payload is enough to stop an open mic.
    if (sytaVexModeModel != null && sytaVexModeModel.mode == 4) {
      synchronized (micSeatUsers) {
        List<SytaVexUserSeatModel> currentUserSeats = new ArrayList<>(micSeatUsers.getItems());
        for (SytaVexUserSeatModel userSeat : currentUserSeats) {
          if (UserDataManager.isCurrentUser(userSeat.uid)) {
            inMicSeatList = true;
            break;
          }
        }
      }
    }
    if (!isOnMic && !inMicSeatList && AudioSpeakManager.getInstance().isConnectMicEnabled()) {
      AudioSpeakManager.getInstance().stopGameAudioSpeak();
    }
  }

  /**
   * Can be called from background event threads. The emptiness check runs on the UI thread, and an
   * empty message shows nothing.
   */
  private void showToast(final String msg) {
    ThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (StringUtils.isEmpty(msg)) {
          return;
        }
        ToastUtil.show(AppContext2.getContext(), msg, 0);
      }
    });
  }

  /**
   * Sends the current channel id as {"cid": n}. If putting the id fails, the error is logged and
   * nothing is sent.
   */
  public void fetchInitInfo() {
    final int cid = ChannelDataController.getInstance().getChannelId();
    JsonData data = JsonData.obtain();
    try {
      data.mJsonData.put("cid", cid);
    } catch (JSONException e) {
      Logger.error(TAG, "fetchSytaVexInitInfo", e);
      return;
    }
    Logger.infoFormat(TAG, "fetchSytaVexInitInfo cid = %s", cid);
    TcpHelper.getInstance().send("fetchSytaVexInitInfo", 60, 10, data, false, false, new TcpResponseHandler() {
      @Override
      public void onResponse(String cmd, int resCode, int resSeq, JsonData resData) {
        // A missing reply or a reply with no "data" object returns early, leaving every field
        // untouched and posting no MessageEvent.
        if (resData == null) {
          return;
        }
        Logger.infoFormat(TAG, "游戏语音房间初始化: %s", resData.toString());
        JSONObject data = resData.mJsonData.optJSONObject("data");
        if (data == null) {
          return;
        }
        // 首先解析基础信息
        SytaVexRoomInfo info = JsonModel.parseObject(data, SytaVexRoomInfo.class);
        if (info != null) {
          // 房间基础信息
          roomInfo.setValue(info);
          // Built here but set last, so modeModel observers fire only after roomInfo, lockSeats
          // and the other fields are already filled.
          SytaVexModeModel sytaVexModeModel = new SytaVexModeModel(info.mode, info.uiSeatNum);
          // 玩法品类
          catalog.setValue(info.catalog);
          // 游戏类型
          gameType.setValue(info.gametype);
          // 壁纸
          if (StringUtils.isNotEmpty(info.wallpaper)) {
            // An empty wallpaper keeps whatever value was there before.
            wallpaper.setValue(info.wallpaper);
          }
          // 屏蔽
          blocked.setValue(info.blocked == 1);
          // 暂停
          paused.setValue(info.paused == 1);
          // 麦主信息
          master.setValue(info.master);
          // 曝光信息
          exposure.setValue(info.publishInfo);
          // 封麦位置
          lockSeats.clear();
          lockSeats.setItems(info.lockSeqs);
          lockSeats.publishItems();
          // 模式
          modeModel.setValue(sytaVexModeModel);
        }
        // Posted even when parsing produced no info. The fragment here may be null if no room
        // interaction is held.
        MessageEvent.post(getInteractionFragment());
        TcpHelper.getInstance().cancel("fetchSytaVexInitInfo");
      }
    });

  }

  public Fragment getInteractionFragment() {
    IRoomInteraction roomInteraction = RoomInteractionHolder.getInstance().getRoomInteraction();
    if (roomInteraction != null) {
      return roomInteraction.getFragment();
    }
    return null;
  }

  @Override
  public void onCleared() {
    super.onCleared();
    // Without this, EventBus keeps a reference to the cleared model and goes on delivering
    // broadcasts to it.
    EventBusRegisterUtil.unregister(this);
  }


  /**
   * Runs on a background thread, which is why every branch posts rather than sets. Only the first
   * three branches check isSuccessful themselves; the others pass optSuccData straight to handlers
   * that return on null. Commands not listed below are only logged.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(SID60Event event) {
    Logger.debugFormat(TAG, "SID60Protocol: %s", event);
    if (event.cid == 32770) {
      Logger.debugFormat(TAG, "游戏品类变更广播: %s", event);
      if (!event.isSuccessful()) {
        return;
      }
      JSONObject data = event.optSuccData();
      if (data == null) {
        return;
      }
      int cid = data.optInt("cid");
      int channelId = ChannelDataController.getInstance().getChannelId();
      if (channelId != cid) {
        Logger.debug(TAG, "游戏品类变更广播 不是当前频道 舍去");
        return;
      }
      int changedCatalog = data.optInt("catalog");
      int changedGameType = data.optInt("gametype");
      String title = data.optString("title");
      int uiSeatNumValue = data.optInt("ui_seat_num");
      int hasTags = data.optInt("has_tags");
      // 同步玩法品类、游戏类型
      this.catalog.postValue(changedCatalog);
      this.gameType.postValue(changedGameType);
      // These fields are changed in place and roomInfo is not re-posted, so roomInfo observers get
      // no notification. The new seat count reaches the UI through modeModel, which keeps the
      // existing mode.
      SytaVexRoomInfo sytaVexRoomInfo = this.roomInfo.getValue();
      if (sytaVexRoomInfo != null) {
        sytaVexRoomInfo.catalog = changedCatalog;
        sytaVexRoomInfo.title = title;
        sytaVexRoomInfo.hasTags = hasTags;
        sytaVexRoomInfo.uiSeatNum = uiSeatNumValue;
        sytaVexRoomInfo.gametype = changedGameType;
        SytaVexModeModel sytaVexModeModel = new SytaVexModeModel(sytaVexRoomInfo.mode, uiSeatNumValue);
        this.modeModel.postValue(sytaVexModeModel);
      }
      // Shown even when roomInfo is still null and nothing was stored.
      showToast("房间游戏已切换为 " + title);
    } else if (event.cid == 32772) {
      Logger.debugFormat(TAG, "模式变更广播: %s", event);
      if (!event.isSuccessful()) {
        return;
      }
      JSONObject data = event.optSuccData();
      if (data == null) {
        return;
      }
      int cid = data.optInt("cid");
      int channelId = ChannelDataController.getInstance().getChannelId();
      if (channelId != cid) {
        Logger.debug(TAG, "模式变更广播 不是当前频道 舍去");
        return;
      }
      int mode = data.optInt("mode");
      int uiSeatNumValue = data.optInt("ui_seat_num");
      SytaVexRoomInfo sytaVexRoomInfo = this.roomInfo.getValue();
      // modeModel is posted even when roomInfo is null; only the update of the stored copy depends
      // on it.
      SytaVexModeModel sytaVexModeModel = new SytaVexModeModel(mode, uiSeatNumValue);
      if (sytaVexRoomInfo != null) {
        sytaVexRoomInfo.mode = mode;
        sytaVexRoomInfo.uiSeatNum = uiSeatNumValue;
      }
      this.modeModel.postValue(sytaVexModeModel);
    } else if (event.cid == 32773) { // 壁纸更换
      Logger.debugFormat(TAG, "壁纸变更: %s", event);
      if (!event.isSuccessful()) {
        return;
      }
      JSONObject data = event.optSuccData();
      if (data == null) {
        return;
      }
      int cid = data.optInt("cid");
      int channelId = ChannelDataController.getInstance().getChannelId();
      if (channelId != cid) {
        return;
      }
      // The wallpaper sits in a nested "updated" object. Unlike the initial fetch, an empty or
      // missing value is posted here as an empty string.
      JSONObject updated = data.optJSONObject("updated");
      if (updated == null) {
        return;
      }
      String wallpapel = updated.optString("wallpaper");
      this.wallpaper.postValue(wallpapel);
    } else if (event.cid == 101) {
      onMicSeatUsersUpdated(event.optSuccData());
    } else if (event.cid == 116) {
      onSeatUsersUpdated(event.optSuccData());
    } else if (event.cid == 32769) {
      onMicSeatUsersUpdated(event.optSuccData());
    } else if (event.cid == 32782) {
      onBlockedChanged(event.optSuccData());
    } else if (event.cid == 32781) {
      onLockSeqsChanged(event.optSuccData());
    } else if (event.cid == 32783) {
      onSeatUsersUpdated(event.optSuccData());
    } else if (event.cid == 32780) {
      onPausedChanged(event.optSuccData());
    } else if (event.cid == 16) {
      onTitleChanged(event.optSuccData());
    } else if (event.cid == 32785) {
      onExposureChanged(event.optSuccData());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AudioHallGiftEvent event) {
    if (event.type != 2) {
      return;
    }
    List<SytaVexUserSeatModel> userSeats = seatUsers.getItems();
    if (CollectionUtils.isNotEmpty(userSeats)) {
      for (SytaVexUserSeatModel userSeatModel : userSeats) {
        if (UserDataManager.isCurrentUser(userSeatModel.uid) && userSeatModel.mic == 1) {
          AudioSpeakManager.getInstance().startGameAudioSpeak();
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(TCPTimeoutEvent event) {
    // Service 60, command 16 is the same id that broadcasts route to onTitleChanged. A timeout on
    // it shows the network error toast.
    if (event.sid == 60 && event.cid == 16) {
      showToast(ResHelper.getFormattedString(R.string.team_audio_network_error));
    }
  }

}
