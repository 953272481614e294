/*
 * Keeps a queue of game-plugin prompts for a room and shows its head item as a floating bubble
 * over the room view, advancing through the queue on a main-looper timer. Entries come in through
 * addPluginModel, addTemporaryPlugin, the tool-tip parsers and updateUnvisiblePlayList. Each entry
 * is filtered by version range, room game type and whether its play id appears in the GalteDex
 * entrance list. Entries leave through showNextPrompt, which also forwards the item to
 * GlobalService as a channel message. refreshPrompt decides between hiding the bubble and
 * displaying the head, and most queue changes end by calling it. Server traffic uses TCP service
 * 41505 with replies delivered as EventBus events; the controller registers with EventBus and the
 * plugin service in onRegister and detaches from both in onDestroy.
 */
package com.netease.cc.selradex.gameprompt;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.google.gson.reflect.TypeToken;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.common.tcp.event.SID41505Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.message.share.ShareUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.GamePluginConfigModel;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import app.room.di.RxRoomController;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.roomcontroller.ControllerRegistry;
import app.component.ServiceRegistry;
import app.services.GamePluginService;
import overlay.PromptView;
import room.gametype.GameCategoryUtil;
import channel.message.ChannelMessageModel;
import selradex.inject.GalteDexItemController;
import bless.ShowNextPromptEvent;
import user.session.UserDataManager;
import viewmodel.selradex.GalteDexViewModel;

@FragmentScope
public class PromptChooseController extends RxRoomController {

    private static final String TAG = "PromptChooseController";

    //    插件显示message
    private List<GamePluginConfigModel> pluginShowList = new ArrayList<>();

    //    未显示的推荐游戏插件
    private List<GamePluginConfigModel> hiddenPlayList = new ArrayList<>();

    /**
     * Supplies the entrance data: getNormalCount gates whether any prompt is shown, and
     * indexOfPlayId decides whether a plugin's active_name counts as active.
     */
    @Inject
    public GalteDexController galteDexManager;

    @Inject
    public GalteDexItemController pluginConfigRepository;

    /**
     * Set in onViewAttached from GlobalService.wrapView; it stays null if that service is absent,
     * and it is passed as the anchor whenever the bubble is created or shown.
     */
    private View anchorView;

    /**
     * Selects the timing rule in displayPrompt. False uses showTime, defaulting to 2 s; true uses
     * the model's countdown and never auto-advances when countdown is 0. It is set from landscape
     * orientation on register, then overwritten on every visibility change.
     */
    private boolean useCountdown;

    /**
     * Created lazily by ensurePromptView and never recreated; it is null-checked everywhere
     * because refreshPrompt can run before any plugin has been added.
     */
    private PromptView promptView;

    private SelraDexManager pluginCallbackRegistry;

    /**
     * Static, so the skin request in onRoomLeave is sent at most once while the class is loaded,
     * across all controller instances.
     */
    private static boolean skinListRequested = false;

    /**
     * 是否已收到插件配置数据
     */
    private boolean pluginDataReceived = false;

    @Inject
    public PromptChooseController(ControllerRegistry registry) {
        super(registry);

        // The handler runs on the main looper, so MSG_SHOW_NEXT callbacks change the queue on the
        // same thread as the MAIN-mode EventBus handlers.
        messageHandler = new Handler(Looper.getMainLooper(), this::handleMessage);

        // Used without null checks in onRegister and onDestroy.
        pluginCallbackRegistry = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
    }

