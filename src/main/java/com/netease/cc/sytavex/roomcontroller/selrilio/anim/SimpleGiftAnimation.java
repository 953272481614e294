/*
 * Plays a simple gift animation: the gift image flies as a small icon from the sender's anchor to
 * the receiver's anchor, scaling and fading in, moving at a fixed speed, then fading out. An
 * optional SVGA effect plays centred over the receiver in seatSvgaView, and a cover URL is handed
 * to the live player service. start chooses the path: with no visible receiver it ends at once;
 * otherwise setupAndPlay fills the shared enter and exit sets, converts global rects to container
 * coordinates and calls playFromTo, which either fades in place or moves. When the combined
 * AnimatorSet ends, animatorListener clears the icon, releases the move view and notifies the
 * callback.
 */
package com.netease.cc.sytavex.roomcontroller.selrilio.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.selrilio.GiftAnimationPlayer;
import com.netease.cc.sytavex.roomcontroller.selrilio.view.SeatSvgaView;
import com.netease.cc.widget.SvgaPlayer;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import selrilio.GiftMoveAnim;
import app.badge.BadgeAnchor;
import gift.GiftData;
import app.component.ServiceRegistry;
import app.services.LivePlayerService;

import javax.annotation.Nullable;

/**
 * 播放简单礼物动画
 */
public class SimpleGiftAnimation extends GiftMoveAnim {

    private static final String TAG = "SimpleGiftAnimation";
    /**
     * 淡入淡出动画总时长
     */
    private static final int DELAY_MS = 800;
    /**
     * Edge length in px that loadSvga gives seatSvgaView, converted from 70dp.
     */
    public static final int ICON_SIZE = DensityUtil.dpIntToPx(70);
    /**
     * The flying icon is treated as a square of this size when the start and end points are
     * centred in their rects.
     */
    public static final int MOVE_ICON_SIZE = DensityUtil.dpIntToPx(35);
    /**
     * 0.4 px per ms, so a 400 px flight takes 1000 ms of movement.
     */
    private static final float SPEED_PX_PER_MS = 400 / 1000f;  //像素/ms速度

    private ViewGroup container;
    private SeatSvgaView seatSvgaView;
    private SVGAParser svgaParser;
    /**
     * enterAnimator and exitAnimator are filled by setupAndPlay and reused as the first and last
     * steps in both playFadeOnly and playMove, so they must be populated before either runs.
     */
    public AnimatorSet enterAnimator = new AnimatorSet();
    public AnimatorSet exitAnimator = new AnimatorSet();

