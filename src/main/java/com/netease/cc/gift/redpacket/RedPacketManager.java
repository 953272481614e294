/*
 * Process-wide store for one room's red packets and red-packet activity settings. Packets enter
 * one at a time through addPacket or all at once through updatePacketList, and leave through
 * removePacketById or timed expiry. Every change calls refreshList, which notifies the single
 * listener on the main thread. Other-room packets expire through a main-looper Handler, so
 * initHandler must be called before they arrive. Activity info supplies the URLs and sizes for the
 * grab and send web dialogs, plus gift-model fields; reset drops all of this together with the
 * singleton itself.
 */
package com.netease.cc.gift.redpacket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.component.ServiceRegistry;
import com.netease.cc.common.log.Logger;
import app.ui.common.AppContext;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import telmevia.SolneNiaView;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.base.RoomPacketEvent;
import com.netease.cc.gift.redpacket.fragment.RedPacketBrowserDialogFragment;
import com.netease.cc.gift.redpacket.model.RedPacketActivityInfo;
import com.netease.cc.gift.redpacket.model.RedPacketModel;
import com.netease.cc.roomdata.ChannelDataController;

import dialog.DialogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间红包管理类，管理一个房间的所有红包
 */
public class RedPacketManager {

    private static final String TAG = "RedPacketManager";

    /**
     * Created lazily, and both null and empty mean no packets; getFirstPacket reads index 0, which
     * is what the box shows.
     */
    private List<RedPacketModel> redPacketList;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private volatile static RedPacketManager instance;

    private RedPacketActivityInfo activityInfo;

    private RedPacketListener listener;

    /**
     * Computed once at class load as the smaller screen side minus 50dp; for example, 1080px at
     * density 3 gives 1080 - 150 = 930.
     */
    private static final int screenWidth = ResHelper.getScreenSmallerSide() - DensityUtil.dpIntToPx(50);

    /**
     * With a width of 930 the grab dialog height is 930 * 480 / 600 = 744.
     */
    private static final int GRAB_PAGE_DESIGN_WIDTH = 600;
    private static final int GRAB_PAGE_DESIGN_HEIGHT = 480;

    /**
     * With a width of 930 the send dialog height is 930 * 600 / 640 = 871 after integer division.
     */
    private static final int SEND_PAGE_DESIGN_WIDTH = 640;
    private static final int SEND_PAGE_DESIGN_HEIGHT = 600;
    /**
     * Null until initHandler and after releaseHandler; while it is null, other-room packets get no
     * expiry timer and only a warning is logged.
     */
    private Handler handler;

  // 房间类型
    private int roomType = -2;

    private RedPacketManager() {
    }

    /**
     * Replaces an existing entry found by indexOf (equals), otherwise appends. Each insert of an
     * other-room packet schedules its removal after countDownTime seconds, for example 30 giving
     * 30000 ms. Removal goes by id, so a timer whose packet is already gone does nothing.
     */
    private void insertPacket(@NonNull RedPacketModel packet) {
        if (redPacketList == null) {
            redPacketList = new ArrayList<>();
        }

        int index = redPacketList.indexOf(packet);
        if (index == -1) {
            redPacketList.add(packet);
        } else {
            redPacketList.set(index, packet);
        }
        if (isInOtherRoom(packet)) {
            if (handler != null) {
                handler.postDelayed(() -> removeExpiredPacket(packet), packet.countDownTime * 1000);
            } else {
                Logger.warn(TAG, "auto remove handler can not be null", true);
            }
        }
        refreshList();
    }

