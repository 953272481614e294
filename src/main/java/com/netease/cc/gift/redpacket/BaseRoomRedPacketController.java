/*
 * Connects the room's red-packet protocol traffic to the shared RedPacketManager singleton and to
 * a floating box view shown through GamePluginService. Service 41586 replies are routed by cid:
 * activity info is stored, and new packets, packet lists and removals are parsed and written into
 * the manager. Every manager change comes back through the registered listener to updateBox, which
 * creates, refreshes or removes the box. onRegister must run before events arrive, because it sets
 * up the plugin service, the manager's handler and listener, event-bus delivery and the subclass
 * callback; onDestroy tears these down and removes the box.
 */
package com.netease.cc.gift.redpacket;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import app.audio.event.EventMsgHolder;
import app.component.ServiceRegistry;
import com.netease.cc.common.log.Logger;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.services.GamePluginService;
import app.ui.common.AppContext;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41586Event;
import com.netease.cc.common.tcp.event.SID41589Event;
import com.netease.cc.gift.redpacket.model.RedPacketActivityInfo;
import com.netease.cc.gift.redpacket.model.RedPacketModel;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.JsonModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 红包逻辑处理类
 */
public abstract class BaseRoomRedPacketController extends RxRoomController implements View.OnClickListener {
    public static final String TAG = "RoomRedPacketController";

    /**
     * Stays null until packets exist and the plugin service is present; it is set only by
     * attachBoxView and cleared only by removeBox.
     */
    private RoomRedPacketBoxView boxView;
    /**
     * Looked up in onRegister; while it is null the box is neither attached nor removed.
     */
    private GamePluginService gamePluginService;
    /**
     * Built at the end of onRegister by the subclass hook, and used by the EventMsgHolder and
     * SID41589Event handlers.
     */
    private RedPacketEventCallback eventCallback;

    public BaseRoomRedPacketController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * The box is kept only when the plugin service accepted it, so with no service boxView stays
     * null and the next updateBox tries to create a box again.
     */
    private void attachBoxView(@NonNull RoomRedPacketBoxView box) {
        if (gamePluginService != null) {
            gamePluginService.updatePlugin(box);
            this.boxView = box;
        }
    }

    /**
     * Stops event-bus delivery first, so no further 41586 replies reach the manager while its
     * state is being discarded.
     */
    private void unregisterAll() {
        EventBusRegisterUtil.unregister(this);
        RedPacketManager.getInstance().reset();
        RedPacketManager.getInstance().releaseHandler();
        RedPacketManager.getInstance().setListener(null);
    }

    /**
     * Sends cid 101 with an empty body; the onEvent switch routes the cid 101 reply to
     * onRecvActivityInfo.
     */
    private void requestPacketList() {
        TCPClient.getInstance(AppContext.getApplication()).send(
                41586,
                101,
                41586,
                101,
                JsonData.obtain(),
                false,
                false);
    }

    /**
     * Sends cid 103; the onEvent switch routes its reply to handlePacketList, so the packet list
     * is requested only after activity info arrives and is enabled.
     */
    private void requestActivityInfo() {
        TCPClient.getInstance(AppContext.getApplication()).send(
                41586,
                103,
                41586,
                103,
                JsonData.obtain(),
                false,
                false);
    }

    /**
     * Subclass hook called once in onRegister; its result receives EventMsgHolder events and
     * SID41589Event cid 101 events.
     */
    public abstract RedPacketEventCallback createEventCallback();

    /**
     * Returns the room state machine's consume game type, which onRecvActivityInfo stores as the
     * manager's room type for reporting.
     */
    private int getCurrentChannelId() {
        return ChannelDataController.getInstance().getRoomStateMachine().getConsumeGameType();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterAll();
        removeBox();
    }

    /**
     * Needs a live activity, otherwise nothing is created; after attaching, it shows the manager's
     * first packet at once. bindBoxData does nothing if the attach was refused.
     */
    private void createBoxView() {
        FragmentActivity activity = getActivity3();
        if (activity != null) {
            RoomRedPacketBoxView newBox = new RoomRedPacketBoxView(activity);
            newBox.setOnClickListener(this);
            attachBoxView(newBox);
            bindBoxData(RedPacketManager.getInstance().getFirstPacket());
        }
    }

    /**
     * The order of the steps below matters: the handler must exist before other-room packets
     * arrive so their expiry timers can be scheduled, and the listener must be set so that packet
     * changes redraw the box.
     */
    @Override
    public void onRegister() {
        super.onRegister();
        gamePluginService = ServiceRegistry.getService(GamePluginService.class);
        RedPacketManager.getInstance().initHandler();

        // The manager calls this on the main thread (see its refreshList), so updateBox can touch
        // views.
        RedPacketManager.getInstance().setListener(new RedPacketManager.RedPacketListener() {
            @Override
            public void onPacketChanged() {
                updateBoxStatus(BaseRoomRedPacketController.this);
            }
        });
        EventBusRegisterUtil.register(this);
        eventCallback = createEventCallback();
    }