    /**
     * Attached only to the outer sequence, so it fires once, after enter, optional move and exit.
     * It swaps in a transparent image before releasing the move view, then reports onJump and
     * onEnd.
     */
    public Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            UiTools.loadImageByRes(moveView, R.drawable.transparent);
            releaseMoveView();
            notifyEnd();
            Log.d(TAG, "VoiceLinkSelriLioImageView onAnimationEnd");
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            Log.d(TAG, "VoiceLinkSelriLioImageView onAnimationStart");
        }
    };

    /**
     * fromAnchor may be null; start then uses the receiver rect for both ends, which results in a
     * fade in place.
     */
    @Nullable
    private BadgeAnchor fromAnchor;
    private BadgeAnchor toAnchor;

    public SimpleGiftAnimation(GiftData data, BadgeAnchor fromAnchor, BadgeAnchor toAnchor, GiftAnimationPlayer player,
                               SVGAParser svgaParser, ViewGroup container, SeatSvgaView seatSvgaView) {
        super(player, data);
        this.fromAnchor = fromAnchor;
        this.toAnchor = toAnchor;
        this.svgaParser = svgaParser;
        this.container = container;
        this.seatSvgaView = seatSvgaView;
    }

    /**
     * Returns an empty rect when there is no anchor or icon view; playFromTo treats a zero width
     * as nothing to animate.
     */
    private Rect getFromRect() {
        Rect rect = new Rect();
        if (fromAnchor != null && fromAnchor.getIconAnchorView() != null) {
            fromAnchor.getIconAnchorView().getGlobalVisibleRect(rect);
        }
        return rect;
    }

    private Rect getToUserRect() {
        Rect rect = new Rect();
        if (toAnchor != null && toAnchor.getIconAnchorView() != null) {
            toAnchor.getIconAnchorView().getGlobalVisibleRect(rect);
        }
        return rect;
    }

    /**
     * Sizes seatSvgaView to ICON_SIZE and sets a single loop before loading. Placement happens
     * only after parsing succeeds, so the receiver rect is measured at that later moment.
     */
    private void loadSvga(String url, final int seatIndex) {
        ViewGroup.LayoutParams layoutParams = seatSvgaView.getLayoutParams();
        layoutParams.height = ICON_SIZE;
        layoutParams.width = ICON_SIZE;
        seatSvgaView.setLayoutParams(layoutParams);
        seatSvgaView.setLoops(1);
        seatSvgaView.requestLayout();
        SvgaPlayer.newBuilder(seatSvgaView).setParser(svgaParser).setUrl(url).setCallback(new SvgaPlayer.EmptyPlayerCallback() {
            @Override
            public void onSuccess(SVGAVideoEntity entity) {
                super.onSuccess(entity);
                // Shifts the receiver's global rect into the coordinate space of seatSvgaView's
                // parent: a receiver at global (300,500) with the parent at (0,200) becomes
                // (300,300). Without a parent, nothing is queued.
                Rect user = getToUserRect();
                Rect container = new Rect();
                ViewGroup parent = (ViewGroup) seatSvgaView.getParent();
                if (parent != null) {
                    parent.getGlobalVisibleRect(container);
                    user.offset(-container.left, -container.top);
                    seatSvgaView.centerInRect(user, ICON_SIZE);
                    seatSvgaView.enqueueSvga(seatIndex, new SVGADrawable(entity));
                }
            }
        }).setFinishCallback(new SvgaPlayer.FinishCallback() {
            @Override
            public void onFinished() {
                // Clears the drawable once playback finishes, so the last frame does not stay on
                // screen.
                seatSvgaView.setImageDrawable(null);
            }
        }).build().play();

    }

    /**
     * 仅淡入淡出
     */
    private int playFadeOnly() {
        // Runs enter then exit after a 400 ms start delay. It returns DELAY_MS (800), the sum of
        // the two 400 ms steps; the start delay is not counted.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(animatorListener);
        animatorSet.playSequentially(enterAnimator, exitAnimator);
        animatorSet.setStartDelay(400);
        animatorSet.start();
        return DELAY_MS;
    }

    /**
     * 对移动View 设置初始动画，和到目标地点的动画
     */
    private int setupAndPlay(String url, Rect from, Rect to) {
        // Enter grows the view from half size and fully transparent to full size and opaque; exit
        // reverses this. Each step lasts 400 ms.
        ObjectAnimator scaleXAppear = ObjectAnimator.ofFloat(moveView, "scaleX", 0.5f, 1);
        ObjectAnimator scaleYAppear = ObjectAnimator.ofFloat(moveView, "scaleY", 0.5f, 1);

        ObjectAnimator alphaAppear = ObjectAnimator.ofFloat(moveView, "alpha", 0f, 1);
        ObjectAnimator scaleXDisappear = ObjectAnimator.ofFloat(moveView, "scaleX", 1f, 0.5f);
        ObjectAnimator scaleYDisappear = ObjectAnimator.ofFloat(moveView, "scaleY", 1f, 0.5f);

        ObjectAnimator alphaDisappear = ObjectAnimator.ofFloat(moveView, "alpha", 1f, 0f);

        ObjectAnimator visibilityAppear = ObjectAnimator.ofInt(moveView, "visibility", 1);

        enterAnimator.playTogether(visibilityAppear, scaleXAppear, scaleYAppear, alphaAppear);
        enterAnimator.setDuration(400);

        ObjectAnimator visibilityDisappear = ObjectAnimator.ofInt(moveView, "visibility", 0);
        exitAnimator.playTogether(scaleXDisappear, scaleYDisappear, alphaDisappear, visibilityDisappear);
        exitAnimator.setDuration(400);

        // Clears any earlier image and hides the view until the enter step runs, then loads the
        // gift image into it.
        moveView.setImageDrawable(null);
        moveView.setVisibility(View.GONE);
        ImgLoadUtils.displayWithDefaultPlaceholder(url, moveView);

        // from and to arrive in global screen coordinates. Subtracting the container's global
        // origin makes them relative to the container, because playFromTo positions moveView
        // through margins. The passed rects are shifted in place.
        Rect container = new Rect();
        this.container.getGlobalVisibleRect(container);
        from.offset(-container.left, -container.top);
        to.offset(-container.left, -container.top);
        return playFromTo(from, to);
    }

    @Override
    public boolean canPlay() {
        return true;
    }

    @Override
    @Nullable
    public View getLockArea() {
        // Exposes the receiver's own view only while it is visible.
        if (toAnchor != null && toAnchor.getSelfView().getVisibility() == View.VISIBLE) {
            return toAnchor.getSelfView();
        }
        return null;
    }

    @Override
    public void start() {
        // With no receiver, or a receiver that is not visible, the animation reports its end at
        // once without building any animators.
        if (toAnchor == null || toAnchor.getSelfView().getVisibility() != View.VISIBLE) {
            notifyEnd();
        } else {
            if (fromAnchor != null) {
                fromAnchor.setBadgeOffsetY(0);
            }
            String url = data.getImageUrl(false);
            // With no sender, both ends are the receiver rect, so playFromTo sees dx = dy = 0 and
            // fades in place.
            int playBadgeTime = setupAndPlay(url, fromAnchor == null ? getToUserRect() : getFromRect(), getToUserRect());
            // The returned duration in milliseconds is the value passed to the receiver anchor's
            // setBadgeOffsetX.
            toAnchor.setBadgeOffsetX(playBadgeTime);
            if (StringUtils.isNotEmpty(data.getSvgaUrl())) {
                loadSvga(data.getSvgaUrl(), data.seatIndex);
            }
        }
        // Runs on both branches, so a cover URL is queued even when the flight is skipped.
        enqueueLargeAnimation(data.coverUrl);
    }

    public int playFromTo(Rect from, Rect to) {
        // An empty rect on either side ends at once. The return value is then DELAY_MS * 2 = 1600,
        // not 0.
        if (from.width() == 0 || to.width() == 0) {
            UiTools.loadImageByRes(moveView, R.drawable.transparent);
            releaseMoveView();
            notifyEnd();
            return DELAY_MS * 2;
        }
        // Computes the top-left corner that centres a MOVE_ICON_SIZE square in each rect. For
        // example, with a 35 px icon, a rect with left 100 and width 105 gives x = 100 + (105 -
        // 35) / 2 = 135.
        Point start = new Point(from.left + (from.width() - MOVE_ICON_SIZE) / 2,
                from.top + (from.height() - MOVE_ICON_SIZE) / 2);
        Point end = new Point(to.left + (to.width() - MOVE_ICON_SIZE) / 2,
                to.top + (to.height() - MOVE_ICON_SIZE) / 2);

        // The base position comes from the margins, and the translations are reset to 0 so that
        // the move's 0..dx range starts at the start point. moveView's params must be
        // MarginLayoutParams for the cast to succeed.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) moveView.getLayoutParams();
        layoutParams.leftMargin = start.x;
        layoutParams.topMargin = start.y;
        moveView.setTranslationX(0);
        moveView.setTranslationY(0);
        moveView.setLayoutParams(layoutParams);

        int dx = end.x - start.x;
        int dy = end.y - start.y;
        // Identical centres leave nothing to travel, so only the fade runs.
        if (dx == 0 && dy == 0) {  //同位播放
            return playFadeOnly();
        } else {
            return playMove(dx, dy);
        }
    }

    private int playMove(int dx, int dy) {
        // Example: dx = 300 and dy = 400 give a distance of 500 and a moveTime of 500 / 0.4 =
        // 1250. movePlayTime is 2050, which is enter 400 + move 1250 + exit 400; the 400 ms start
        // delay is not counted.
        double distance = Math.sqrt(dx * dx + dy * dy);
        int moveTime = (int) (distance / SPEED_PX_PER_MS);
        int movePlayTime = DELAY_MS + moveTime;

        ObjectAnimator moveX = ObjectAnimator.ofFloat(moveView, "translationX", 0, dx);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(moveView, "translationY", 0, dy);

        AnimatorSet moving = new AnimatorSet();
        moving.playTogether(moveX, moveY);
        // Subtracting DELAY_MS leaves just the travel time as the move step's duration.
        moving.setDuration(movePlayTime - ((long) DELAY_MS));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(animatorListener);
        animatorSet.playSequentially(enterAnimator, moving, exitAnimator);
        animatorSet.setStartDelay(400);
        animatorSet.start();
        return movePlayTime;
    }

    /**
     * 加入大动画队列中
     */
    public static void enqueueLargeAnimation(String coverUrl) {
        // Does nothing for an empty URL or when no LivePlayerService is registered. It is static,
        // so it can be called without an instance.
        if (!StringUtils.isNotEmpty(coverUrl)) {
            return;
        }
        if (ServiceRegistry.hasService(LivePlayerService.class)) {
            Logger.infoFormat(TAG, "添加到动画 %s 到大动画队列中", coverUrl);
            ServiceRegistry.getService(LivePlayerService.class).setCoverUrl(coverUrl);
        }
    }

    /**
     * Uses the same callback order as jump (onJump, then onEnd); isEnd is left unchanged here.
     */
    private void notifyEnd() {
        callback.onJump(SimpleGiftAnimation.this);
        callback.onEnd();
    }
}
