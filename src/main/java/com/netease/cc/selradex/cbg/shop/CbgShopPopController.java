/*
 * Shows a promotional popup card for the cbg_shop room entrance, driven by incoming SID41879Event
 * messages with cid 2. When an entrance animation ends, one 41879/2 request is sent per room.
 * Messages with show_status 1 are parsed into CBGShopWindowModel objects and queued, and the
 * popups are shown one at a time, with each dismissal pulling the next model. Hourly and daily
 * counters stored in AppConfig limit the popups; they are checked before queuing and again before
 * each show. The card is anchored to the entrance view, or to the more button when the entrance is
 * not found. setPopupEnabled pauses and resumes the queue, and room close, a visibility change or
 * destroy dismiss the open window.
 */
package com.netease.cc.selradex.cbg.shop;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.netease.cc.activity.channel.game.model.GalteDexEvent;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41879Event;
import com.netease.cc.common.ui.CCBasePopupWindow;
import com.netease.cc.common.ui.CCSimplePopupWindow;
import com.netease.cc.config.kvconfig.JsDataConfig;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.selradex.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.utils.JsonModel;

import app.room.di.RxRoomController;

import app.ui.common.DateUtils2;
import app.ui.common.DensityUtil;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import selradex.inject.GalteDexItemController;

import app.roomcontroller.ControllerRegistry;

import app.services.GamePluginService;

import app.component.ServiceRegistry;

import app.util6.ResHelper;

@FragmentScope
public class CbgShopPopController extends RxRoomController {

    /**
     * These caps are compared with the AppConfig counters in isPopupLimitReached: a third popup
     * within an hour of the hour window's start is refused, and so is an eighth popup on the same
     * calendar day.
     */
    private static final int maxPopupsPerHour = 2;
    private static final int maxPopupsPerDay = 7;

    /**
     * Padding on every side of each highlight chip; highlightMargin is the left gap before every
     * chip except the first one added.
     */
    private static final int horizontalPadding = DensityUtil.dpIntToPx(5);
    private static final int highlightMargin = DensityUtil.dpIntToPx(7);

    @Inject
    public GalteDexController galteDexState;
    @Inject
    public GalteDexController2 galteDexManager;
    @Inject
    public GalteDexItemController shopJumper;

    /**
     * FIFO queue of models waiting to show: enqueueModel appends at the tail and showNextPopup
     * polls from the head. It is cleared when a limit is reached, on room close and on destroy.
     */
    private LinkedList<CBGShopWindowModel> pendingModels = new LinkedList<>();
    /**
     * While false, showNextPopup returns at once and queued models wait until
     * setPopupEnabled(true).
     */
    private boolean enabled = true;
    private SelraDexManager listener = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
    private CCSimplePopupWindow popupWindow;
    /**
     * Set in showPopup and cleared only in onPopupDismissed; while it is true, new models just
     * wait in the queue.
     */
    private boolean popupShowing;
    /**
     * Ensures the 41879/2 request goes out once per room; onRoomLeave resets it.
     */
    private boolean entranceEventSent;

    @Inject
    public CbgShopPopController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Null models are ignored; any other model is queued and a show is attempted immediately.
     */
    private void enqueueModel(CBGShopWindowModel model) {
        if (model == null) {
            return;
        }

        pendingModels.add(model);
        showNextPopup();
    }

    private void showNextPopup() {
        if (!enabled) {
            return;
        }

        // This check runs before the popupShowing check, so a reached limit empties the whole
        // queue even while a popup is open.
        if (isPopupLimitReached()) {
            pendingModels.clear();
            return;
        }

        if (popupShowing || pendingModels.isEmpty()) {
            return;
        }

        // The model leaves the queue here, so every early return below drops it.
        CBGShopWindowModel model = pendingModels.poll();
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService == null) {
            return;
        }

        // With no cbg_shop play id, the polled model is skipped and the next one is tried; the
        // recursion ends when the queue is empty.
        int autoEntranceIndex = galteDexState.indexOfPlayId("cbg_shop");
        if (autoEntranceIndex == -1) {
            showNextPopup();
            return;
        }