    /**
     * Starts the chain: cid 101 request, then activity info, then the cid 103 packet-list request
     * if enabled.
     */
    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        requestPacketList();
    }

    /**
     * The last report argument is 1 only when the packet's room and channel both match the current
     * ones; for example, a packet in room 5 channel 7 seen from room 5 channel 8 gives 0.
     */
    @Override
    public void onClick(View v) {
        RedPacketModel firstPacket = RedPacketManager.getInstance().getFirstPacket();
        if (firstPacket != null) {
            showRedPacketPage(firstPacket, "video_icon");
            ChannelDataController controller = ChannelDataController.getInstance();
            RedPacketReporter.reportRedPacketClick(controller.getRoomStateMachine().getConsumeGameType(), firstPacket.id, firstPacket.times,
                    (firstPacket.roomId == controller.getRoomId() && firstPacket.channelId == controller.getChannelId()) ? 1 : 0);
        }
    }

    /**
     * Runs on a background thread. A parse failure returns before the room type is set, while a
     * null event or null data skips straight to setRoomType. rawData keeps the exact JSON text for
     * RedPacketManager.getRawJsonData.
     */
    private void onRecvActivityInfo(SID41586Event event) {
        if (event != null) {
            JSONObject jData = event.optData();
            if (jData != null) {
                RedPacketActivityInfo info;
                try {
                    String jsonString = jData.toString();
                    info = JsonModel.parseObject(jsonString, RedPacketActivityInfo.class);
                    info.rawData = jsonString;
                } catch (Exception e) {
                    Logger.error(TAG, "onRecvActivityInfo", e, true);
                    return;
                }
                RedPacketManager.getInstance().setActivityInfo(info);
                if (RedPacketManager.getInstance().isEnabled()) {
                    requestActivityInfo();
                }
            }
        }
        RedPacketManager.getInstance().setRoomType(getCurrentChannelId());
    }

    /**
     * The Pair's second value may be null when data is missing or fails to parse, and addPacket
     * ignores null. addDisposable ties the subscription to this controller.
     */
    private void handleNewPacket(SID41586Event event) {
        addDisposable(
                RxUtils.subscribeSingle(
                        () -> parseNewPacketPair(event),
                        newPacketPair -> addPacketFromPair(newPacketPair)));
    }

    /**
     * A null second value (no data, or an empty or absent "result" array) makes updatePacketList
     * drop the current-room packets and keep only the other-room ones.
     */
    private void handlePacketList(SID41586Event event) {
        addDisposable(
                RxUtils.subscribeSingle(
                        () -> parsePacketListPair(event),
                        packetListPair -> setPacketList(packetListPair)));
    }

    /**
     * The id is extracted on the io scheduler and removed on the main thread. A null optData makes
     * the map throw, and the error handler only logs it.
     */
    @SuppressLint("CheckResult")
    private void handlePacketRemoval(SID41586Event event) {
        io.reactivex.Observable.just(event)
                .compose(bindToEnd2())
                .observeOn(Schedulers.io())
                .map(notMoveEvent -> extractRedPacketId(notMoveEvent))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        id -> removeRedPacket(id),
                        e -> logError(e));
    }

    /**
     * Returns null both for null input and for a parse failure; the failure is logged.
     */
    private RedPacketModel parseRedPacket(JSONObject jData) {
        if (jData != null) {
            String packetStr = jData.toString();
            try {
                return JsonModel.parseObject(packetStr, RedPacketModel.class);
            } catch (Exception e) {
                Logger.error(TAG, "parseNewRedPacket", e, true);
            }
        }
        return null;
    }

    /**
     * 解析红包列表
     *
     * @param jData 含 "result" 数组的数据
     * @return 红包列表，没有红包时为 null
     */
    private List<RedPacketModel> parsePacketArray(JSONObject jData) {
        if (jData != null) {
            JSONArray jArray = jData.optJSONArray("result");
            // A present but empty array is treated like a missing one and yields null rather than
            // an empty list.
            if (jArray != null && jArray.length() > 0) {
                List<RedPacketModel> packetList = new ArrayList<>();
                for (int i = 0; i < jArray.length(); ++i) {
                    JSONObject packetObj = jArray.optJSONObject(i);
                    if (packetObj != null) {
                        RedPacketModel redPacket = null;
                        // Entries that are not objects or fail to parse are skipped, so the result
                        // can be empty even when the array is not.
                        try {
                            redPacket = JsonModel.parseObject(packetObj, RedPacketModel.class);
                        } catch (Exception e) {
                            Logger.error(TAG, "parseRedPacketList", e, true);
                        }
                        if (redPacket != null) {
                            packetList.add(redPacket);
                        }
                    }
                }
                return packetList;
            }
        }
        return null;
    }

    /**
     * With packets present, it either creates the box or re-attaches the existing one by its
     * priority and rebinds it to the current first packet. With none, it removes the box.
     */
    private void updateBox() {
        int packetCount = RedPacketManager.getInstance().getPacketCount();
        if (packetCount > 0) {
            if (boxView == null) {
                createBoxView();
            } else {
                if (gamePluginService != null) {
                    gamePluginService.attachPlugin(boxView.getPriority());
                }
                RedPacketModel firstPacket = RedPacketManager.getInstance().getFirstPacket();
                bindBoxData(firstPacket);
            }
        } else {
            removeBox();
        }
    }

    /**
     * The manager shows nothing unless activity info has a non-empty grab page URL.
     */
    public void showRedPacketPage(@NonNull RedPacketModel packet, String openFrom) {
        RedPacketManager.getInstance().showGrabPage(getActivity3(), getChildFragmentManager(), packet, openFrom);
    }

    /**
     * Hands the view back through bindPlugin and forgets it; without a plugin service the
     * reference is kept.
     */
    private void removeBox() {
        if (boxView != null) {
            if (gamePluginService != null) {
                gamePluginService.bindPlugin(boxView);
                boxView = null;
            }
        }
    }

    /**
     * A current-room packet shows the player's nick with the current-room text, and an other-room
     * packet shows the anchor's nick with the other-room text. The packet's type sets the level.
     */
    private void bindBoxData(RedPacketModel packet) {
        if (packet != null && boxView != null) {
            int secondLineRes;
            String name;
            boolean isInOtherRoom = RedPacketManager.isInOtherRoom(packet);
            secondLineRes = !isInOtherRoom ? R.string.red_packet_box_current_room : R.string.red_packet_box_other_room;
            name = !isInOtherRoom ? packet.playerNick : packet.anchorNick;

            boxView.setName(name);
            boxView.setSecondLine(getActivity3().getString(secondLineRes));
            boxView.setLevel(packet.type);
        }
    }


    /**
     * Delivered on a background thread; cids other than 101, 102, 103 and 108 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41586Event event) {
        switch (event.cid) {
            case 101: //红包活动信息
                onRecvActivityInfo(event);
                break;
            case 102:// 有新红包
                handleNewPacket(event);
                break;
            case 103://当前已有的红包列表
                handlePacketList(event);
                break;
            case 108:
                handlePacketRemoval(event);
                break;
        }
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread and forwards the event to the
     * subclass callback.
     */
    @Subscribe
    @SuppressLint("CheckResult")
    public void onEvent(EventMsgHolder holder) {
        eventCallback.onMsgEvent(holder);
    }

    /**
     * Only cid 101 is forwarded; other cids are dropped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41589Event event) {
        switch (event.cid) {
            case 101:
                eventCallback.onPacketUpdate(event);
                break;
            default:
                break;
        }
    }

    /**
     * Only the Pair's second value is read later; the empty first value is a fixed placeholder.
     */
    private Pair parseNewPacketPair(SID41586Event event) throws Exception {
        if (event != null && event.optData() != null) {
            return Pair.create("", parseRedPacket(event.optData()));
        } else {
            return Pair.create("", null);
        }
    }

    private static void addPacketFromPair(Pair newPacketPair) throws Exception {
        RedPacketModel packet = (RedPacketModel) newPacketPair.second;
        RedPacketManager.getInstance().addPacket(packet);
    }

    private Pair parsePacketListPair(SID41586Event event) throws Exception {
        if (event == null || event.optData() == null) {
            return Pair.create("", null);
        } else {
            // Logs the full raw JSON of every received list.
            Logger.info(TAG, "rec packet list " + event.mData.mJsonData.toString());
            return Pair.create("", parsePacketArray(event.optData()));
        }
    }

    private static void setPacketList(Pair listPair) throws Exception {
        List<RedPacketModel> packetList = (List) listPair.second;
        RedPacketManager.getInstance().updatePacketList(packetList);
    }

    /**
     * optInt yields 0 when "redpacket_id" is absent, so removal then looks for a packet with id 0.
     */
    private static Integer extractRedPacketId(SID41586Event event) throws Exception {
        return event.optData().optInt("redpacket_id");
    }

    private static void removeRedPacket(Integer id) throws Exception {
        RedPacketManager.getInstance().removePacketById(id);
    }

    private static void logError(Throwable tr) throws Exception {
        Logger.logThrowable(TAG, tr);
    }

    /**
     * Static entry used by the manager listener set in onRegister.
     */
    public static void updateBoxStatus(BaseRoomRedPacketController packetController) {
        packetController.updateBox();
    }

    /**
     * Implemented by subclasses through createEventCallback to handle the events this controller
     * does not process itself.
     */
    public interface RedPacketEventCallback {
        void onPacketUpdate(SID41589Event sid41589Event);

        void onMsgEvent(EventMsgHolder holder);
    }
}
