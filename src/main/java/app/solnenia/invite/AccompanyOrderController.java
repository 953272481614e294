/*
 * Receives accompany-order and seat-info pushes from the EventBus and forwards them to the seat
 * layout of the live view. A SID41253Event with cid 16609 carries an order demand, which is parsed
 * from data.order and passed to the layout's updateAccompanyOrderDemand; cid 16605 passes null
 * instead. A SID41927Event with cid 11 or 12 is parsed into a model that is handed to every seat
 * view. Both subscribers run on EventBus background threads, so the layout work is handed off
 * through handler.post or RxUtils.runOnMainAfterBind. Separately, a flag read from the launch
 * intent in onRegister triggers at most one audio-link request in onRoomLeave.
 */
package app.solnenia.invite;

import com.netease.cc.activity.solnenia.AccompanySendOrderDemandModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.link.liveseat.SolneNiaLinkingUserItemView;
import com.netease.cc.solnenia.link.liveseat.SolneNiaRoomLinkingUserLayout;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaModeLayout;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41253Event;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.model.UserIxtaRiaInfoModel;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import handler.MainHandler;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.tcp.request.AccompanyTcp;

import app.room.di.RxRoomController;

import app.roomcontroller.ControllerRegistry;

import app.tcp.SolneNiaRequests;

import app.util6.CollectionUtils;

@FragmentScope
public class AccompanyOrderController extends RxRoomController {
    /**
     * The last SolneNiaRoomLinkingUserLayout found by ensureLinkingLayout. It is not cleared when
     * the mode layout changes, so read it only right after that method returns true.
     */
    private SolneNiaRoomLinkingUserLayout linkingLayout;

    /**
     * Set after construction by AccompanyOrderMembersInjector.setPresenter, or by the factory.
     * onRoomLeave uses it for the mic-permission check, so it must be injected before that
     * callback runs.
     */
    @Inject
    public SolneNiaInviteController roomPresenter;
    /**
     * Runs the per-seat updates posted by handleOrderInfo and handleSkillInfo. It is disabled in
     * onDestroy.
     */
    private MainHandler handler = new MainHandler();
    /**
     * Set in onRegister when the launch intent's jointype extra equals "all-peiwanpaidan".
     * onRoomLeave consumes it once.
     */
    private boolean orderPending;