        showPopup(model);
    }

    // At most maxPopupsPerHour within an hour and maxPopupsPerDay on the same day
    private boolean isPopupLimitReached() {
        // Example: popups at 10:00 and 10:30 leave the hour start at 10:00 with a count of 2. A
        // check at 10:45 is refused (45 min < 3600000 ms), but one at 11:05 passes. Because of
        // Math.abs, a stored time in the future also counts as inside the window.
        long now = System.currentTimeMillis();
        long popupHour = AppConfig.getCbgShopPopWinTimeForHour();
        int popupHourCount = AppConfig.getCbgShopPopWinNumForHour();

        long popupDay = AppConfig.getCbgShopPopWinTimeForDays();
        int popupDayCount = AppConfig.getCbgShopPopWinNumForDays();

        boolean hourLimitReached = (Math.abs(popupHour - now) < 3600000) && popupHourCount >= maxPopupsPerHour;
        boolean dailyLimitReached = DateUtils2.isSameDay(now, popupDay) && popupDayCount >= maxPopupsPerDay;

        return hourLimitReached || dailyLimitReached;
    }

    /**
     * Called only after a popup is really shown. The hour window starts with the first popup after
     * the previous window expires: the count resets to 1 and the start moves to now. Inside the
     * window only the count increments and the start time is kept. The day counter works the same
     * way, using the calendar-day boundary.
     */
    private void recordPopupShown() {
        long now = System.currentTimeMillis();
        long popupHour = AppConfig.getCbgShopPopWinTimeForHour();
        int popupHourCount = AppConfig.getCbgShopPopWinNumForHour();

        long popupDay = AppConfig.getCbgShopPopWinTimeForDays();
        int popupDayCount = AppConfig.getCbgShopPopWinNumForDays();

        if (Math.abs(popupHour - now) > 3600000) {
            AppConfig.setCbgShopPopWinNumForHour(1);
            AppConfig.setCbgShopPopWinTimeForHour(now);
        } else {
            AppConfig.setCbgShopPopWinNumForHour(popupHourCount + 1);
        }

        if (!DateUtils2.isSameDay(now, popupDay)) {
            AppConfig.setCbgShopPopWinNumForDays(1);
            AppConfig.setCbgShopPopWinTimeForDays(now);
        } else {
            AppConfig.setCbgShopPopWinNumForDays(popupDayCount + 1);
        }
    }

    private View createHighlightView(String text) {
        if (getActivity3() == null) {
            return null;
        }

        TextView highlightView = new TextView(getActivity3());
        highlightView.setTextColor(ResHelper.getColor2(R.color.color_0093fb));
        highlightView.setGravity(Gravity.CENTER);
        highlightView.setTextSize(11);
        highlightView.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding);
        highlightView.setText(text);
        highlightView.setBackgroundResource(R.drawable.bg_cbg_shop_popwin_highlight);
        return highlightView;
    }

    /**
     * Returns null when the anchor, the model or the activity is missing, or when a highlight chip
     * cannot be created; showPopup then moves on to the next model. A window with no content view
     * is returned unfilled.
     */
    private CCSimplePopupWindow buildPopupWindow(CBGShopWindowModel entity, View anchor, boolean showMoreEntrance,
                                                 boolean showSubEntrance) {
        if (anchor == null || entity == null || getActivity3() == null) {
            return null;
        }

        // showTime is multiplied as a long, so the millisecond value is computed in long
        // arithmetic.
        CCSimplePopupWindow popupWindow = new CCSimplePopupWindow.SimpleBuilder()
                .setLayoutRes(R.layout.popwin_cbg_shop_window)
                .setAnchor(anchor)
                .setOutsideTouchable(false)
                .setDelay(entity.showTime * 1000L)
                .build();

        View contentView = popupWindow.getContentView();
        if (contentView == null) {
            return popupWindow;
        }

        // 名称
        TextView goodsName = contentView.findViewById(R.id.tv_goods_name);
        goodsName.setText(entity.equipName);

        // 等级
        TextView goodsLevel = contentView.findViewById(R.id.tv_goods_level);
        goodsLevel.setText(ResHelper.getString4(R.string.text_cbg_shop_popwin_level, entity.equipLevel));

        TextView goodsTips = contentView.findViewById(R.id.tv_goods_tips);
        goodsTips.setText(entity.descSumupShort);

        // 图标
        ImageView goodsIcon = contentView.findViewById(R.id.iv_goods_icon);
        ImgLoadUtils.displayWithDefaultPlaceholder(entity.icon, goodsIcon);

        // The right arrow is used only for a sub-entrance anchor that is not the more button.
        // showPopup always passes false for showSubEntrance, so it gets the bottom-right arrow
        // that showBelowView aligns to.
        if (showSubEntrance && !showMoreEntrance) {
            contentView.findViewById(R.id.view_arrow_bottom).setVisibility(View.GONE);
            contentView.findViewById(R.id.view_arrow_bottom_right).setVisibility(View.GONE);
            contentView.findViewById(R.id.view_arrow_right).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.view_arrow_bottom).setVisibility(View.GONE);
            contentView.findViewById(R.id.view_arrow_bottom_right).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.view_arrow_right).setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.view_close).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissWindow();
            }
        });

        // A tap anywhere on the card reports the click and opens the cbg_shop entrance; this
        // listener does not dismiss the window.
        contentView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                BusinessUtil.reportClickEvent("clk_mob_64_3", "N7121_191748");
                shopJumper.triggerEntrance("cbg_shop");
            }
        });

        // Each non-empty inner list yields one chip, taken from its first element's toString. Null
        // or empty entries are skipped without being counted, so the left margin goes on every
        // chip after the first one actually added.
        if (entity.highlight != null) {
            LinearLayout highlightContainer = contentView.findViewById(R.id.layout_highlight_container);
            highlightContainer.removeAllViews();
            int childCount = 0;
            for (List<Object> texts : entity.highlight) {
                if (texts != null && texts.size() > 0) {
                    View highlightView = createHighlightView(texts.get(0).toString());
                    if (highlightView == null) {
                        return null;
                    }
                    LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (childCount != 0) {
                        lllp.leftMargin = highlightMargin;
                    }
                    highlightContainer.addView(highlightView, lllp);
                    childCount++;
                }
            }
        }

        return popupWindow;
    }

    /**
     * Only dismisses the window; popupShowing and the field are reset by onPopupDismissed through
     * the dismiss listener.
     */
    private void dismissWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void showPopup(CBGShopWindowModel model) {
        View anchor = galteDexManager.findEntranceView(false, "cbg_shop");
        boolean showMoreEntrance = false;
        // Fall back to the "more" button when the entrance itself is not visible
        if (anchor == null) {
            anchor = galteDexManager.getMoreButtonView(false);
            showMoreEntrance = true;
        }

        // Kept in the field so that dismissWindow and setPopupEnabled can reach the open window.
        popupWindow = buildPopupWindow(model, anchor, showMoreEntrance, false);
        if (popupWindow != null) {
            // Every dismissal, whether from the close button or from dismissWindow, resets the
            // state and chains to the next queued model.
            popupWindow.setOnDismissListener(() -> {
                onPopupDismissed();
            });

            if (getFragment3() != null) {
                popupWindow.observeLifecycle(getFragment3().getLifecycle());
            }
            // Counters are recorded only after an actual show, so a failed build does not use up
            // the hourly or daily quota.
            popupWindow.showBelowView(R.id.view_arrow_bottom_right, true);
            popupShowing = true;
            recordPopupShown();
        } else {
            // No window could be built for this model, so the next one is tried.
            showNextPopup();
        }
    }

    private void onPopupDismissed() {
        popupShowing = false;
        popupWindow = null;
        showNextPopup();
    }

    /**
     * Runs on the EventBus background thread. The message must hold a data object inside
     * mData.mJsonData; if any level is missing, handling ends silently.
     */
    private void handleShopStatusEvent(SID41879Event event) {
        if (event == null || event.mData == null) {
            return;
        }
        JSONObject data = event.mData.mJsonData;
        if (data == null) {
            return;
        }
        JSONObject infoData = data.optJSONObject("data");
        if (infoData == null) {
            return;
        }

        // The limit is checked here to skip parsing when no popup could show. It is checked again
        // in showNextPopup because the counters may change before the runnable runs. The model is
        // queued inside postRunnable, not directly from the background thread.
        if (infoData.optInt("show_status") == 1 && !isPopupLimitReached()) {
            CBGShopWindowModel popupModel = JsonModel.parseObject(infoData, CBGShopWindowModel.class);
            postRunnable(() -> {
                enqueueModel(popupModel);
            });
        }
    }

    /**
     * Stops event delivery and drops the service's reference before clearing the queue and
     * dismissing the open window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusRegisterUtil.unregister(this);
        listener.setShopController(null);
        pendingModels.clear();
        dismissWindow();
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
        listener.setShopController(this);
    }

    /**
     * Disabling dismisses an open window but keeps the queued models; enabling resumes the queue
     * when nothing is showing.
     */
    @MainThread
    public void setPopupEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            if (!popupShowing) {
                showNextPopup();
            }
        } else {
            // When the dismiss listener then runs onPopupDismissed, showNextPopup finds enabled
            // false and shows nothing more.
            if (popupShowing && popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    /**
     * Dismisses on any visibility change, whether shown or hidden; the queue is kept, and the
     * dismiss listener may then show the next model.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        dismissWindow();
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        entranceEventSent = false;
    }

    /**
     * Once per room, when an entrance animation ends, sends the 41879/2 request;
     * onEvent(SID41879Event) filters its own messages on the same numbers.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(GalteDexEvent event) {
        if (event.animateEnd && !entranceEventSent) {
            entranceEventSent = true;
            TCPClient.getInstance(AppContext2.getApplication())
                     .send(41879, 2, 41879, 2, JsonData.obtain(), false, false);
        }
    }

    @Override
    public void onCloseRoom() {
        pendingModels.clear();
        dismissWindow();
    }

    /**
     * Only cid 2 is handled, and only while the popup switch in JsDataConfig is on.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41879Event event) {
        if (event.cid != 2) {
            return;
        }
        if (!JsDataConfig.getCbgShopPopwinSwitch()) {
            return;
        }

        handleShopStatusEvent(event);
    }
}
