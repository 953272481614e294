/*
 * Shows quick-send tooltips (CTip) above anchor views, one kind per short type code, from a lazily
 * created singleton. Each show request dismisses a visible tip of the same type, cancels every
 * pending show, then posts the new tip on a main-looper handler after a delay. After a tip
 * appears, recordTipShown writes to QuickEntranceTipsConfigImpl. The gift-shelf tip is then marked
 * as shown for good. The setting and send tips each get a last-shown date and a count, and they
 * stop for good at seven shows. The date string is fixed when the instance is built, so day checks
 * use that date until destroy drops the instance.
 */
package com.netease.cc.gift.lanledex.entrance.tips;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.gift.quicksend.LanleDexReporter;
import app.util6.ResHelper;

import com.netease.cc.common.log.Logger;
import com.netease.cc.cui.tip.CTip;

import cc.netease.com.componentgift.R;

import handler.MainHandler;

import java.util.Map;

public class LanleDexEntranceTipsManager {

    private static final String TAG = "LanleDexEntranceTipsMgr";

    /**
     * Once a setting or send tip reaches this many recorded shows, it is marked as not needed.
     */
    private static final int MAX_SHOW_COUNT = 7;

    private static final short TYPE_GIFT_SHELF = 1;
    private static final short TYPE_SETTING = 2;
    private static final short TYPE_SEND = 3;
    private static final short TYPE_SEND_RESULT = 4;
    private static final short TYPE_RECEIVE = 5;

    /**
     * Volatile so double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile LanleDexEntranceTipsManager instance;

    @NonNull
    private final ArrayMap<Short, CTip> tips = new ArrayMap<>();
    @NonNull
    private final String today = StringUtils.getTodayDate();
    @NonNull
    private final MainHandler handler = new MainHandler(Looper.getMainLooper());

    private LanleDexEntranceTipsManager() {
    }

    /**
     * Dismisses everything and drops the singleton, so the next getInstance starts with an empty
     * map and a fresh date.
     */
    public static void destroy() {
        Logger.info(TAG, "destroy");
        if (instance != null) {
            instance.dismissAllTips();
            instance = null;
        }
    }

    private void dismissAllTips() {
        // Pending posts are removed first, so no delayed tip can appear after the dismissal.
        handler.removeCallbacksAndMessages(null);
        if (tips.size() > 0) {
            for (Map.Entry<Short, CTip> next : tips.entrySet()) {
                if (next != null && next.getValue() != null) {
                    next.getValue().dismiss();
                }
            }
            tips.clear();
        }
    }

    private void dismissTip(short type) {
        CTip tip = tips.get(type);
        if (tip != null) {
            tip.dismiss();
        }
    }