    /**
     * Routes the notification to the main thread, so callers on background threads still update
     * the UI on the main thread.
     */
    @SuppressLint("CheckResult")
    private void refreshList() {
        io.reactivex.Observable.just("").observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::notifyListener);
    }

    public static RedPacketManager getInstance() {
        if (instance == null) {
            synchronized (RedPacketManager.class) {
                if (instance == null) {
                    instance = new RedPacketManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null model counts as being in this room; otherwise a mismatch in either room id or channel
     * id means another room.
     */
    public static boolean isInOtherRoom(RedPacketModel model) {
        ChannelDataController controller = ChannelDataController.getInstance();
        return (model != null && (model.roomId != controller.getRoomId() || model.channelId != controller.getChannelId()));
    }

    /**
     * 移除过期的红包
     */
    private void removeExpiredPacket(RedPacketModel packet) {
        removePacketById(packet.id);
    }

    /**
     * 通知ui层更新视图
     */
    private void notifyListener(String notify) throws Exception {
        if (listener != null) {
            listener.onPacketChanged();
        }
    }

    /**
     * 排序，本房间的红包排在其它房间的红包之前，同类红包按 time 升序
     */
    private static int compareByTime(RedPacketModel lhs, RedPacketModel rhs) {
        if (isInOtherRoom(lhs) || isInOtherRoom(rhs)) {
            if (!isInOtherRoom(lhs)) {
                return -1;
            }
            if (!isInOtherRoom(rhs)) {
                return 1;
            }
            return lhs.time - rhs.time;
        }
        return lhs.time - rhs.time;
    }

    private void sortPackets() {
        if (redPacketList != null) {
            Collections.sort(redPacketList, (o1, o2) -> compareByTime(o1, o2));
        }
    }

    public void setListener(RedPacketListener listener) {
        this.listener = listener;
    }

    public void setActivityInfo(RedPacketActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
        // Posts a RoomPacketEvent with value 1 each time activity info is set, including when it
        // is set to null.
        EventBus.getDefault().post(new RoomPacketEvent((byte) 1));
    }

    /**
     * Does nothing without a grab page URL; the dialog gets the current room and channel ids, the
     * chosen packet and openFrom.
     */
    public void showGrabPage(Activity activity, FragmentManager fragmentManager, @NonNull RedPacketModel firstPacket,
                             String openFrom) {
        if (activityInfo != null && StringUtils.isNotEmpty(activityInfo.grabRedPacketPageUrl)) {
            int height;
            int width;
            width = screenWidth;
            height = width * GRAB_PAGE_DESIGN_HEIGHT / GRAB_PAGE_DESIGN_WIDTH;
            DialogHelper.showDialog(activity, fragmentManager, RedPacketBrowserDialogFragment.newInstanceWithPacket(activityInfo.grabRedPacketPageUrl, height, width, ChannelDataController.getInstance().getRoomId(), ChannelDataController.getInstance().getChannelId(), firstPacket, openFrom));
        }
    }

    public void showSendPage(Activity activity, FragmentManager fragmentManager) {
        if (activityInfo != null && StringUtils.isNotEmpty(activityInfo.sendRedPacketPageUrl)) {
            int height;
            int width;
            width = screenWidth;
            height = width * SEND_PAGE_DESIGN_HEIGHT / SEND_PAGE_DESIGN_WIDTH;
            DialogHelper.showDialog(activity, fragmentManager, RedPacketBrowserDialogFragment.newInstance(activityInfo.sendRedPacketPageUrl, height, width, ChannelDataController.getInstance().getRoomId(), ChannelDataController.getInstance().getChannelId()));
        }
    }

    /**
     * Sorting after the insert re-sorts the whole list, including other-room packets appended by
     * updatePacketList.
     */
    public void addPacket(RedPacketModel packet) {
        if (packet != null) {
            insertPacket(packet);
            sortPackets();
        }
    }

    /**
     * Bound to the main looper, so expiry removals run on the main thread.
     */
    public void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Cancels every pending expiry timer before dropping the handler.
     */
    public void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public int getPacketCount() {
        return redPacketList == null ? 0 : redPacketList.size();
    }

    public RedPacketActivityInfo getActivityInfo() {
        return activityInfo;
    }

    /**
     * Needs activity info with its enabled flag set; in special mode it is also required that the
     * SolneNiaView service exists and reports muted.
     */
    public boolean isEnabled() {
        SolneNiaView solneNia = ServiceRegistry.getService(SolneNiaView.class);
        boolean isSpecialWithMute = solneNia != null && solneNia.isMuted();
        return activityInfo != null && activityInfo.isEnabled() &&
                (!ChannelDataController.getInstance().isSpecialMode() || isSpecialWithMute);
    }

    /**
     * Re-parses the stored JSON text each call and returns null if it is missing or unparsable.
     */
    public JSONObject getRawJsonData() {
        if (activityInfo != null && StringUtils.isNotEmpty(activityInfo.rawData)) {
            try {
                return new JSONObject(activityInfo.rawData);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Name and tag fall back to string resources when the config or field is absent; the icon is
     * null without a gift config.
     */
    public GiftModel toGiftModel() {
        GiftModel gift = new GiftModel();
        gift.packetType = 1;
        gift.NAME = activityInfo != null && activityInfo.giftConfig != null && StringUtils.isNotEmpty(activityInfo.giftConfig.giftName) ? activityInfo.giftConfig.giftName : ResHelper.getFormattedString(R.string.red_packet_gift_name);
        gift.tagName = activityInfo != null && activityInfo.giftConfig != null && StringUtils.isNotEmpty(activityInfo.giftConfig.giftTag) ? activityInfo.giftConfig.giftTag : ResHelper.getFormattedString(R.string.red_packet_gift_tag);
        gift.PIC_URL = activityInfo != null && activityInfo.giftConfig != null ? activityInfo.giftConfig.giftIcon : null;
        return gift;
    }

    public RedPacketModel getFirstPacket() {
        if (redPacketList != null && redPacketList.size() > 0) {
            return redPacketList.get(0);
        }
        return null;
    }

    /**
     * Clearing instance makes the next getInstance build a new object; this method does not touch
     * the handler or listener.
     */
    public void reset() {
        roomType = -2;
        redPacketList = null;
        activityInfo = null;
        instance = null;
    }
    /**
     * 发送点击消息
     *
     * @param uid         发送消息的sid
     * @param cid         发送消息的cid
     * @param redPacketId 红包id
     */
    public void sendEnterRoomNotification(int gameId, int gameType, int uid, int cid, int redPacketId) {
        RedPacketReporter.reportMobGameClick(redPacketId, gameId, gameType, roomType);
        if (uid != 0 && cid != 0) {
            JsonData jsonData = JsonData.obtain();
            try {
                jsonData.mJsonData.put("redpacket_id", redPacketId);
            } catch (JSONException e) {
                Logger.error(TAG, "onEnterRoomClickNotification", e, true);
            }
            TCPClient.getInstance(AppContext.getApplication()).send(uid, cid, uid, cid, jsonData, false, false);
        }
    }
    /**
     * 红包游戏曝光打点
     */
    public void reportShown(int redPacketId) {
        RedPacketReporter.reportMobGameShow(redPacketId, roomType);
    }

    /**
     * Removes only the first entry with that id and notifies only when something was removed.
     */
    public boolean removePacketById(int id) {
        if (redPacketList == null) {
            return false;
        }
        int index = -1;
        for (int i = 0; i < redPacketList.size(); i++) {
            if (redPacketList.get(i).id == id) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            redPacketList.remove(index);
            refreshList();
            return true;
        }
        return false;
    }

    /**
     * Current-room packets are replaced by the sorted new list, and other-room packets are
     * appended after it unsorted; for example, [A here, B elsewhere] with new [D, C] becomes [C,
     * D, B] when C's time is earlier.
     */
    public void updatePacketList(List<RedPacketModel> list) {
        if (redPacketList == null) {
            redPacketList = new ArrayList<>();
        }
        List<RedPacketModel> crossRoomList = new ArrayList<>();
        for (RedPacketModel packet : redPacketList) {
            if (packet != null && isInOtherRoom(packet)) {
                crossRoomList.add(packet);
            }
        }
        redPacketList.clear();
        if (list != null && list.size() > 0) {
            redPacketList.addAll(list);
            sortPackets();
        }
        redPacketList.addAll(crossRoomList);
        refreshList();
    }
    
    /**
     * 设置房间类型
     */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public interface RedPacketListener {
        void onPacketChanged();
    }
}
