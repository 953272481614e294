/*
 * Shows a small list of tips while a fireworks effect sent by the current user is playing, and
 * removes each tip when its effect ends. Game3DEffectEvent START and END events arrive on the main
 * thread through EventBus. START goes through showTip, which checks sender and type, inflates the
 * list view once, attaches it to the host's container and appends the gift. END is handled 150 ms
 * later by hideTip, which removes the matching tip and detaches the view once none remain. The
 * tips list, which backs the adapter, and tipIds change together, and destroy must be called to
 * unregister from EventBus.
 */
package com.netease.cc.gift.fireworksgift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.common.DensityUtil;
import app.ui.common.AppContext2;
import app.ui.common.SimpleListAdapter;
import app.ui.common.StringUtils;
import app.ui.common.ViewHolder2;
import app.util6.ResHelper;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.game.model.Game3DEffectEvent;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;

import cc.netease.com.componentgift.R;

import handler.MainHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 烟花礼物特效开始时，如果送礼者是当前用户，则出现提示。
 * 接收到特效结束事件后，提示消失
 */
public class FireworksGiftTipsMgr {

    private static final String TAG = "FireworksGiftTipsMgr";

    /**
     * Cap on visible rows; beyond it the list stops growing and scrolls instead.
     */
    private static final int MAX_VISIBLE_TIPS = 3;
    /**
     * Static, so the dimension is resolved once when the class loads.
     */
    private static final int BOTTOM_MARGIN =
            ResHelper.getDimensionPixelOffset2(R.dimen.fireworks_tips_bottom_margin);
    /**
     * Row height in pixels (20 dp), used by updateListHeight to size the list.
     */
    private static final int TIP_HEIGHT = DensityUtil.dpToPx(AppContext2.getContext(), 20.0F);

    @NonNull private final TipHost host;
    /**
     * Inflated on the first tip that is shown and reused afterwards; removeAllTips only detaches
     * it from its parent.
     */
    private ViewGroup tipsView;
    /**
     * Null until the first showTip; hideTip relies on its tipsView check to avoid using it before
     * then.
     */
    private ListView tipsList;

    /**
     * The same list instance is handed to the adapter on every setItems call.
     */
    private List<GiftInfo> tips = new ArrayList<>();
    private SimpleListAdapter<GiftInfo> adapter;
    /**
     * Ids of the shown tips, changed together with tips; updateListHeight sizes the list from this
     * count.
     */
    private LinkedList<String> tipIds = new LinkedList<>();

    /**
     * Delays END handling; destroy removes anything still pending.
     */
    private final MainHandler tipHandler = new MainHandler();

    public FireworksGiftTipsMgr(@NonNull TipHost host) {
        this.host = host;
        // Each row shows the tip text resource formatted with the gift's effectName.
        adapter = new SimpleListAdapter<GiftInfo>(tips, R.layout.item_fireworks_gift_tip) {
            @Override
            public void bindView(ViewHolder2 vh, ViewGroup parent, int position) {
                TextView tipText = (TextView) vh.getView(R.id.tv_fireworks_tip);

                final GiftInfo gift = getItem(position);

                tipText.setText(ResHelper.getString4(R.string.fireworks_gift_tip_text, gift.effectName));
            }
        };

        // Registered on construction; destroy() is the only place it is unregistered.
        EventBusRegisterUtil.register(this);
    }

    /**
     * 增加tips显示
     *
     * @param giftInfo 烟花礼物信息
     */
    private void addTip(@NonNull GiftInfo giftInfo) {
        // Duplicate ids are not filtered, so a repeated id gives two rows, and removeTipById
        // removes them one at a time.
        tipIds.add(giftInfo.id);
        tips.add(giftInfo);

        adapter.setItems(tips);
        updateListHeight();
        // From three rows on, the list scrolls toward the newest entry, because the height is
        // capped.
        if (adapter.getCount() >= MAX_VISIBLE_TIPS) {
            tipsList.smoothScrollToPosition(adapter.getCount());
        }
        Logger.verboseFormat(TAG, "addTip:%s, count:%s", giftInfo.id, tips.size());
    }

    /**
     * 更新listview的高度，最多显示3条
     */
    private void updateListHeight() {
        int count = tipIds.size();

        // Casts the list's own layout params to FrameLayout.LayoutParams, so the list must sit
        // inside a FrameLayout in the inflated layout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tipsList.getLayoutParams();
        // Example: 2 ids give 2 × TIP_HEIGHT, 5 ids are capped at 3 × TIP_HEIGHT, and 0 ids give a
        // height of 0.
        params.height = count < MAX_VISIBLE_TIPS ? TIP_HEIGHT * count : MAX_VISIBLE_TIPS * TIP_HEIGHT;

        params.gravity = Gravity.CENTER;

        tipsList.setLayoutParams(params);
    }

