/*
 * Manages an animated SVGA badge centred on a seat's avatar. Badge data arrives through
 * setBadgeInfo as a pair of JSON objects. refreshBadge turns it into the seat model's badge URL
 * and deadline, then either ensures a badge view exists in the seat layout and plays the effect,
 * or removes that view. The badge is sized in proportion to the avatar width. If the anchor is not
 * measured yet, layout waits for attach and the next global layout pass. A delayed task removes
 * the badge at the deadline, and setBadgeLock blocks new playback; initViews must run first to set
 * seatView.
 */
package com.netease.cc.sytavex.roomcontroller.selrilio.seatuihelper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;

import com.netease.cc.common.log.Logger;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.SeatUIScope;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.SvgaPlayer;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.badge.BadgeCallback;
import sytavex.seat.helper.SeatHelper;
import sytavex.seat.helper.SeatHelperRegistry;

import javax.inject.Inject;

import org.json.JSONObject;

@SeatUIScope
public class BadgeSeatUiHelper extends SeatHelper implements BadgeCallback {

    private static String TAG = "SytaVexBadgeSeatUIHelper";

    /**
     * Badge edge length in px for a 47dp avatar; badgeSizeFor scales it to other avatar widths.
     */
    public static int BADGE_SIZE = DensityUtil.dpIntToPx(88);  // 勋章图片大小

    // 勋章图片大小是基于 47dp 头像设计的，如果是其他大小的头像，需要按照尺寸比例修改勋章大小
    public static final int BADGE_SIZE_BASE = DensityUtil.dpIntToPx(47);

    /**
     * anchorView's width shows whether the seat has been laid out; avatarView's width drives the
     * badge size.
     */
    public View anchorView;  // 头像 view
    public View avatarView;  // 头像 view
    private ViewGroup seatView;  // 座位 view
    private CCSVGAImageView badgeView;  // 勋章 view
    /**
     * Set through setBadgeLock; while it is true, playSvga returns without playing.
     */
    private boolean locked = false;
    /**
     * first holds one object with url and deadline; second maps user ids to objects with the same
     * keys.
     */
    private Pair<JSONObject, JSONObject> badgeInfo;  // 勋章信息

    @Inject
    public BadgeSeatUiHelper(ViewGroup seatView,
                             SeatHelperRegistry registry,
                             View seatModelView,
                             int seatType) {
        super(seatView, registry, seatModelView, seatType);
    }

    /**
     * Posted by playSvga for the deadline. It removes the badge only if it is still a child, and
     * it is posted on seatView so the seat's detach and onDetach can cancel it.
     */
    private Runnable hideBadgeTask = new Runnable() {
        @Override
        public void run() {
            if (seatView != null && badgeView != null) {
                if (seatView.indexOfChild(badgeView) != -1) {
                    badgeView.setImageDrawable(null);
                    seatView.removeView(badgeView);
                }
            }
        }
    };