    /**
     * 比较当前应用版本与给定版本号（v1.2.3），按当前版本的位数逐位比较
     *
     * @return 当前版本较大返回1，较小返回-1，相同或无法比较返回0
     */
    private int compareVersion(String version) {
        if (StringUtils.isEmpty(version)) {
            return 0;
        }
        String[] oldVersion = DeviceInfo.getVersionNameClean(AppContext2.getApplication()).split("\\.");
        String[] version_end = version.split("\\.");
        // A current version with fewer than three parts, or a shorter given version, counts as
        // incomparable (0), which isVersionInRange treats as inside both bounds.
        if (oldVersion.length < 3 || version_end.length < oldVersion.length) {
            return 0;
        }
        for (int i = 0; i < oldVersion.length; i++) {
            int oldV = StringUtils.parseInt(oldVersion[i]);
            int endV = StringUtils.parseInt(version_end[i]);
            if (oldV > endV) {
                return 1;
            } else if (oldV < endV) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * 请求获取插件配置数据
     */
    private void fetchGamePluginShowList() {
        ShareUtil.setSharedChannelModel(null);
        try {
            String uidStr = UserDataManager.getUidStr();
            // uid falls back to 0 when the session has no uid or it doesn't parse.
            int uid = 0;
            if (StringUtils.isNotEmpty(uidStr)) {
                uid = StringUtils.parseIntOrDefault(uidStr, 0);
            }
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("uid", uid);
            jsonData.mJsonData.put("is_new", 1);

            // Sent with 41505/1, the same pair that onEvent(SID41505Event) handles under cid 1.
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    41505, 1, 41505, 1, jsonData, true, false);
        } catch (JSONException e) {
            Logger.warn(TAG, "fetchGamePluginShowList error ", e);
        }
    }

    /**
     * 请求获取下载插件的资源配置数据
     */
    private void fetchGamePluginSkinList() {
        ShareUtil.setSharedChannelModel(null);
        try {
            JsonData jsonData = JsonData.obtain();
            String bucket = DensityUtil.getDensityBucket(AppContext2.getApplication());
            // Densities below xhdpi all request xhdpi resources; other buckets are sent as
            // reported.
            if ("ldpi".equals(bucket) || "mdpi".equals(bucket) || "hdpi".equals(bucket)) {
                bucket = "xhdpi";
            }
            jsonData.mJsonData.put("device", bucket);

            // The cid 10 reply is handed to parseSkinResources by onEvent(SID41505Event).
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    41505, 10, 41505, 10, jsonData, true, false);
        } catch (JSONException e) {
            Logger.warn(TAG, "fetchGamePluginSkinList error ", e);
        }
    }

    private int getEntranceState() {
        // refreshPrompt hides the bubble whenever this count is 0, whatever the queue holds.
        return galteDexManager.getNormalCount();
    }

    private ViewGroup getHostViewGroup() {
        IControllerMgrHost host = getHost();
        if (null != host) return host.getContainerView();
        return null;
    }

    private void ensurePromptView() {
        if (null != promptView) return;
        // The host container is both the parent of the container and the view passed to
        // createView; anchorView may still be null if the view hasn't attached.
        promptView = new PromptViewContainer(getHostViewGroup());
        promptView.createView(getHostViewGroup(), anchorView, getActivity3(), false);
    }

    private boolean shouldShowPlugin(GamePluginConfigModel model) {
        if (model == null) return false;
        // Any non-zero type passes with no further checks. Type 0 needs, in order: anchor_show
        // non-zero when a host exists, a matching room game type (an empty list matches all), an
        // active play id or an outer link, and non-empty content and headImgUrl.
        if (model.type != 0) {
            return true;
        }
        if (getHost() != null && model.anchor_show == 0) return false;

        boolean gameTypeMatched = true, activeMatched = true;

        List<Integer> gameTypes = model.gameTypeList;
        if (gameTypes == null || gameTypes.size() <= 0) {
            gameTypeMatched = true;
        } else {
            int roomGameType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
            if (gameTypes.contains(roomGameType)) {
                gameTypeMatched = true;
            } else {
                gameTypeMatched = false;
            }
        }

        if (galteDexManager.indexOfPlayId(model.active_name) >= 0) {
            activeMatched = true;
        } else {
            activeMatched = false;
        }

        // A type-0 plugin with no outer link whose play id isn't in the entrance list is parked in
        // hiddenPlayList, once by List.contains, so updateUnvisiblePlayList can requeue it later.
        // This side effect happens on every visibility check.
        if (!activeMatched && StringUtils.isEmpty(model.outerUrl) && !hiddenPlayList.contains(model)) hiddenPlayList.add(model);
        if (!activeMatched && StringUtils.isEmpty(model.outerUrl)) return false;
        return gameTypeMatched && StringUtils.isNotEmpty(model.content) && StringUtils.isNotEmpty(model.headImgUrl);
    }