    @Inject
    public AccompanyOrderController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * Returns true only while the live view's current mode layout is an
     * SolneNiaRoomLinkingUserLayout, caching it in linkingLayout. Callers must check the result
     * before using that field.
     */
    private boolean ensureLinkingLayout() {
        SolneNiaLiveViewController liveViewController = RoomController.getController(SolneNiaLiveViewController.class);
        if (liveViewController != null) {
            BaseSolneNiaModeLayout modeLayout = liveViewController.getModeLayout();
            if (modeLayout instanceof SolneNiaRoomLinkingUserLayout) {
                linkingLayout = (SolneNiaRoomLinkingUserLayout) modeLayout;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the controller registered for this class through getController rather than building
     * a new one.
     */
    public static AccompanyOrderController getInstance() {
        return getController(AccompanyOrderController.class);
    }

    /**
     * Passes the same parsed model object to every seat view in list order. An empty list does
     * nothing.
     */
    private static void updateSeatModels(List<SolneNiaLinkingUserItemView> seatViews, UserIxtaRiaInfoModel model) {
        for (int i11 = 0; i11 < seatViews.size(); i11++) {
            SolneNiaLinkingUserItemView view = seatViews.get(i11);
            view.onAnchorPlayInfoReceived(model);
        }
    }

    /**
     * Same loop as updateSeatModels, but it hands the skill info to onSkillInfoReceived.
     */
    private static void updateSeatSkills(List<SolneNiaLinkingUserItemView> seatViews, IxtaRiaAnchorSkillInfo info) {
        for (int i11 = 0; i11 < seatViews.size(); i11++) {
            SolneNiaLinkingUserItemView view = seatViews.get(i11);
            view.onSkillInfoReceived(info);
        }
    }

    /**
     * Drops the demand silently when the current mode layout is not a linking layout.
     */
    private void sendOrderToLayout(AccompanySendOrderDemandModel model) {
        if (ensureLinkingLayout()) {
            linkingLayout.updateAccompanyOrderDemand(model);
        }
    }

    private void handleOrderInfo(SID41927Event event) {
        // Each missing level (the event data, its JSON, then the data object) ends the handler
        // without touching any seat.
        if (event.mData == null) return;
        JSONObject obj = event.mData.mJsonData;
        if (obj == null) return;
        JSONObject dataObj = obj.optJSONObject("data");
        if (dataObj == null) return;
        // The layout is checked before parsing, so no model is built when there is no linking
        // layout to receive it.
        if (!ensureLinkingLayout()) return;
        UserIxtaRiaInfoModel model = JsonModel.parseObject(dataObj, UserIxtaRiaInfoModel.class);
        // The seat list is fetched on the background subscriber thread and captured by the posted
        // runnable below.
        List<SolneNiaLinkingUserItemView> seatViews = linkingLayout.getSeatViews();
        if (CollectionUtils.isNullOrEmpty(seatViews)) return;
        // Posting moves the onAnchorPlayInfoReceived calls off the EventBus background thread and
        // onto the handler.
        handler.post(() -> updateSeatModels(seatViews, model));
    }

    /**
     * Mirrors handleOrderInfo but parses IxtaRiaAnchorSkillInfo and calls onSkillInfoReceived on
     * each seat.
     */
    private void handleSkillInfo(SID41927Event event) {
        if (event.mData == null) return;
        JSONObject obj = event.mData.mJsonData;
        if (obj == null) return;
        JSONObject dataObj = obj.optJSONObject("data");
        if (dataObj == null) return;
        if (!ensureLinkingLayout()) return;
        IxtaRiaAnchorSkillInfo info = JsonModel.parseObject(dataObj, IxtaRiaAnchorSkillInfo.class);
        List<SolneNiaLinkingUserItemView> seatViews = linkingLayout.getSeatViews();
        if (CollectionUtils.isNullOrEmpty(seatViews)) return;
        handler.post(() -> updateSeatSkills(seatViews, info));
    }

    private void sendOrderDemand(AccompanySendOrderDemandModel model) {
        // The layout update runs through RxUtils.runOnMainAfterBind, bound to this controller,
        // instead of running directly on the EventBus background thread.
        RxUtils.runOnMainAfterBind(this, () -> {
            AccompanySendOrderDemandModel implModel = model;
            sendOrderToLayout(implModel);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onRegister. Without it the bus would keep
        // delivering events to a destroyed controller.
        EventBusRegisterUtil.unregister(this);
        this.handler.disable();
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // Registration here is what lets the two onEvent subscribers receive SID41253Event and
        // SID41927Event.
        EventBusRegisterUtil.register(this);
        if (getActivity3().getIntent() != null) {
            // Example: an intent whose jointype is "all-peiwanpaidan" sets orderPending to true,
            // and any other string sets it to false.
            this.orderPending = StringUtils.isEqual(getActivity3().getIntent().getStringExtra("jointype"), "all-" + "peiwanpaidan");
        }
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        // Both the order-list fetch and the pending link request happen only when
        // ChannelDataController reports mode eight.
        if (ChannelDataController.getInstance().isModeEight()) {
            Logger.debug("Accompany", "fetch order info");
            AccompanyTcp.fetchOrderListByChannel();
            // This requires a TCP login. If the user is not logged in, the flag stays set and is
            // checked again on a later onRoomLeave.
            if (this.orderPending && UserConfig.isTcpLogin()) {
                // Without mic permission no request is sent and no toast is shown, but the flag is
                // still cleared below.
                if (this.roomPresenter.checkMicPermission()) {
                    SolneNiaRequests.requestAudioLink(false, -1);
                    if (getActivity3() != null) {
                        ToastUtil.show(getActivity3(), "申请成功，耐心等待上座吧~", 0);
                    }
                }
                // The flag is cleared after any attempt, so one launch intent yields at most one
                // link request. Example: pending is true, the user is logged in and permission is
                // granted, so one requestAudioLink(false, -1) and a toast follow; the next
                // onRoomLeave skips this block.
                this.orderPending = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41253Event sID41253Event) {
        // cid 16609 carries an order demand, cid 16605 passes null to the layout, and other cids
        // are ignored.
        if (sID41253Event.cid == 16609) {
            JSONObject obj = sID41253Event.mData.mJsonData;
            Logger.debug("Accompany", "get accompany demand " + obj);
            // Returns when the JSON payload or its data object is absent.
            if (obj == null || obj.optJSONObject("data") == null) return;
            // A data object without an order sends nothing at all, unlike cid 16605, which sends
            // null.
            JSONObject orderObj = obj.optJSONObject("data").optJSONObject("order");
            if (orderObj != null) {
                AccompanySendOrderDemandModel model = JsonModel.parseObject(orderObj, AccompanySendOrderDemandModel.class);
                sendOrderDemand(model);
            }
        } else if (sID41253Event.cid == 16605) {
            sendOrderDemand(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41927Event sID41927Event) {
        int cid = sID41927Event.cid;
        // cid 11 goes to handleOrderInfo and cid 12 goes to handleSkillInfo. Any other cid is
        // dropped.
        if (cid == 11) {
            this.handleOrderInfo(sID41927Event);
        } else if (cid == 12) {
            this.handleSkillInfo(sID41927Event);
        }
    }
}
