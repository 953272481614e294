/*
 * Runs a timed water-drop activity for a room, driven by server messages under SID 41859 that
 * arrive on the event bus. When the server reports an open activity, the controller keeps the
 * activity info, creates a drop view and starts a one-second countdown. Each time the countdown
 * reaches zero, a drop is added and the next countdown starts, until the collect limit is reached
 * or the view holds MAX_DROPS. The callback given to the view reports unsent drops to the server
 * with cid 2, and the cid 2 reply restarts a stopped countdown. Level and countdown state go out
 * as RectSpec events with codes 11 and 12.
 */
package com.netease.cc.selradex.starshowmanor;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41859Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.galtedex.MoreActivityDialogFragment;
import com.netease.cc.selradex.galtedex.PlayDialogFragment;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import app.room.di.RxRoomController;

import selradex.starshow.Callback2;
import selradex.starshow.RectSpec;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import cyrelor.CyreLorController;

import selradex.inject.GalteDexItemController;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import app.roomcontroller.ControllerRegistry;

import stats.keys.StatKeys;

import app.log3.TrackingIds;

@FragmentScope
public class ManorRoseController extends RxRoomController {
    private static final String TAG = "ManorRoseController";
    /**
     * Upper bound on drops the view may hold: scheduleDrop stops counting once it is reached, and
     * only counts below it allow a restart.
     */
    public static final int MAX_DROPS = 3;

    @Inject public GalteDexItemController manorRepository;
    @Inject public GalteDexController2 galteDexHelper;
    @Inject public CyreLorController dropViewManager;

    private ManorActivityInfo activityInfo;
    /**
     * Drops reported to the server but not yet confirmed. reportDrops adds what it sends,
     * onDropCollected subtracts the confirmed num, and reset zeroes it.
     */
    private int sentDropCount = 0;
    /**
     * Set from activityInfo.first on open, so the next scheduleDrop uses firstDropTime exactly
     * once.
     */
    private boolean firstDropPending;
    private WaterDropView dropView;
    /**
     * Current countdown subscription. The cid 6 and drop-reply paths restart counting only when
     * this is non-null and disposed.
     */
    private Disposable disposable;

    @Inject
    public ManorRoseController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Both fields must be set. onActivityOpened clears activityInfo if no view could be made, so a
     * failed open never counts as active.
     */
    public boolean isActive() {
        return dropView != null && activityInfo != null;
    }

    public int getDropCount() {
        return dropView != null ? dropView.getDropNumber() : 0;
    }

    public int getLevelId() {
        return activityInfo != null ? activityInfo.levelId : 0;
    }

