/*
 * Holds the current list of points packets for a room and keeps it ordered by creation time. A
 * full list arrives through setPacketList, and single changes arrive through updatePacket and
 * removeById; a change that alters the list calls the one registered Callback2, which the
 * presenter uses to show or hide its box. Accessors all read the same packetList field and return
 * zero, null or false when it is unset. The list's config supplies the page URLs for the grab and
 * send dialogs.
 */
package app.mirizo;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import dialog.DialogHelper;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.base.RoomPacketEvent;
import com.netease.cc.gift.pointspacket.model.MiriZoConfig;
import com.netease.cc.gift.pointspacket.model.MiriZoList;
import com.netease.cc.gift.pointspacket.model.MiriZoModel;
import com.netease.cc.gift.pointspacket.view.MiriZoWebDialog;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MiriZoManager {
    private static final String TAG = "MiriZo";
    @Nullable
    private MiriZoList packetList;
    /**
     * Single listener: setCallback replaces any earlier one, and null turns notifications off.
     */
    private Callback2 callback;

    @Inject
    public MiriZoManager() {
    }

    /**
     * Finds an existing entry with indexOf, so MiriZoModel's equals decides what counts as the
     * same packet. A match is overwritten in place; otherwise the model is appended. Does nothing
     * while no list is set, and creates the inner list if it is absent.
     */
    private void addOrReplace(@NonNull MiriZoModel redPacket) {
        if (this.packetList == null) {
            return;
        }

        if (this.packetList.miriZoList == null) {
            this.packetList.miriZoList = new ArrayList<>();
        }
        int indexOf = this.packetList.miriZoList.indexOf(redPacket);
        if (indexOf >= 0) {
            this.packetList.miriZoList.set(indexOf, redPacket);
        } else {
            this.packetList.miriZoList.add(redPacket);
        }
    }

    /**
     * Null when no MiriZoPresenter is registered.
     */
    @Nullable
    public static MiriZoManager getInstance() {
        MiriZoPresenter presenter = RoomController.getController(MiriZoPresenter.class);
        if (presenter != null) {
            return presenter.getManager();
        }
        return null;
    }

    private static int compareByCreateTime(MiriZoModel model1, MiriZoModel model2) {
        return Long.compare(model1.createTime, model2.createTime);
    }

    /**
     * Sorts ascending by createTime, so create times 30, 10, 20 become 10, 20, 30 and
     * getFirstPacket returns the oldest. The callback fires only when both the list and its inner
     * model list exist.
     */
    private void sortAndNotify() {
        List<MiriZoModel> list;
        if (this.packetList != null && (list = this.packetList.miriZoList) != null) {
            Collections.sort(list, (model1, model2) -> compareByCreateTime(model1, model2));
            if (this.callback != null) {
                this.callback.onChanged();
            }

        }
    }

    public void fetchPacketList() {
        Logger.info(TAG, "fetchPointsPacketList");
        TCPClient.getInstance(AppContext2.getApplication()).send(42247, 2, 42247, 2, JsonData.obtain(), false, false);
    }

    public int getCount() {
        MiriZoList list = this.packetList;
        if (list != null) {
            List<MiriZoModel> list2 = list.miriZoList;
            if (list2 != null) {
                return list2.size();
            }
        }
        return 0;
    }

    @Nullable
    public MiriZoModel getFirstPacket() {
        MiriZoList list = this.packetList;
        // Returns null when there is no list or the inner list is empty, so the result can be used
        // directly as the packet to grab.
        if (list == null || !CollectionUtils.isNotEmpty(list.miriZoList)) {
            return null;
        }
        return this.packetList.miriZoList.get(0);
    }

    /**
     * True whenever a list object is set, even if it holds no models; getCount tells whether any
     * models exist.
     */
    public boolean hasPackets() {
        return this.packetList != null;
    }

    @Nullable
    public GiftModel getGiftModel() {
        if (this.packetList == null) {
            return null;
        }
        // A new GiftModel is built on each call with packet type 2, and its name and tag getters
        // receive the resource strings as arguments.
        GiftModel model = new GiftModel();
        model.packetType = 2;
        model.NAME = this.packetList.getGiftName(ResHelper.getString4(R.string.point_packet_gift_name));
        model.tagName = this.packetList.getGiftTag(ResHelper.getString4(R.string.point_packet_gift_tag));
        model.PIC_URL = this.packetList.getGiftUrl();
        return model;
    }

    /**
     * Parses rawData into a new JSONObject on each call. Returns null when there is no list, when
     * the text is empty, or when parsing throws; a parse error is logged.
     */
    public JSONObject getRawJson() {
        if (this.packetList == null || !StringUtils.isNotEmpty(this.packetList.rawData)) {
            return null;
        }
        try {
            return new JSONObject(this.packetList.rawData);
        } catch (Exception e) {
            Logger.warn(TAG, e);
            return null;
        }
    }

    /**
     * An available packet is inserted or replaced, then re-sorted with one notification. An
     * unavailable one is treated as a removal by its id. Null input is ignored.
     */
    public void updatePacket(MiriZoModel miriZoModel) {
        if (miriZoModel == null) {
            return;
        }

        if (miriZoModel.isAvailable()) {
            addOrReplace(miriZoModel);
            sortAndNotify();
        } else {
            removeById(miriZoModel.id);
        }
    }

    /**
     * Removes only the first entry whose id matches and notifies once. An empty id, a missing list
     * or no match changes nothing and sends no notification.
     */
    public void removeById(String id) {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        if (this.packetList != null && !CollectionUtils.isNullOrEmpty(this.packetList.miriZoList)) {
            Iterator<MiriZoModel> iterator = this.packetList.miriZoList.iterator();
            while (iterator.hasNext()) {
                MiriZoModel miriZoModel = iterator.next();
                if (miriZoModel != null && id.equals(miriZoModel.id)) {
                    iterator.remove();
                    if (this.callback != null) {
                        this.callback.onChanged();
                    }
                    return;
                }
            }
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Replaces the whole list, sorting and notifying when it is non-null; passing null clears the
     * list without calling the callback. A RoomPacketEvent with type 2 is posted in both cases.
     */
    public void setPacketList(@Nullable MiriZoList miriZoList) {
        this.packetList = miriZoList;
        if (this.packetList != null) {
            sortAndNotify();
        }
        EventBus.getDefault().post(new RoomPacketEvent((byte) 2));
    }

    /**
     * Nothing opens without a list, a config and a non-empty grab URL; showSendDialog uses the
     * same guards with the send URL.
     */
    public void showGrabDialog(FragmentActivity activity, FragmentManager fm, MiriZoModel model) {
        MiriZoConfig config;
        if (this.packetList != null && (config = this.packetList.miriZoConfig) != null) {
            String grabUrl = config.grabRedPacketPageUrl;
            if (StringUtils.isEmpty(grabUrl)) {
                return;
            }
            DialogHelper.show(activity, fm, MiriZoWebDialog.newRedPacketInstance(grabUrl, model));
        }
    }

    public void showSendDialog(FragmentActivity activity, FragmentManager fm) {
        MiriZoConfig config;
        if (this.packetList != null && (config = this.packetList.miriZoConfig) != null) {
            String sendUrl = config.sendRedPacketPageUrl;
            if (StringUtils.isEmpty(sendUrl)) {
                return;
            }
            DialogHelper.show(activity, fm, MiriZoWebDialog.newInstance(sendUrl));
        }
    }

    @FunctionalInterface
    public interface Callback2 {
        void onChanged();
    }
}