    /**
     * 隐藏特定gift
     *
     * @param giftInfo 烟花礼物信息
     */
    private void hideTip(GiftInfo giftInfo) {
        // If no tip has ever been shown, there is nothing to hide.
        if (tipsView == null) {
            return;
        }
        if (giftInfo != null) {
            removeTipById(giftInfo.id);
            adapter.setItems(tips);
            updateListHeight();
            // Selects the last remaining row so the newest tips stay in view after a removal.
            tipsList.setSelection(tips.size() - 1);
            Logger.verboseFormat(TAG, "hideTips:%s, count:%s", giftInfo.id, tips.size());
        }

        // Also reached with a null gift; once no ids remain, the view is detached and the lists
        // are cleared.
        if (tipIds.isEmpty()) {
            removeAllTips();
        }
    }

    /**
     * Runs through tipHandler 150 ms after the END event.
     */
    private void onGameEffectEnd(Game3DEffectEvent event) {
        hideTip(event.giftInfo);
    }

    private void removeTipById(@NonNull String id) {
        // Only the first matching id and row are removed; the break also stops the loop right
        // after modifying the list it iterates.
        tipIds.remove(id);
        for (GiftInfo info : tips) {
            if (info.id.equals(id)) {
                tips.remove(info);
                break;
            }
        }
    }

    /**
     * 显示烟花礼物提示tips
     *
     * @param giftInfo 烟花礼物信息
     */
    private void showTip(GiftInfo giftInfo) {
        // Only fireworks-effect gifts sent by the logged-in user get a tip; for example, fromId
        // 12345 matches the UID "12345", and an empty UID shows nothing.
        if (giftInfo == null || giftInfo.type != GameSvgaPlayQueue.Signal.Type.FIREWORKS_GIFT_EFFECT
                || StringUtils.isEmpty(UserConfig.getUserUID()) || !UserConfig.getUserUID().equals(
                String.valueOf(giftInfo.fromId))) {
            return;
        }

        // An activity is needed for the LayoutInflater below.
        if (host.getActivity() == null) {
            return;
        }

        ViewGroup container = host.getTipContainer();
        if (container == null) {
            return;
        }

        // The view is inflated once; the list is disabled so it takes no touches and is only
        // scrolled by code.
        if (tipsView == null) {
            tipsView = (ViewGroup) LayoutInflater.from(host.getActivity())
                    .inflate(R.layout.layout_fireworks_gift_tips, null);
            tipsList = tipsView.findViewById(R.id.list_fireworks_tips);
            tipsList.setAdapter(adapter);
            tipsList.setEnabled(false);
            tipsList.setSmoothScrollbarEnabled(true);
        }

        // The view is attached only when it is not already a child of this container; after
        // removeAllTips it is re-added here. For container types other than these three, nothing
        // is attached, but addTip still records the tip.
        if (container.indexOfChild(tipsView) == -1) {
            int width = ResHelper.getDimensionPixelOffset2(R.dimen.fireworks_tips_width);

            if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.bottomMargin = BOTTOM_MARGIN;
                container.addView(tipsView, params);
            } else if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.bottomMargin = BOTTOM_MARGIN;
                container.addView(tipsView, params);
            } else if (container instanceof ConstraintLayout) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = BOTTOM_MARGIN;
                // Anchored to the parent's bottom and centered horizontally by pinning both start
                // and end to the parent.
                params.topToTop = ConstraintLayout.LayoutParams.UNSET;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

                container.addView(tipsView, params);
            }
        }

        addTip(giftInfo);
    }

    public void destroy() {
        EventBusRegisterUtil.unregister(this);
        tipHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Called by the controller on visibility and window changes, and internally once the last tip
     * is hidden; it clears both lists but keeps tipsView for reuse.
     */
    public void removeAllTips() {
        Logger.infoFormat(TAG, "removeAllTips:%s", tips.size());
        tipIds.clear();
        tips.clear();
        adapter.setItems(tips);
        if (tipsView != null && tipsView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipsView.getParent()).removeView(tipsView);
        }
    }

    @SuppressLint("InflateParams")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Game3DEffectEvent event) {
        // Event types other than START and END are ignored.
        switch (event.type) {
            case START:
                showTip(event.giftInfo);
                break;
            case END:
                // The event is captured and handled 150 ms later; destroy() cancels it if teardown
                // comes first.
                tipHandler.postDelayed(() -> onGameEffectEnd(event), 150L);
                break;
        }
    }

    /**
     * Supplies the activity and the current container; showTip queries both on every call.
     */
    public interface TipHost {
        Activity getActivity();

        ViewGroup getTipContainer();
    }
}