    public static LanleDexEntranceTipsManager getInstance() {
        if (instance == null) {
            synchronized (LanleDexEntranceTipsManager.class) {
                if (instance == null) {
                    instance = new LanleDexEntranceTipsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the main looper from the handler post. The tip is shown before it is stored and
     * recorded.
     */
    private void showTip(View anchorView, Fragment fragment, @StringRes int strId, short type) {
        CTip tip = createTip(anchorView, fragment, strId);
        tips.put(type, tip);
        recordTipShown(type);
    }

    private void showTipDelayed(
        short type, View anchorView, Fragment fragment, @StringRes int strId, long delay
    ) {
        // A null anchor returns before the pending-post removal, so an earlier scheduled tip still
        // appears.
        if (anchorView == null) {
            return;
        }
        CTip tip = tips.get(type);

        // 每次只展示一个
        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }

        // Removes pending shows of every type, not just this one. For example, a send tip due in
        // 3000 ms is dropped when a result tip is requested before then.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> showTip(anchorView, fragment, strId, type), delay);
    }

    /**
     * Receive and send-result tips record nothing here, so they can show any number of times.
     */
    private void recordTipShown(short type) {
        switch (type) {
            case TYPE_GIFT_SHELF:
                QuickEntranceTipsConfigImpl.setHasShowGiftShelfEntranceTip(true);

                break;
            case TYPE_SETTING:
            case TYPE_SEND:
                QuickEntranceTipsConfigImpl.setLastDateShowEntranceTip(type, today);
                // For example, a stored count of 6 becomes 7, which meets MAX_SHOW_COUNT, so this
                // type is blocked from then on.
                int tipShowCount = QuickEntranceTipsConfig.increaseShowEntranceTipCount(type);
                // stop showing this tip once it has been shown often enough
                if (tipShowCount >= MAX_SHOW_COUNT) {
                    QuickEntranceTipsConfigImpl.setNotNeedShowEntranceTip(type, true);
                }

                break;
            default:
                break;
        }
    }

    @NonNull
    private CTip createTip(@NonNull View anchorView, Fragment fragment, @StringRes int strId) {
        // The tip is shown at once, and showTip stores the returned instance so it can be
        // dismissed later.
        String content = ResHelper.getString4(strId);
        Logger.infoFormat(TAG, "showTip:%s", content);
        CTip tip = new CTip.CTipBuilder()
            .anchorView(anchorView)
            .setText(content)
            .lifecycle(fragment != null ? fragment.getLifecycle() : null)
            .alignEdge(0)
            .position(2)
            .yOffset(DensityUtil.dpIntToPx(7))
            .delayDismiss(5000)
            .contentBackground(new ColorDrawable(ResHelper.getColor2(R.color.quick_send_gift_tip_bg)))
            .outsideTouchable(false)
            .build();
        tip.show();
        return tip;
    }

    public void dismissSettingTip() {
        dismissTip(TYPE_SETTING);
    }

    public void dismissEntranceTips() {
        dismissTip(TYPE_SETTING);
        dismissTip(TYPE_SEND);
        dismissTip(TYPE_SEND_RESULT);
        dismissTip(TYPE_RECEIVE);
    }

    public void dismissGiftShelfTip() {
        dismissTip(TYPE_GIFT_SHELF);
    }

    /**
     * Clears the other entrance tips first, then shows at once. No stored limit applies.
     */
    public void showGiftEntranceTip(View anchorView, Fragment fragment) {
        dismissEntranceTips();

        int strId = R.string.quick_send_gift_entrance_tip;
        short type = TYPE_RECEIVE;
        showTipDelayed(type, anchorView, fragment, strId, 0);
    }

    public void showSendTip(
        View anchorView, Fragment fragment, boolean enabled, boolean shown
    ) {
        // Skipped once the count limit is reached or after a send tip has already been recorded
        // under today's date.
        if (QuickEntranceTipsConfigImpl.getNotNeedShowEntranceTip(TYPE_SEND)) {
            Logger.info(TAG, "not need show entrance send tip");
            return;
        }
        if (QuickEntranceTipsConfig.hasTodayShowEntranceTip(TYPE_SEND, today)) {
            Logger.info(TAG, "today has show entrance send tip");
            return;
        }
        // Shown only when shown or enabled is true. The tip appears 3000 ms later unless another
        // request cancels it first.
        if (shown || enabled) {
            dismissEntranceTips();

            int strId = R.string.quick_send_gift_send_tip;
            short type = TYPE_SEND;
            showTipDelayed(type, anchorView, fragment, strId, 3000);
        }
    }

    /**
     * Unlike showSendTip, this does not dismiss other entrance tips first.
     */
    public void showSettingTip(View anchorView, Fragment fragment) {
        if (QuickEntranceTipsConfigImpl.getNotNeedShowEntranceTip(TYPE_SETTING)) {
            Logger.info(TAG, "not need show entrance setting tip");
            return;
        }
        if (QuickEntranceTipsConfig.hasTodayShowEntranceTip(TYPE_SETTING, today)) {
            Logger.info(TAG, "today has show entrance setting tip");
            return;
        }

        int strId = R.string.quick_send_gift_setting_tip;
        short type = TYPE_SETTING;
        showTipDelayed(type, anchorView, fragment, strId, 3000);
    }

    public void showSendResultTip(View anchorView, Fragment fragment) {
        // The send tip is hidden, and the result tip is shown at once. The reporter call runs on
        // every invocation.
        dismissTip(TYPE_SEND);

        int strId = R.string.quick_send_gift_send_result_tip;
        short type = TYPE_SEND_RESULT;

        showTipDelayed(type, anchorView, fragment, strId, 0);

        LanleDexReporter.reportClickDialogClose();
    }

    /**
     * Shown after 800 ms with the setting tip's text, and only until one gift-shelf tip has been
     * recorded.
     */
    public void showGiftShelfTip(View anchorView, Fragment fragment) {
        if (QuickEntranceTipsConfigImpl.getHasShowGiftShelfEntranceTip()) {
            Logger.info(TAG, "hasShowGiftShelfEntranceTip");
            return;
        }

        int strId = R.string.quick_send_gift_setting_tip;
        short type = TYPE_GIFT_SHELF;
        showTipDelayed(type, anchorView, fragment, strId, 800);
    }
}
