/*
 * Drives room shield features: it reflects RoomShieldDataManager's message-effect visibility in a
 * shield view container, reloads shield settings for the channel on each resume, and fetches a
 * shield word list once when game room events 136 or 137 arrive. The word list and a per-day
 * counter stored in AppConfig gate the gift-shield guide tip. The host fragment's lifecycle bounds
 * the LiveData observer. onDetach resets the shared data manager and closes the setting dialog.
 */
package com.netease.cc.activity.channel.roomcontrollers.shield;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.cc.R;
import com.netease.cc.activity.channel.roomcontrollers.shield.dialog.GameShieldSettingDialogFragment;
import com.netease.cc.activity.channel.roomcontrollers.shield.view.RoomShieldViewContainer;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.CCSimplePopupWindow;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.util.HttpApi;
import com.netease.cc.utils.JsonModel;

import app.room.di.ViewRoomController;

import app.common.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dialog.DialogHelper;

import app.util6.CollectionUtils;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.roomcontroller.ControllerRegistry;

@FragmentScope
public class RoomShieldController extends ViewRoomController {

    private List<String> sentWords = new ArrayList<>();
    private List<String> pendingWords = new ArrayList<>();

    private CCSimplePopupWindow guidePopup;
    /**
     * Looked up on the first initShieldContainer call; a non-null value means the container has
     * already been built.
     */
    private FrameLayout coverLayout;

    /**
     * Replaced whole by the fetched list; readers copy it before iterating.
     */
    private List<String> shieldWords = new ArrayList<>();
    //每天限制提示
    private long tipCountLimit = 3;

    private GameShieldSettingDialogFragment settingDialog;

    private RoomShieldViewContainer shieldContainer;

    /**
     * Set only after a successful fetch, so a fetch that returned no words still blocks further
     * requests.
     */
    private boolean wordsLoaded;

    @Inject
    public RoomShieldController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        EventBusRegisterUtil.register(this);
        observeShieldState();
    }

    /**
     * Does nothing; EventBus registration and the LiveData observer are set up only in the
     * single-argument onViewCreated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    private void observeShieldState() {
        // With no host fragment, no observer is added and shield state changes are never
        // applied.
        if (this.getHostFragment() == null) {
            return;
        }
        // The observer stops when the host fragment's lifecycle ends, so applyShieldState never
        // runs after that.
        RoomShieldDataManager.getInstance().msgEffectItemVisible.observe(this.getHostFragment(), this::applyShieldState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads settings for the current channel id on every resume.
        RoomShieldDataManager.loadSettings(ChannelDataController.getInstance().getChannelId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // Clears both word lists on logout.
        sentWords.clear();
        pendingWords.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusRegisterUtil.unregister(this);
        // Resets the shared data manager so later rooms start from fresh state. The dialog is
        // dismissed only while a host activity exists.
        RoomShieldDataManager.resetInstance();
        if (getHostActivity() != null) {
            DialogHelper.dismissFragment(settingDialog);
        }
    }

    @Override
    public void onPageSelected(boolean isSelected) {
        // Runs on every page change, selected or not: it hides the guide tip and empties and hides
        // the cover layout when it has children.
        super.onPageSelected(isSelected);
        dismissGuideTip();
        if (coverLayout != null && coverLayout.getChildCount() > 0) {
            coverLayout.removeAllViews();
            coverLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The first call builds the container inside the cover layout; later calls show the existing
     * container and rebind its items. This relies on coverLayout and shieldContainer being set
     * together.
     */
    private void initShieldContainer(View coverRoot) {
        if (coverLayout != null) {
            shieldContainer.show();
            shieldContainer.bindItems();
        } else {
            coverLayout = coverRoot.findViewById(R.id.layout_video_portrait_bar_cover);
            shieldContainer = new RoomShieldViewContainer(coverLayout);
            shieldContainer.setupView(RoomShieldViewContainer.ShieldViewType.TYPE_PORT_VIDEO);
        }
    }

    /**
     * Ignores null values and any updates that arrive before the container exists.
     */
    private void applyShieldState(Boolean show) {
        if (show != null && shieldContainer != null) {
            shieldContainer.setMsgEffectItemVisible(show);
        }
    }

    // 136 / 137: game room notifications that trigger loading the shield words
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(GameRoomEvent event) {
        if (event.type == 136
                || event.type == 137) {
            // Fetches the words only when none are loaded; tip_cnt replaces the daily limit and
            // defaults to 3.
            if (!wordsLoaded && CollectionUtils.isNullOrEmpty(shieldWords)) {
                HttpApi.getNoticeObservable()
                        .flatMap(RxJsonUtils.codeResponseMapper())
                        .compose(RxTransformers.getIoMainTransformer())
                        .compose(bindToEnd2())
                        .subscribe(new NoErrorConsumer<JSONObject>() {
                            @Override
                            public void onNext(JSONObject jsonObject) {
                                wordsLoaded = true;
                                shieldWords = JsonModel.parseArray(jsonObject.optJSONArray("words"), String.class);
                                tipCountLimit = jsonObject.optInt("tip_cnt", 3);
                            }
                        });
            }
        }
    }

    /**
     * Resets the daily count when the last tip time is not today and returns once the count
     * reaches tipCountLimit. On the first matching word it returns if the popup is already
     * showing; otherwise it counts one tip and stamps the time. Example: limit 3, count 2 today,
     * text containing a word gives a count of 3, and later calls that day return early.
     */
    public void maybeShowGuideTip(String text) {
        if (!TimeUtils.isToday(AppConfig.getShowGiftSheidGuideTipTime())) {
            AppConfig.setTodayShowGiftSheidGuideTipTimes(0);
        }
        long todayCount = AppConfig.getTodayShowGiftSheidGuideTipTimes(0);
        if (todayCount >= tipCountLimit) {
            return;
        }

        if (CollectionUtils.isNotEmpty(shieldWords)) {
            // Iterates over a copy because the fetch callback can replace shieldWords.
            List<String> words = new ArrayList<>(shieldWords);
            for (String word : words) {
                if (text.contains(word)) {
                    if (guidePopup != null && guidePopup.isShowing()) {
                        return;
                    }
                    AppConfig.setTodayShowGiftSheidGuideTipTimes(todayCount + 1);
                    AppConfig.setShowGiftSheidGuideTipTime(System.currentTimeMillis());
                    break;
                }
            }
        }
    }

    public void dismissGuideTip() {
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }

    /**
     * Shields gift effects in this channel, as the "close gift flash" chat command asks.
     */
    public void closeGiftFlash() {
        RoomShieldDataManager.setGiftShieldEnabled(true);
    }

    /**
     * Dismisses the previous dialog only if it is added and resumed. A new dialog is always
     * created and shown through the host fragment manager.
     */
    public void showSettingDialog() {
        if (settingDialog != null && settingDialog.isAdded() && settingDialog.isResumed()) {
            settingDialog.dismiss();
            settingDialog = null;
        }
        settingDialog = new GameShieldSettingDialogFragment();
        DialogHelper.showFragment(getHostActivity(), getHostFragmentManager(), settingDialog);
    }
}
