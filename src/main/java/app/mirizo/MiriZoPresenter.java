/*
 * Connects the server's packet messages to MiriZoManager and shows or hides a clickable box in the
 * room's plugin area. onRegister installs refreshBox as the manager callback, looks up the
 * GamePluginService and subscribes to EventBus; onDestroy removes the callback and the
 * subscription. Events arrive on a background thread, where their JSON is parsed and expiry times
 * are adjusted. Each manager change is then posted through RxUtils.runOnMainAfterBind, and the
 * manager's callback drives refreshBox. Clicking the box opens the grab dialog for the first
 * packet and sends a click report.
 */
package app.mirizo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.component.ServiceRegistry;
import app.roomcontroller.ControllerRegistry;
import app.room.di.RxRoomController;
import app.services.GamePluginService;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.util6.CollectionUtils;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42247Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.pointspacket.model.MiriZoChangeModel;
import com.netease.cc.gift.pointspacket.model.MiriZoList;
import com.netease.cc.gift.pointspacket.model.MiriZoModel;
import com.netease.cc.gift.pointspacket.view.MiriZoBoxView;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import user.session.UserDataManager;

@FragmentScope
public class MiriZoPresenter extends RxRoomController implements View.OnClickListener {

    private static final String TAG = "MiriZo";

    /**
     * Null until onRegister runs; every box operation checks it first.
     */
    private GamePluginService hostView;
    private MiriZoBoxView boxView;
    /**
     * Set by field injection through MiriZoInjector or MiriZoPresenterFactory after construction;
     * getManager returns it without a check.
     */
    @Inject
    public MiriZoManager manager2;

    @Inject
    public MiriZoPresenter(ControllerRegistry mContext) {
        super(mContext);
    }

    /**
     * The box is kept only when a host exists; otherwise boxView stays null and the next refresh
     * builds another box.
     */
    private void attachBox(@NonNull MiriZoBoxView closedBoxView) {
        if (this.hostView != null) {
            this.hostView.updatePlugin(closedBoxView);
            this.boxView = closedBoxView;
        }
    }

    private void createBox() {
        FragmentActivity activity = getActivity3();
        if (activity != null) {
            MiriZoBoxView closedBoxView = new MiriZoBoxView(activity);
            closedBoxView.setOnClickListener(this);
            attachBox(closedBoxView);
        }
    }

    private void removeById(String id) {
        getManager().removeById(id);
    }

    private void setPacketList(MiriZoList miriZoList) {
        if (miriZoList != null) {
            getManager().setPacketList(miriZoList);
        } else {
            getManager().setPacketList(null);
        }
    }

    private void updatePacket(MiriZoChangeModel miriZoChangeModel) {
        getManager().updatePacket(miriZoChangeModel.miriZoModel);
    }

    /**
     * The id is read on the event thread, and the removal runs later through runOnMainAfterBind. A
     * missing red_id gives an empty string, which the manager ignores.
     */
    private void onPacketRemoved(JSONObject json) {
        String redPacketId = json.optString("red_id");
        RxUtils.runOnMainAfterBind(this, () -> removeById(redPacketId));
    }

    /**
     * A failed parse still posts setPacketList(null), which clears the manager's list. On success,
     * the base_info text is kept as rawData for getRawJson, and each packet's expiry is set
     * against the list's serverTime before the list is posted.
     */
    private void onPacketListReceived(JSONObject json) {
        MiriZoList miriZoList = JsonModel.parseObject(json, MiriZoList.class);
        if (miriZoList != null) {
            miriZoList.rawData = json.optString("base_info");
            if (CollectionUtils.isNotEmpty(miriZoList.miriZoList)) {
                for (MiriZoModel redPacket : miriZoList.miriZoList) {
                    redPacket.updateExpireTime(miriZoList.serverTime);
                }
            }
        }
        RxUtils.runOnMainAfterBind(this, () -> setPacketList(miriZoList));
    }

