/*
 * Drives the noble entry button and reacts to protector TCP traffic. In SID40983 events, cid 145
 * purchase notices are parsed and queued into an SVGA play queue whose callback feeds
 * ProtectorPayAnimatorPlayer. Cid 164 opens a renewal dialog on the main handler, and successful
 * cid 172 is parsed into protectorInfoLive. SID42284 replies build a type-3 info object posted to
 * the same LiveData. onViewCreated must run first: it binds the button, joins the bus and queue,
 * and creates the player that later handlers use.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.netease.cc.activity.channel.common.model.ProtectPayModel;
import com.netease.cc.activity.channel.plugin.guardian.ProtectorDataManager;
import com.netease.cc.activity.channel.player.ProtectorPayAnimatorPlayer;
import com.netease.cc.animation.DefaultSignalCallback;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.channel.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID40983Event;
import com.netease.cc.common.tcp.event.SID42284Event;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.config.kvconfig.UserProtectorConfig;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.fans.model.AnchorExclisiveProtectorInfo;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.utils.JsonModel;

import com.netease.cc.library.businessutil.BusinessUtil;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import ranktab.SolneNiaLongClickEvent;
import app.log4.Logger2;
import channel.message.ProtectorStateEvent;
import channel.message.RoomListItem;
import app.room.di.ViewRoomController;
import app.roomcontroller.ControllerRegistry;
import app.stats2.ClickEventJsonBuilder;
import app.tcp.request.AnchorStatusTcp;
import app.util6.ResHelper;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@FragmentScope
public class ProtectorRankController extends ViewRoomController implements View.OnClickListener {

    private static final String TAG = "ProtectorRankController";
    /**
     * Publishes the bound noble button to observers; set by bindNobleButton whenever it gets a
     * non-null view.
     */
    public MutableLiveData<View> buttonViewLiveData;
    private ProtectorPayAnimatorPlayer player;
    private ProtectorDataManager guardianPlugin;
    private Handler mainHandler;
    /**
     * Becomes true on the first refresh that sees a non-empty session, so the GlobalService
     * setVolume call with the top uid runs once per controller.
     */
    private boolean infoFirstLoad;
    /**
     * Set true once requestProtectorRank has been sent on a non-empty session. It is not cleared
     * anywhere in this class, so the rank is requested at most once per controller.
     */
    private boolean onPause;
    /**
     * Fed from two paths: setValue on the main thread after a cid 172 event, and postValue from
     * the background SID42284 handler.
     */
    private MutableLiveData<AnchorExclisiveProtectorInfo> protectorInfoLive;
    public TextView nobleTextView;
    // 守护开通特效队列
    private GameSvgaPlayQueue svgaPlayQueue;
    /**
     * Sends enqueue, free-all and clear signals to the protector-type queue, while svgaPlayQueue
     * itself is only registered and unregistered.
     */
    private GameSvgaPlayQueue.SignalPoster svgaQueueHelper;
    private DefaultSignalCallback svgaPlayCallback;

    @Inject
    public ProtectorRankController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
        this.buttonViewLiveData = new MutableLiveData<>();
        this.guardianPlugin = new ProtectorDataManager();

        this.mainHandler = new Handler(Looper.getMainLooper());
        this.infoFirstLoad = false;
        this.onPause = false;
        this.protectorInfoLive = new MutableLiveData<>();
        this.svgaPlayQueue = new GameSvgaPlayQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_PROTECTOR);
        this.svgaQueueHelper = new GameSvgaPlayQueue.SignalPoster();
        // When the queue plays a signal, the ProtectPayModel that enqueueSvgaEffect wrapped is
        // passed to the player. The model is skipped while the player is still null.
        this.svgaPlayCallback = new DefaultSignalCallback() {
            @Override
            public void onPlay(GameSvgaPlayQueue.Signal signal) {
                if (getPlayer(ProtectorRankController.this) != null) {
                    ProtectorRankController.getPlayer(ProtectorRankController.this).addModel(((ProtectPayModel) signal.object));
                }
            }
        };
    }

    /**
     * The entry is visible when a session is present or the room is in special mode.
     */
    private boolean shouldShowEntry() {
        return !ChannelDataController.getInstance().getSessionManager().isEmpty()
                || ChannelDataController.getInstance().isSpecialMode();
    }

    /**
     * The dialog cannot be cancelled or closed by touching outside, so only its two buttons close
     * it. The positive button asks GlobalService to show a dialog fragment for the top uid, and
     * the negative one only dismisses.
     */
    private void showRenewDialog(String content) {
        ((AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(getHostActivity())
                .setTitleText(null)
                .setMessageText(content)
                .setPositiveText(ResHelper.getString4(R.string.text_goto_renew))
                .setPositiveClickListener((dialog, actionButton) -> {
                    return this.onRenewConfirm(dialog, actionButton);
                })
                .setPositiveFocus()
                .setNegativeText(ResHelper.getString4(R.string.text_later_to_do))
                .setNegativeClickListener((dialog, actionButton) -> {
                    return onRenewCancel(dialog, actionButton);
                })
                .setCancelable3(false))
                .setCanceledOnTouchOutside2(false)
                .build()
                .show();
    }

    /**
     * A count of 0 or below shows the plain label and 1 to 999 shows the number. A count of 1000
     * or more shows "999+", so 1500 renders as 999+.
     */
    private void updateNobleCount(int nobleCount) {
        if (this.nobleTextView != null) {
            String nobltText;
            if (nobleCount <= 0) {
                nobltText = ResHelper.getString4(com.netease.cc.channel.R.string.txt_noble);
            } else {
                nobltText = ResHelper.getString4(com.netease.cc.channel.R.string.txt_noble_num_portrait, nobleCount < 1000 ? nobleCount : "999+");
            }

            this.nobleTextView.setText(nobltText);
        }
    }

    public static ProtectorPayAnimatorPlayer getPlayer(ProtectorRankController controller) {
        return controller.player;
    }

    /**
     * onPause calls this in normal mode and onStop in special mode. It updates entry visibility
     * and does one-time setup on the first non-empty session. It then runs the first-entry check
     * and sends the rank request once.
     */
    private void refreshProtectorState() {
        setEntryVisible(shouldShowEntry());
        if (!this.infoFirstLoad && !ChannelDataController.getInstance().getSessionManager().isEmpty()) {
            this.infoFirstLoad = true;
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.setVolume(StringUtils.toInt(ChannelDataController.getInstance().getSessionManager().getTopUid()));
            }
        }
        checkFirstEnterAnchorLive();
        if (!this.onPause && !ChannelDataController.getInstance().getSessionManager().isEmpty()) {
            this.onPause = true;
            requestProtectorRank();
        }
    }

    /**
     * Sends anchor_uid as the top uid converted to int. onEvent parses successful cid 172 events
     * of this sid into protectorInfoLive.
     */
    private void requestProtectorRank() {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("anchor_uid", StringUtils.toInt(ChannelDataController.getInstance().getSessionManager().getTopUid()));
            TCPClient.getInstance(getHostActivity()).send(40983, 172, 40983, 172, jsonData, true, false);
        } catch (JSONException e) {
            // If the put fails, the error is only logged and nothing is sent.
            Logger2.warn(TAG, e.getMessage(), false);
        }
    }

    /**
     * Sends an empty payload through the application context, so it does not depend on the host
     * activity.
     */
    private void requestTopProtector() {
        TCPClient.getInstance(AppContext2.getApplication()).send(42284, 1, 42284, 1, JsonData.obtain(), true, true);
    }

    private void clearSvgaQueue() {
        this.svgaQueueHelper.sendFreeAll(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_PROTECTOR);
    }

    /**
     * Parses the nested "data" object; these static helpers are the map and error steps of the Rx
     * chains in onEvent.
     */
    private static ProtectPayModel parsePayModel(JSONObject jSONObject) throws Exception {
        return JsonModel.parseObject(jSONObject.optJSONObject("data"), ProtectPayModel.class);
    }

    /**
     * Enqueues only once the player exists, so pay notices that arrive before onViewCreated are
     * dropped.
     */
    private void dispatchPayEffect(ProtectPayModel payModel) throws Exception {
        if (this.player != null) {
            enqueueSvgaEffect(payModel);
        }
    }

    private static void onPayParseError(Throwable th) throws Exception {
        Logger2.error("protect pay parse error  ", th, true);
    }

    /**
     * Shows nothing when the data object is missing or its content is empty.
     */
    private void handleNoticeEvent(SID40983Event event) {
        if (event.mData.mJsonData.optJSONObject("data") != null) {
            String content = event.mData.mJsonData.optJSONObject("data").optString("content");
            if (StringUtils.isNotEmpty(content)) {
                showRenewDialog(content);
            }
        }
    }

    private static AnchorExclisiveProtectorInfo parseProtectorInfo(JSONObject jSONObject) throws Exception {
        return JsonModel.parseObject(jSONObject.optJSONObject("data"), AnchorExclisiveProtectorInfo.class);
    }

    private void setProtectorInfo(AnchorExclisiveProtectorInfo info) throws Exception {
        this.protectorInfoLive.setValue(info);
    }

    private static void onProtectorParseError(Throwable th) throws Exception {
        Logger2.error("protect pay parse error  ", th, true);
    }

    /**
     * Asks GlobalService, when registered, to show the dialog fragment for the top uid. It then
     * dismisses this dialog itself and returns false.
     */
    private boolean onRenewConfirm(ActionDialog dialog, ActionDialog.ButtonAction actionButton) {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.showDialogFragment(getHostActivity(), getHostActivity().getSupportFragmentManager(), ChannelDataController.getInstance().getSessionManager().getTopUid(), false);
        }
        dialog.dismiss();
        return false;
    }

    private static boolean onRenewCancel(ActionDialog dialog, ActionDialog.ButtonAction actionButton) {
        dialog.dismiss();
        return false;
    }

    /**
     * Runs only for a TCP-logged-in user in a non-empty session. When UserProtectorConfig reports
     * a first entry for this user and anchor pair, the anchor status is fetched and the entry date
     * is saved for that pair.
     */
    private void checkFirstEnterAnchorLive() {
        if (UserConfig.isTcpLogin() && !ChannelDataController.getInstance().getSessionManager().isEmpty()) {
            String myUid = UserConfig.getUserUID();
            String anchorUid = ChannelDataController.getInstance().getSessionManager().getTopUid();
            if (UserProtectorConfig.isUserFirstEnterAnchorLive(myUid, anchorUid)) {
                AnchorStatusTcp.fetchAnchorStatus(StringUtils.toInt(anchorUid));
                UserProtectorConfig.saveUserFirstEnterAnchorLiveDate(myUid, anchorUid);
            }
        }
    }

    /**
     * 入队列
     */
    private void enqueueSvgaEffect(ProtectPayModel payModel) {
        // Wrapping the model with svgaPlayCallback makes the queue call onPlay with it when its
        // turn comes.
        this.svgaQueueHelper.sendSignal(new GameSvgaPlayQueue.Signal(payModel, this.svgaPlayCallback), GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_PROTECTOR);
    }

    /**
     * Also removes every pending runnable on mainHandler, including a queued renewal-notice
     * dialog. true maps to VISIBLE (0) and false to GONE (8).
     */
    public void setEntryVisible(boolean visibility) {
        this.mainHandler.removeCallbacksAndMessages(null);
        UiTools.setViewVisibility(this.nobleTextView, visibility ? 0 : 8);
    }

    /**
     * Null views are ignored; a non-null view must contain R.id.btn_noble. The TextView found
     * there gets this controller as its click listener and is published to buttonViewLiveData.
     */
    public void bindNobleButton(View view) {
        if (view != null) {
            this.nobleTextView = (TextView) view.findViewById(R.id.btn_noble);
            this.nobleTextView.setOnClickListener(this);
            this.buttonViewLiveData.setValue(this.nobleTextView);
        }
    }

    /**
     * Only in special mode does stopping request the honor summary, refresh state and ask for the
     * top protector. In normal mode, onPause does the refresh instead.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!ChannelDataController.getInstance().isSpecialMode()) {
            return;
        }
        Logger.info(TAG, "onGetSolneNiaInfo");
        ProtectorDataManager.requestHonorSummary();
        refreshProtectorState();
        requestTopProtector();
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        EventBusRegisterUtil.register(this);
        this.svgaPlayQueue.register2();
        bindNobleButton(view);
        // The player is built on the controller's view; its finish callback frees all
        // protector-type signals in the queue.
        this.player = new ProtectorPayAnimatorPlayer(view, view.getContext());
        this.player.setFinishCallback(() -> {
            clearSvgaQueue();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ChannelDataController.getInstance().isSpecialMode()) {
            return;
        }
        refreshProtectorState();
    }

    public MutableLiveData<AnchorExclisiveProtectorInfo> getProtectorInfoLive() {
        return this.protectorInfoLive;
    }

    public ProtectorDataManager getGuardianPlugin() {
        return this.guardianPlugin;
    }

    /**
     * Both the portrait noble button and the landscape guardian button select the noble tab
     * through GlobalService and report a click. Only the portrait button also sends the
     * page-tagged click event.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_noble || id == R.id.layout_lanscape_guardian_btn) {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.setLevel(SolneNiaLongClickEvent.TAB_NOBLE, false);
            }
            if (id == R.id.btn_noble) {
                ClickEventJsonBuilder.newBuilder()
                        .setEventIdAndCommon("clk_new_1_1_6")
                        .addLogFromPage("N7133", "244656")
                        .send();
            }
            BusinessUtil.reportClick("clk_mob_game_2_98");
        }
    }

    @Subscribe
    public void onEvent(SID40983Event event) {
        // Cid 145 and successful cid 172 go through getIoMainTransformer and bindToEnd2, and each
        // subscription is kept with addDisposable. A parse error is logged by the error handler
        // instead of being thrown.
        if (event.cid == 145) {
            addDisposable(io.reactivex.Observable.just(event.mData.mJsonData)
                    .compose(RxTransformers.getIoMainTransformer())
                    .compose(bindToEnd2())
                    .map(jSONObject -> {

                        return parsePayModel(jSONObject);
                    }).subscribe(paymodel -> {

                        dispatchPayEffect(paymodel);
                    }, errThrowable -> {

                        onPayParseError(errThrowable);
                    }));
        } else if (event.cid == 164) {
            //show renew dialog
            this.mainHandler.post(() -> {

                // The renewal notice runs on mainHandler, so setEntryVisible or onDetach can
                // remove it before it runs.
                handleNoticeEvent(event);
            });
        } else if (event.cid == 172 && event.isSuccessful()) {
            addDisposable(io.reactivex.Observable.just(event.mData.mJsonData)
                    .compose(RxTransformers.getIoMainTransformer())
                    .compose(bindToEnd2())
                    .map(jSONObject -> {

                        return parseProtectorInfo(jSONObject);
                    }).subscribe(exclisiveProtectorInfo -> {

                        setProtectorInfo(exclisiveProtectorInfo);
                    }, errThrowable -> {

                        onProtectorParseError(errThrowable);
                    }));
        }
    }

    /**
     * A RoomListItem of kind 6 carries the noble count in value; other kinds are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNobleFansEvent(RoomListItem item) {
        if (6 == item.kind) {
            updateNobleCount(item.value);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.guardianPlugin.release();
        this.mainHandler.removeCallbacksAndMessages(null);
        EventBusRegisterUtil.unregister(this);
        // Clears the protector-type signals before the queue unregisters.
        this.svgaQueueHelper.sendClear(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_PROTECTOR);
        this.svgaPlayQueue.unregister2();
    }

    public LiveData<View> getButtonViewLive() {
        return this.buttonViewLiveData;
    }

    @Override
    public void onPageSelected(boolean isLandscape) {
        super.onPageSelected(isLandscape);
        setEntryVisible(shouldShowEntry());
        // Needs the player created in onViewCreated; orientation is forwarded after entry
        // visibility is recomputed.
        this.player.setLandscape(isLandscape);
        this.player.onLandscapeChanged();
    }

    /**
     * Runs on a background thread, which is why postValue is used. The info gets type 3 and a
     * pinfo with uid, ccid and head_url; absent fields become 0 or an empty string, as optInt and
     * optString give.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42284Event event) {
        if (event.cid == 1) {
            Logger.info(TAG, "查询顶栏最受宠爱主播:" + event.toString());
            JSONObject data = event.optData();
            if (data != null) {
                int uid = data.optInt("uid");
                String head_url = data.optString("head_url");
                int ccid = data.optInt("ccid");
                AnchorExclisiveProtectorInfo exclisiveProtectorInfo = new AnchorExclisiveProtectorInfo();
                exclisiveProtectorInfo.type = 3;
                AnchorExclisiveProtectorInfo.PinfoBean pinfoBean = new AnchorExclisiveProtectorInfo.PinfoBean();
                pinfoBean.setCcid(ccid);
                pinfoBean.setHead_url(head_url);
                pinfoBean.setUid(uid);
                exclisiveProtectorInfo.pinfo = pinfoBean;
                protectorInfoLive.postValue(exclisiveProtectorInfo);
            }
        }
    }

    /**
     * Type 3 state events ask GlobalService to refresh its page; other types are ignored.
     */
    @Subscribe
    public void onEvent(ProtectorStateEvent event) {
        if (event.type == 3) {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.refreshPage();
            }
        }
    }

    /**
     * A fresh login reruns the first-entry check, which is skipped while logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent successEvent) {
        checkFirstEnterAnchorLive();
    }
}