    /**
     * 判断当前是否需要提示插件操作
     *
     * @return true，需要，false，不需要
     */
    private boolean isNeedPromptPlugin() {
        // Returning false here mutes the 41505 handler, the RoomAppDataRcvEvent handler and
        // updateUnvisiblePlayList.
        if (GameCategoryUtil.isCurrentRoomMode()) return false;
        return true;
    }

    /**
     * 判断插件数据是否在版本适配有效范围内
     */
    private boolean isVersionInRange(GamePluginConfigModel pluginConfigModel) {
        // A model with no active_name is never in range, so null parse results and unnamed entries
        // are dropped by both tool-tip parsers.
        if (pluginConfigModel == null || StringUtils.isEmpty(pluginConfigModel.active_name)) {
            return false;
        } else {
            // Empty bounds compare as 0 and so are open. An empty version_start with version_end
            // 9.0.0 accepts any current version up to 9.0.0.
            if (compareVersion(pluginConfigModel.version_start) >= 0 && compareVersion(pluginConfigModel.version_end) <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The observed list is ignored because updateUnvisiblePlayList re-reads entries through the
     * plugin service.
     */
    private void onPlaylistChanged(ArrayList ignored) {
        updateUnvisiblePlayList();
    }

    @Override
    public void onViewAttached(View rootView) {
        super.onViewAttached(rootView);
        if (null != rootView) {
            ViewGroup rootViewGroup = (ViewGroup) rootView;
            GlobalService service = (GlobalService) ServiceRegistry.getService(GlobalService.class);
            if (service != null) {
                anchorView = service.wrapView(rootViewGroup);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        // Pending MSG_SHOW_NEXT messages are dropped so the handler can't advance the queue
        // against a destroyed view.
        messageHandler.removeCallbacksAndMessages(null);
        if (null != promptView) {
            promptView.clear();
            promptView.destroy();
        }
        // Undoes the registration made in onRegister.
        pluginCallbackRegistry.setGamePromptController(null);
    }

    /**
     * @return 是否拉取到公屏插件数据
     */
    public Boolean getPluginDataReceived() {
        // Set only by a cid 1 reply, on the EventBus background thread.
        return pluginDataReceived;
    }

    public void addPluginModel(GamePluginConfigModel model) {
        pluginShowList.add(model);
        // The model is appended at the tail. refreshPrompt then re-displays the current head,
        // which restarts its timer.
        ensurePromptView();
        refreshPrompt();
    }

    /**
     * 添加临时公屏插件通知
     *
     * @param imgUrl  图标url
     * @param content 显示内容
     * @param linkUrl 点击跳转链接
     */
    public void addTemporaryPlugin(String imgUrl, String content, String linkUrl, int countdown) {
        // No active_name is set, so the active_name-based removals never match this entry; it
        // leaves the queue only when showNextPrompt advances past it.
        GamePluginConfigModel model = new GamePluginConfigModel();
        model.countdown = countdown;
        model.isTemporary = 0;
        model.headImgUrl = imgUrl;
        model.content = content;
        model.outerUrl = linkUrl;
        pluginShowList.add(model);
        ensurePromptView();
        refreshPrompt();
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);

        // Changes to the GalteDex normal entries reach updateUnvisiblePlayList through
        // onPlaylistChanged, bound to the fragment's lifecycle.
        ViewModelProviders.of(getActivity3())
                .get(GalteDexViewModel.class)
                .observeNormalEntries(getFragment3(), this::onPlaylistChanged);

        // Landscape starts in countdown mode.
        useCountdown = DeviceInfo.isLandscapeRotation(getHost().getActivity().getRequestedOrientation());

        pluginCallbackRegistry.setGamePromptController(this);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Visibility replaces the orientation-based value, and the refresh reschedules the head's
        // timer under the new rule.
        useCountdown = visible;
        refreshPrompt();
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        if (!skinListRequested) {
            fetchGamePluginSkinList();
            skinListRequested = true;
        }
    }

    /**
     * 移除指定active_name的公屏插件功能提示气泡
     *
     * @param activeName
     */
    public void removePluginByActiveName(String activeName) {
        if (pluginShowList.size() == 0 || StringUtils.isEmpty(activeName)) return;
        // fistChange records whether the original head matched. index counts positions before
        // removal, so it stays correct after earlier removals, and every matching entry is
        // removed.
        boolean fistChange = false;
        int index = 0;
        for (Iterator<GamePluginConfigModel> iter = pluginShowList.iterator(); iter.hasNext(); ) {
            GamePluginConfigModel model = iter.next();
            if (model != null && activeName.equals(model.active_name)) {
                if (index == 0) fistChange = true;
                iter.remove();
            }
            index++;
        }
        //替换第一个插件时
        if (fistChange) refreshPrompt();
    }

    /**
     * 获取公屏插件的推送数据
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41505Event event) {
        // Runs on an EventBus background thread, so only the flag and a posted event are touched
        // here, not the queue or views.
        if (!isNeedPromptPlugin()) {
            Logger.debug(TAG, "isNeedPromptPlugin:false ignore SID41505Event!");
            return;
        }
        switch (event.cid) {
            case 1:
                // Set for any cid 1 reply, whether or not it succeeded, and announced as
                // RoomAppDataRcvEvent id 8; the payload is only logged, not queued.
                pluginDataReceived = true;
                RoomAppDataRcvEvent.post(8, null);
                if (event.result == 0 && event.mData.mJsonData != null) {
                    Logger.info(TAG, "onRevPluginShowData: " + event.mData.mJsonData.toString(), false);
                    Logger.debug("BannerTemporaryShield", "临时屏蔽 41505/1 公屏悬浮插件");
                }
                break;
            case 2:
                if (event.result == 0 && event.mData.mJsonData != null) {
                    Logger.info(TAG, "onRevPluginChange: " + event.mData.mJsonData.toString(), false);
                    Logger.debug("BannerTemporaryShield", "临时屏蔽 41505/2 公屏悬浮插件");
                }
                break;
            case 10:
                if (event.result == 0 && event.mData.mJsonData != null) {
                    parseSkinResources(event.mData.mJsonData);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowNextPromptEvent event) {
        // Skips the current head without waiting for its timer.
        showNextPrompt();
    }

    /**
     * RoomAppDataRcvEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAppDataRcvEvent event) {
        if (!isNeedPromptPlugin()) {
            Logger.debug(TAG, "isNeedPromptPlugin:false ignore RoomAppDataRcvEvent!");
            return;
        }
        // Only the first plugin whose active_name equals the removed playId is dropped. Unlike
        // removePluginByActiveName, the prompt refreshes even when that plugin wasn't the head.
        if (event.eventId == 7 && event.data != null) {
            // 移除指定玩法对应的插件提示
            BaseEntranceModel off = (BaseEntranceModel) event.data;
            if (StringUtils.isEmpty(off.playId) || pluginShowList.size() == 0) {
                return;
            }
            for (Iterator<GamePluginConfigModel> iter = pluginShowList.iterator(); iter.hasNext(); ) {
                GamePluginConfigModel model = iter.next();
                if (off.playId.equals(model.active_name)) {
                    iter.remove();
                    refreshPrompt();
                    return;
                }
            }
        }
    }

    private boolean handleMessage(Message message) {
        if (message.what == MSG_SHOW_NEXT) {
            showNextPrompt();
        }
        // Returning false lets the Handler's own handleMessage run as well; the advance has
        // already happened here.
        return false;
    }

    private void parseSkinResources(JSONObject data) {
        JSONObject jsonData = data.optJSONObject("data");
        if (jsonData == null) return;
        JSONArray resList = jsonData.optJSONArray("resource_list");
        if (resList == null) return;
        try {
            // Each non-empty URL is requested through ImgLoadUtils with no view to bind to; an
            // exception stops the rest of the loop.
            for (int i = 0; i < resList.length(); i++) {
                String url = resList.optString(i);
                if (StringUtils.isNotEmpty(url)) {
                    ImgLoadUtils.loadNoViewWithTarget(url, null);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "plugin skin data gson parse exception:" + e.toString(), false);
        }
    }

    private void handleToolTip(JSONObject data) {
        JSONObject jsonData = data.optJSONObject("data");
        if (jsonData == null) return;
        JSONObject toolTip = jsonData.optJSONObject("tool_tip");
        if (toolTip == null) return;
        GamePluginConfigModel model = null;
        try {
            model = JsonModel.parseObject(toolTip.toString(), GamePluginConfigModel.class);
        } catch (Exception e) {
            Logger.error(TAG, "plugin show data gson parse exception:" + e.toString(), true);
        }
        if (!isVersionInRange(model)) {
            return;
        }
        for (GamePluginConfigModel displayed : pluginShowList) {
            // 队列中已有相同active_name的插件时，在队首则不处理，否则先移除
            if (StringUtils.isNotEmpty(displayed.active_name) && displayed.active_name.equals(model.active_name)) {
                // When the entry is already at the head, the method returns without a refresh, so
                // the running timer isn't restarted.
                if (pluginShowList.indexOf(displayed) == 0) {
                    //本显示为当前要显示插件，不处理
                    return;
                } else {
                    pluginShowList.remove(displayed);
                } // 如果不是第一个位置，移除该active——name,走正常显示流程
                // The break keeps the for-each from continuing over the list it just changed.
                break;
            }
        }

        // With a show_flag other than 1 the model is not queued, so an earlier copy removed above
        // stays removed.
        if (model.show_flag == 1) {
            boolean added = false;
            for (int i = 0; i < pluginShowList.size(); i++) {
                // 插入到第一个优先级不高于它的插件之前，找不到则添加到末尾
                if (model.priority >= pluginShowList.get(i).priority) {
                    pluginShowList.add(i, model);
                    added = true;
                    break;
                }
            }
            if (!added) pluginShowList.add(model);
        }
        ensurePromptView();
        refreshPrompt();
    }

    private void handleToolTipList(JSONObject data) {
        // The hidden list is rebuilt on each full list; shouldShowPlugin refills it as prompts are
        // checked.
        hiddenPlayList.clear();
        JSONObject jsonData = data.optJSONObject("data");
        if (jsonData == null) return;
        JSONArray array = jsonData.optJSONArray("tool_tip_list");
        if (array == null) return;
        List<GamePluginConfigModel> list = null;
        try {
            list = (List<GamePluginConfigModel>) JsonModel.parseType(array.toString(), new TypeToken<List<GamePluginConfigModel>>() {
            }.getType());
        } catch (Exception e) {
            Logger.error(TAG, "plugin show data gson parse exception:" + e.toString(), true);
        }
        if (list == null) return;
        // Drops entries out of version range and entries whose active_name is already queued.
        // continue redundancyLoop moves to the next parsed entry as soon as one duplicate is
        // found.
        redundancyLoop:
        for (Iterator<GamePluginConfigModel> iter = list.iterator(); iter.hasNext(); ) {
            GamePluginConfigModel data0 = iter.next();
            if (!isVersionInRange(data0)) {
                iter.remove();
                continue;
            }
            for (GamePluginConfigModel displayed : pluginShowList) {
                if (StringUtils.isNotEmpty(displayed.active_name) && displayed.active_name.equals(data0.active_name)) {
                    iter.remove();
                    continue redundancyLoop;
                }
            }
        }
        // Sorted by GamePluginConfigModel's own ordering, then appended after the entries already
        // queued, so existing prompts keep their place.
        Collections.sort(list);
        pluginShowList.addAll(list);
        ensurePromptView();
        refreshPrompt();
    }

    private static final int MSG_SHOW_NEXT = 1;

    private Handler messageHandler;

    private void showPluginPrompt(GamePluginConfigModel plugin) {
        if (!shouldShowPlugin(plugin)) {
            return;
        }
        ChannelMessageModel msg = new ChannelMessageModel();
        // Type 0 maps to message type 20 and type 1 to type 24; any other type leaves msg.type
        // unset here.
        if (plugin.type == 0) {
            msg.type = 20;
        } else if (plugin.type == 1) {
            msg.type = 24;
        }
        msg.gamePluginConfigModel = plugin;

        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.updateModel(msg);
        }

    }

    private void showNextPrompt() {
        if (pluginShowList.size() == 0) {
            if (promptView != null) {
                promptView.hideView();
            }
            return;
        }
        // The head is forwarded as a channel message before it is dropped; then the pending timer
        // is cleared and the new head is displayed.
        GamePluginConfigModel message = pluginShowList.get(0);
        showPluginPrompt(message);
        pluginShowList.remove(0);
        messageHandler.removeMessages(MSG_SHOW_NEXT);
        refreshPrompt();
    }

    @SuppressLint("ParseXXXLint")
    private void displayPrompt(GamePluginConfigModel message) {
        if (message == null) return;
        // Any pending advance is cancelled first, so each display restarts the timer instead of
        // stacking messages.
        messageHandler.removeMessages(MSG_SHOW_NEXT);
        if (shouldShowPlugin(message)) {
            if (promptView != null) {
                promptView.showModel(message, anchorView, getActivity3(), false);
            }
            Message msg = messageHandler.obtainMessage(MSG_SHOW_NEXT);
            if (!useCountdown) {
                // showTime is in seconds: 5 gives a 5000 ms delay, and 0 falls back to 2000 ms.
                int time = message.showTime != 0 ? message.showTime * 1000 : 2000;
                messageHandler.sendMessageDelayed(msg, time);
            } else {
                // With countdown 0 no message is sent, and the prompt stays until something else
                // advances the queue.
                if (message.countdown > 0) {
                    messageHandler.sendMessageDelayed(msg, message.countdown * 1000);
                }
            }
        } else {
            // A head that fails shouldShowPlugin is skipped by showNextPrompt, which removes it
            // without forwarding and refreshes again. The recursion ends when the queue empties or
            // a showable head is found.
            showNextPrompt();
        }
    }

    private void refreshPrompt() {
        // Either an empty queue or an empty entrance list hides the bubble.
        if (pluginShowList.size() == 0 || getEntranceState() == 0) {
            if (promptView != null) {
                promptView.hideView();
            }
        } else {
            GamePluginConfigModel configModel = pluginShowList.get(0);
            displayPrompt(configModel);
        }
    }

    private void updateUnvisiblePlayList() {
        if (!isNeedPromptPlugin()) {
            Logger.debug(TAG, "isNeedPromptPlugin:false ignore updateUnVisiblePlayList!");
            return;
        }
        if (hiddenPlayList.size() != 0) {
            SelraDexManager gamePluginService = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
            for (GamePluginConfigModel plugin : hiddenPlayList) {
                // At most one hidden plugin is requeued per call, placed at the head, once the
                // plugin service reports an index for its play id. The break also stops iteration
                // right after the removal.
                if (StringUtils.isNotEmpty(plugin.active_name) && gamePluginService != null && -1 != gamePluginService.getGalteDexIndex(plugin.active_name)) {
                    pluginShowList.add(0, plugin);
                    hiddenPlayList.remove(plugin);
                    break;
                }
            }
        }
        refreshPrompt();
    }
}