    private void onPacketUpdated(JSONObject json) {
        MiriZoChangeModel miriZoChangeModel = JsonModel.parseObject(json, MiriZoChangeModel.class);
        if (miriZoChangeModel != null) {

            MiriZoModel redPacket = miriZoChangeModel.miriZoModel;
            if (redPacket == null) {
                return;
            }

            // Unavailable packets skip both the records check and the expiry update and go
            // straight to the manager, which removes them by id.
            if (redPacket.isAvailable()) {
                JSONArray users = json.optJSONArray("records");
                if (users != null && users.length() > 0) {
                    for (int i = 0; i < users.length(); i++) {
                        JSONObject jSONObject = users.optJSONObject(i);
                        if (jSONObject != null) {
                            JSONObject user = jSONObject.optJSONObject("user");
                            if (user != null && UserDataManager.isCurrentUser(user.optInt("uid"))) {
                                // 记录中包含当前用户，忽略本次更新
                                return;
                            }
                        }
                    }
                }
                redPacket.updateExpireTime(miriZoChangeModel.serverTime);
            }
            RxUtils.runOnMainAfterBind(this, () -> updatePacket(miriZoChangeModel));

        }
    }

    /**
     * A non-zero count creates the box the first time and afterwards re-attaches the existing box
     * with its priority; a zero count detaches it.
     */
    private void refreshBox() {
        if (getManager().getCount() > 0) {
            if (this.boxView == null) {
                createBox();
            } else if (this.hostView != null) {
                this.hostView.attachPlugin(this.boxView.getPriority());
            }
        } else {
            detachBox();
        }
    }

    /**
     * Passes the box to hostView.bindPlugin when a host exists, then always drops the reference,
     * so a later non-zero count builds a fresh box.
     */
    private void detachBox() {
        if (this.boxView != null) {
            if (this.hostView != null) {
                this.hostView.bindPlugin(this.boxView);
            }
            this.boxView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        // Clearing the callback stops the manager from calling refreshBox on this destroyed
        // presenter.
        getManager().setCallback(null);
    }

    @NonNull
    public MiriZoManager getManager() {
        return manager2;
    }

    @Override
    public void onRegister() {
        super.onRegister();
        getManager().setCallback(this::refreshBox);
        this.hostView = ServiceRegistry.getService(GamePluginService.class);
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onRoomLeave() {
        // The list is requested only when the online flag enable_points_red_packet is non-zero;
        // its default of 0 turns this off.
        if (OnlineAppConfig.getIntValue("enable_points_red_packet", 0) != 0) {
            getManager().fetchPacketList();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored without a host or without any packet; given the manager's createTime
        // sort, the first packet is the oldest.
        if (getHost() != null) {
            MiriZoModel model = getManager().getFirstPacket();
            if (model != null) {
                getManager().showGrabDialog(getActivity3(), getChildFragmentManager(), model);
                // The event id depends on orientation: landscape gets one id and portrait the
                // other.
                ClickEventJsonBuilder.newBuilder().setEventIdAndCommon(DeviceInfo.isLandscapeOrientation2(getActivity3()) ? "clk_new_1_9_4" : "clk_new_1_9_2").addMainInfo(new ReportInfo().put("name", "积分红包")).addLogFromPage("N10029", "237966").send();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        // Timeouts for other services are ignored; only this one is logged, with its cid.
        if (event.sid == 42247) {
            Logger.warnFormat(TAG, "超时! %d-%d", 42247, event.cid);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42247Event event) {
        // The event is dropped when the flag is off or when the success payload is null; cids not
        // listed in the switch are ignored.
        if (OnlineAppConfig.getIntValue("enable_points_red_packet", 0) != 0) {
            JSONObject json = event.optSuccData();
            if (json == null) {
                return;
            }
            Logger.infoFormat(TAG, "cid=%d, data=%s", event.cid, json.toString());
            // cid 2: 红包列表，11: 红包移除，3: 红包变更
            switch (event.cid) {
                case 2:
                    onPacketListReceived(json);
                    break;
                case 11:
                    onPacketRemoved(json);
                    break;
                case 3:
                    onPacketUpdated(json);
                    break;
            }
        }
    }
}