    @Override public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41859Event event) {
        JSONObject succData = event.optSuccData();
        if (succData == null) {
            return;
        }
        Logger.verbose(TAG, "receive sid-41859-%d event: %s", event.cid, succData);
        switch (event.cid) {
            case 1: // 活动信息
                if (!UserConfig.isTcpLogin()) {
                    break;
                }
                // An activity already held is kept, so a repeated cid 1 reply does not create a
                // second drop view.
                if (activityInfo != null) {
                    break;
                }
                ManorActivityInfo info = JsonModel.parseObject(succData, ManorActivityInfo.class);
                // The info must be non-null, still under its collect limit, and have open == 1
                // with total_ts == 0; otherwise it is discarded.
                if (isActivityOver(info)) {
                    break;
                }
                if (isOpen(info.open, info.totalTime)) {
                    activityInfo = info;
                    onActivityOpened();
                }
                break;
            case 2: // 领取水滴
                if (isActive()) {
                    onDropCollected(JsonModel.parseObject(succData, ManorDropInfo.class));
                }
                break;
            case 3: // 等级通知
                if (!isActive()) {
                    break;
                }
                ManorStageInfo stageInfo = JsonModel.parseObject(succData, ManorStageInfo.class);
                // The new level is applied and broadcast as RectSpec code 11 only when levelNow is
                // positive and the level id actually changed.
                if (stageInfo != null && stageInfo.levelNow > 0
                        && activityInfo.levelId != stageInfo.levelId) {
                    activityInfo.levelId = stageInfo.levelId;
                    EventBus.getDefault().post(new RectSpec(
                            11, activityInfo.levelId));
                }
                break;
            case 4: // 活动开启/停止通知
                // The -1 defaults make a message with missing fields count as neither open nor
                // closed. An open activity fetches fresh info unless one is active, open == 0
                // resets an active one, and any other value is ignored.
                int open = succData.optInt("open", -1);
                int totalTs = succData.optInt("total_ts", -1);
                if (isOpen(open, totalTs)) {
                    if (isActive()) {
                        break;
                    }
                    requestActivity();
                } else if (open == 0 && isActive()) {
                    // 活动结束
                    reset();
                }
                break;
            case 6: // 活动日期变更通知
                if (!isActive()) {
                    break;
                }
                String date = succData.optString("day", "");
                // A new day replaces the collect count and limit. A stopped countdown is then
                // resumed if the view still has room below MAX_DROPS.
                if (StringUtils.isNotEmpty(date) && !date.equals(activityInfo.day)) {
                    activityInfo.day = date;
                    int count = succData.optInt("collect_count", 0);
                    int limit = succData.optInt("collect_limit", 0);
                    activityInfo.collectCount = count;
                    activityInfo.collectLimit = limit;
                    if (disposable != null && disposable.isDisposed()
                            && dropView.getDropNumber() < MAX_DROPS) {
                        scheduleDrop();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        if (isActive()) {
            reset();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RectSpec event) {
        if (dropView == null) {
            return;
        }
        // left == 1 detaches the view from the manager only. dropView and activityInfo stay set,
        // so isActive is still true.
        if (event.left == 1) {
            removeDropView();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid == 41859) {
            Logger.warn(TAG,
                    "星秀庄园-浇花玩法 请求超时 SID=%d", 41859);
        }
    }

    /**
     * Sends cid 1 with an empty payload, and only while logged in. The answer comes back through
     * the cid 1 case of onEvent.
     */
    public static void requestActivity() {
        if (UserConfig.isTcpLogin()) {
            TCPClient.getInstance().send(41859, 1, JsonData.obtain(), true, false);
        }
    }

    /**
     * Example: open = 1 with totalTs = 0 gives true, while open = 1 with totalTs = 5 gives false.
     */
    private boolean isOpen(int open, int totalTs) {
        return open == 1 && totalTs == 0;
    }

    /**
     * A null info counts as over. With collectCount 10 and collectLimit 10 it is over; a limit of
     * 0 makes even a fresh activity over.
     */
    private boolean isActivityOver(ManorActivityInfo info) {
        return info == null || info.collectCount >= info.collectLimit;
    }

    /**
     * The view is created first because scheduleDrop and the level broadcast both need the
     * activity info held, and scheduleDrop reads the view. Clearing the info on failure lets a
     * later cid 1 reply try again.
     */
    private void onActivityOpened() {
        initWaterDropView();
        if (dropView == null) {
            activityInfo = null;
            return;
        }
        EventBus.getDefault().post(new RectSpec(11, activityInfo.levelId));
        firstDropPending = activityInfo.first == 1;
        scheduleDrop();
    }

    private void initWaterDropView() {
        Logger.debug(TAG, "initWaterDropView");
        Callback2 callback2 = this::reportDrops;
        // No view is built when there is no host, no container or no dropViewManager; the caller
        // then abandons the activity.
        ViewGroup parent = getHost() == null ? null : getHost().getContainerView();
        if (parent == null || dropViewManager == null) {
            return;
        }
        dropView = new WaterDropView(getActivity3(), parent, activityInfo.drop, callback2);
    }

    /**
     * Callers check isActive first, because clearDrops needs a live dropView. The countdown is
     * cancelled before the view is dropped so no tick reaches a null view. firstDropPending is
     * left unchanged.
     */
    private void reset() {
        cancelDisposable();
        dropView.clearDrops();
        dropView = null;
        activityInfo = null;
        sentDropCount = 0;
    }

    /**
     * Requires a non-null dropView. Once the collect limit is hit or the view is full, the
     * subscription is disposed and nothing is scheduled. Example: with dropTime 60 the countdown
     * emits 60 down to 0.
     */
    private void scheduleDrop() {
        if (isActivityOver(activityInfo)) {
            cancelDisposable();
            return;
        }
        int delay;
        if (firstDropPending) {
            delay = activityInfo.firstDropTime;
            firstDropPending = false;
        } else {
            delay = activityInfo.dropTime;
        }
        if (dropView.getDropNumber() < MAX_DROPS) {
            disposable = startCountdown(delay)
                    .subscribe(this::onDropTick);
        } else {
            cancelDisposable();
        }
    }

    private void onDropTick(Long tick) {
        // A tick of 0 is the last value of a countdown. The drop is added first so the next
        // scheduleDrop sees the raised collectCount and the new drop number.
        if (tick == 0) {
            collectDrop();
            scheduleDrop();
            Logger.info(TAG, "星秀庄园-已滴落水量%d", activityInfo.collectCount);
        }

        // Countdown state, as RectSpec code 12 with level, seconds left and drops held, is posted
        // only while the entrance is in the play list or either activity dialog is open.
        if (galteDexHelper.indexOfPlayId("star_show_manor") != -1
                || DialogHelper.findFragment(getChildFragmentManager(), PlayDialogFragment.class) != null
                || DialogHelper.findFragment(getChildFragmentManager(), MoreActivityDialogFragment.class) != null) {
            EventBus.getDefault().post(new RectSpec(
                    12, activityInfo.levelId, tick.intValue(), dropView.getDropNumber()));
        }
    }

    private void cancelDisposable() {
        RxUtils.disposeAll(disposable);
    }

    private void collectDrop() {
        if (dropView == null) {
            return;
        }
        // The view is attached to the manager before the drop is added, and the click statistic
        // switches its event id on landscape orientation.
        if (dropViewManager != null) {
            dropViewManager.addBoxView(dropView);
            dropView.addDrop();
            ClickEventJsonBuilder.newBuilder().setEventIdAndCommon(
                    DeviceInfo.isLandscapeOrientation2(AppContext2.getContext())
                            ? StatKeys.clkNew193 : StatKeys.clkNew191)
                    .addMainInfo(new ReportInfo()
                            .put("name", "水滴"))
                    .addLogFromPage("N1213", "245105")
                    .send();
        }
        // The count rises even when no manager is present, so the collect limit is still enforced.
        activityInfo.collectCount++;
    }

    private void reportDrops() {
        if (dropView == null) {
            return;
        }
        // Only the drops not yet sent are reported. Example: with a stack size of 3 and
        // sentDropCount 1, num is 2 and sentDropCount becomes 3.
        int num = dropView.getStackSize() - sentDropCount;
        if (num <= 0) {
            return;
        }
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("ts", activityInfo.timeStamp);
            data.mJsonData.put("first", activityInfo.first);
            // The first flag goes to the server once and is then cleared, so later reports send 0.
            if (activityInfo.first == 1) {
                activityInfo.first = 0;
            }
            data.mJsonData.put("drop", activityInfo.drop);
            data.mJsonData.put("num", num);
            TCPClient.getInstance(getActivity3()).send(41859, 2, data, true, false);
            sentDropCount += num;
            BusinessUtil.reportClickEvent("clk_mob_52_89", "-2", TrackingIds.join("N10029", "173050"));
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    private void onDropCollected(ManorDropInfo collect) {
        if (collect == null) {
            return;
        }
        // A changed drop value from the server becomes the new weight before the view animates the
        // collected drops toward the more button.
        if (activityInfo.drop != collect.drop) {
            activityInfo.drop = collect.drop;
            dropView.setDropWeight(activityInfo.drop);
        }
        dropView.collectDrops(galteDexHelper.getMoreButtonView(DeviceInfo.isLandscapeOrientation2(getActivity3())), collect);
        sentDropCount -= collect.num;
        // The dialog appears only on the first collection ever, since the persisted flag is set
        // right after it is shown.
        if (!AppConfig.getHasCollectManorDrop(false)) {
            NiftyDialogBuilder builder = new NiftyDialogBuilder(getActivity3());
            builder.withTitle(StringUtils.format("成功收获%dg水滴", collect.addWater))
                    .setMessage(ResHelper.getString4(R.string.text_manor_collect_rose))
                    .setNegativeText(ResHelper.getString4(R.string.text_known))
                    .setPositiveText(ResHelper.getString4(R.string.text_go_to_look))
                    .setNegativeClickListener(v -> dismissDialog(builder, v))
                    .setPositiveClickListener(v -> onGoToLook(builder, v))
                    .show();
            AppConfig.setHasCollectManorDrop(true);
        }

        // Collecting frees room in the view, so a countdown that stopped at MAX_DROPS is resumed
        // here.
        if (disposable != null && disposable.isDisposed()) {
            scheduleDrop();
        }
    }

    private Observable<Long> startCountdown(int time) {
        // Emits every second starting at once, and take(time + 1) turns the indexes into a count
        // down to 0. Example: time 3 gives 3, 2, 1, 0 over three seconds. The ticks are delivered
        // on the main thread.
        return Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(time + 1)
                .map(aLong -> countdownValue(time, aLong))
                .compose(RxTransformers.getIoMainTransformer())
                .compose(bindToEnd2());
    }

    private static Long countdownValue(int time, Long aLong) throws Exception {
        return time - aLong;
    }

    private void removeDropView() {
        if (dropViewManager != null && dropView != null) {
            dropViewManager.removeBoxView(dropView);
        }
    }

    private void onGoToLook(NiftyDialogBuilder dialogBuilder, View v) {
        // Without a url the dialog stays open and nothing is triggered.
        if (activityInfo != null && StringUtils.isNotEmpty(activityInfo.url)) {
            manorRepository.triggerEntrance("star_show_manor");
            dialogBuilder.dismiss();
        }
    }

    private static void dismissDialog(NiftyDialogBuilder builder, View v) {
        builder.dismiss();
    }
}