    /**
     * One-shot listener: it removes itself after the first layout pass and lays out only if the
     * anchor has a width. If the width is still 0, nothing retries until scheduleLayout runs
     * again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (anchorView.getWidth() != 0) {
                layoutBadge();
            }
            anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    /**
     * Removing before adding keeps at most one registration of layoutListener, even if attach
     * happens repeatedly.
     */
    private final View.OnAttachStateChangeListener anchorAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            anchorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    };

    /**
     * Inserts the badge beneath the last two children, so those two draw above it. With 5 children
     * the index is 3; with 0 or 1 children it is 0.
     */
    private void addBadgeToSeat() {
        int count = seatView.getChildCount();
        int index = 0;
        if (count > 1) {
            index = count - 2;
        }
        seatView.addView(badgeView, index);
    }

    /**
     * Reuses a view that has the badge id in the layout, or else creates and inserts one. A known
     * view that was removed is added back. Layout is scheduled only when the view is first
     * obtained or re-added.
     */
    private void ensureBadgeView() {
        if (seatView == null) {
            return;
        }
        if (badgeView == null) {
            if (seatView.findViewById(R.id.audio_hall_seat_badge_view) != null) {
                Logger.info(TAG, "佈局中存在此view 直接拿來用");
                // The cast assumes the layout's view with this id is a CCSVGAImageView.
                badgeView = (CCSVGAImageView) seatView.findViewById(R.id.audio_hall_seat_badge_view);
            } else {
                Logger.info(TAG, "佈局中不存在此view 創造新的");
                badgeView = new CCSVGAImageView(seatView.getContext());
                badgeView.setId(R.id.audio_hall_seat_badge_view);
                addBadgeToSeat();
            }
            scheduleLayout();
        } else {
            if (seatView.indexOfChild(badgeView) == -1) {
                addBadgeToSeat();
                scheduleLayout();
            }
        }
    }


    /**
     * Cancelled on anchorView in onDetach.
     */
    private Runnable relayoutTask = new Runnable() {
        @Override
        public void run() {
            layoutBadge();
        }
    };

    /**
     * 只考虑四个方向padding一样的情况
     */
    private void layoutBadge() {
        // Does nothing until a badge view exists and has a parent, such as after ensureBadgeView.
        if (seatView == null) {
            return;
        }
        if (badgeView == null || badgeView.getParent() == null) {
            return;  // 如果没有勋章直接不用布局了
        }
        badgeView.setVisibility(View.VISIBLE);
        Rect anchorRect = new Rect();
        Rect seatRect = new Rect();
        // An avatar width of 0 makes badgeSizeFor fall back to BADGE_SIZE.
        int avatarWidth = ViewUtils.getViewWidth(avatarView);

        anchorView.getGlobalVisibleRect(anchorRect);
        seatView.getGlobalVisibleRect(seatRect);

        int size = BadgeSeatUiHelper.badgeSizeFor(avatarWidth);
        /* 修改位置 */
        int widthPadding = (size - anchorRect.height()) / 2;
        // The cast requires the badge to sit directly in a ConstraintLayout.
        ConstraintLayout.LayoutParams badgeLayout = (ConstraintLayout.LayoutParams) badgeView.getLayoutParams();

        /* 修改勋章大小 */
        badgeLayout.width = size;
        badgeLayout.height = size;

        // Constraining all four sides to anchor_seat_layout centres the badge on it at the
        // computed size.
        badgeLayout.endToEnd = R.id.anchor_seat_layout;
        badgeLayout.topToTop = R.id.anchor_seat_layout;
        badgeLayout.bottomToBottom = R.id.anchor_seat_layout;
        badgeLayout.startToStart = R.id.anchor_seat_layout;


        badgeView.setLayoutParams(badgeLayout);
    }

    private void applyBadgeInfo() {
        // Values missing from the JSON stay 0 or empty, so an absent source never wins the
        // comparison below.
        long bluePrintValidTimeUser = 0;
        long imgValidTimeUser = 0;
        String dynamicUrlByBP = null;
        String dynamicUrlByImg = null;
        if (seatModel != null && badgeInfo != null) {
            if (badgeInfo.first != null) {
                dynamicUrlByBP = badgeInfo.first.optString("url");
                bluePrintValidTimeUser = badgeInfo.first.optLong("deadline");
            }
            if (badgeInfo.second != null) {
                // The per-user map is keyed by the seat's uid.
                JSONObject userJson = badgeInfo.second.optJSONObject(seatModel.uid);
                if (userJson != null) {
                    dynamicUrlByImg = userJson.optString("url");
                    imgValidTimeUser = userJson.optLong("deadline");
                }
            }
            // The later deadline wins, and its URL is used. Example: a first deadline of 1000 with
            // url A and a user deadline of 2000 with url B give 2000 and B. On a tie, the URL from
            // first is chosen.
            seatModel.badgeDeadlineTimestamp = Math.max(imgValidTimeUser, bluePrintValidTimeUser);
            seatModel.badgeEffectUrl = imgValidTimeUser > bluePrintValidTimeUser ? dynamicUrlByImg : dynamicUrlByBP;
        } else {
            // With no seat model or no badge info, any badge view in the layout is removed.
            removeBadge((CCSVGAImageView) seatView.findViewById(R.id.audio_hall_seat_badge_view));
        }
    }

    /**
     * 勋章图片大小是基于 47dp 头像设计的，如果是其他大小的头像，需要按照尺寸比例修改勋章大小
     */
    public static int badgeSizeFor(int avatarWidth) {
        // Example: if BADGE_SIZE is 264 px and BADGE_SIZE_BASE is 141 px, an avatar of 94 px gives
        // 264 * 94 / 141 = 176. The product is taken before the integer division.
        if (avatarWidth == 0) {
            return BADGE_SIZE;
        }
        return BADGE_SIZE * avatarWidth / BADGE_SIZE_BASE;
    }


    @Override
    public void playSvga(SVGAParser svgaParser, String configUrl, long timestamp) {
        if (seatModel == null || seatView == null) {
            return;
        }
        // While locked, incoming effects are dropped, not queued.
        if (locked) {
            Logger.debug(TAG, "badgeSvga 锁定中，不能设置 seq = %s", seatNumber);
            return;
        }
        SvgaPlayer.newBuilder(badgeView).setUrl(configUrl).setParser(svgaParser).build().play();
        badgeView.setVisibility(View.VISIBLE);
        // Cancels an earlier hide before scheduling a new one, so only the latest deadline
        // applies.
        seatView.removeCallbacks(hideBadgeTask);
        // timestamp is compared with currentTimeMillis, so it is an epoch time in milliseconds.
        long delay = timestamp - System.currentTimeMillis();
        // 设定延时任务的时候，应该是时间到了要隐藏，所以整体是 显示，等待，隐藏
        if (delay > 0) {
            seatView.postDelayed(hideBadgeTask, delay);
        }
    }

    @Override
    public void setBadgeLock(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void initViews(ViewGroup rectView, View contentView) {
        super.initViews(rectView, contentView);
        // contentView must be a ViewGroup; it becomes the container the badge is added to.
        seatView = (ViewGroup) contentView;
        anchorView = contentView.findViewById(R.id.anchor_icon_layout);
        avatarView = contentView.findViewById(R.id.iv_user_icon);
        seatView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancels the pending hide when the seat leaves the window.
                seatView.removeCallbacks(hideBadgeTask);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (anchorView != null) {
            // Cancels both posted tasks on the views they were posted to.
            anchorView.removeCallbacks(relayoutTask);
        }

        if (seatView != null) {
            seatView.removeCallbacks(hideBadgeTask);
        }
    }

    @Override
    public void refresh() {
        if (seatView == null) {
            return;
        }
        refreshBadge();
    }

    /**
     * 移除勋章view
     */
    public void removeBadge(CCSVGAImageView target) {
        // A null target or an unset seatView is ignored. The badgeView field is kept, so
        // ensureBadgeView can add it back later.
        if (seatView != null && target != null) {
            target.stopAnimation(true);
            target.setImageDrawable(null);
            seatView.removeCallbacks(hideBadgeTask);
            seatView.removeView(target);
        }
    }

    public void setBadgeInfo(Pair<JSONObject, JSONObject> badgeInfo) {
        // The info is stored even before initViews; it is applied by a later refresh.
        this.badgeInfo = badgeInfo;
        if (seatView == null) {
            return;
        }
        refreshBadge();
    }

    public void refreshBadge() {
        // refresh and setBadgeInfo call this only after seatView is set, because it calls
        // seatView.findViewById.
        if (badgeInfo == null || (badgeInfo.first == null && badgeInfo.second == null)) {
            removeBadge((CCSVGAImageView) seatView.findViewById(R.id.audio_hall_seat_badge_view));
            return;
        }
        applyBadgeInfo();
        // An empty resolved URL, for example when neither source has a url, removes the badge.
        if (seatModel != null && StringUtils.isNotEmpty(seatModel.badgeEffectUrl)) {
            ensureBadgeView();
            // A new parser is created on each refresh that plays a badge.
            playSvga(SvgaImageUtil.createParser(seatView.getContext()),
                    seatModel.badgeEffectUrl, seatModel.badgeDeadlineTimestamp);
        } else {
            removeBadge((CCSVGAImageView) seatView.findViewById(R.id.audio_hall_seat_badge_view));
        }
    }

    public void scheduleLayout() {
        if (seatView == null) {
            return;
        }
        if (badgeView != null && seatView.indexOfChild(badgeView) != -1) {
            // A non-zero anchor width means the seat is already measured, so the badge is laid out
            // at once.
            if (anchorView.getWidth() != 0) {
                Logger.info(TAG, "已经显示在了屏幕上 直接调整位置");
                layoutBadge();
            } else {
                Logger.info(TAG, "还处于加载阶段 稍后再调整位置");
                // Re-registers the attach listener without duplicating it. If the anchor is
                // already attached, the handler is called directly, because no attach event would
                // arrive.
                anchorView.removeOnAttachStateChangeListener(anchorAttachListener);
                anchorView.addOnAttachStateChangeListener(anchorAttachListener);
                if (anchorView.isAttachedToWindow()) {
                    anchorAttachListener.onViewAttachedToWindow(anchorView);
                }
            }
        }
    }
}
