/*
 * Plays a gift flying from a sender's seat icon to a receiver's seat icon. start borrows a move
 * view from the player's pool, and setupGiftAnimation builds the shared enter and exit sets and
 * moves both icon rects into the container's coordinates. startMoveBetween then flies the view,
 * plays it in place, or ends at once. When a played set ends, animatorListener gives the view back
 * to the pool and reports completion through notifyFinished. The returned flight time delays the
 * seats' pulse and expand effects, an optional SVGA effect is queued over the receiver's icon, and
 * the gift name goes to the live player service.
 */
package com.netease.cc.solnenia.link.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;


import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.services.LivePlayerService;

import app.component.ServiceRegistry;

import brivolia.GiftEffectInfo;

import com.netease.cc.solnenia.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.widget.SvgaPlayer;

import seat.SeatBadgeView;

import javax.annotation.Nullable;

public class SimpleGiftAnimation extends BaseGiftAnimation {
    private static final String TAG = "SimpleGiftAnimation";
    /**
     * Milliseconds. Half of it is the start delay of every played set, playMoveAnimation adds it
     * to the flight time, and playInPlace returns it unchanged.
     */
    private static final int FLY_DELAY = 800;
    /**
     * Pixels per millisecond of flight, so a 400 px distance gets 1000 ms of translation.
     */
    private static final float SPEED_FACTOR = 0.4f;

    /**
     * Converted from dp once, when the class loads. ICON_SIZE sizes the receiver's SVGA view, and
     * HALF_ICON_SIZE is taken from each rect's size when the start and end margins are computed.
     */
    public static final int ICON_SIZE = DensityUtil.dpIntToPx(70);
    public static final int HALF_ICON_SIZE = DensityUtil.dpIntToPx(35);

    /**
     * setupGiftAnimation fills both sets, and they are then played as the first and last steps of
     * the set built by playMoveAnimation or playInPlace.
     */
    public AnimatorSet enterAnimator = new AnimatorSet();
    public AnimatorSet exitAnimator = new AnimatorSet();

    /**
     * Null when the gift has no sender seat. start then uses the target's icon rect for both ends,
     * so the view plays in place over the receiver.
     */
    @Nullable
    private SeatBadgeView sourceSeat;

    /**
     * When this is null or its view is not visible, start skips the flight and reports completion
     * at once, and getLockArea returns null.
     */
    private SeatBadgeView targetSeat;

    private SVGAParser svgaParser;

    private ViewGroup container;

    /**
     * Reused for the optional second SVGA effect: loadSvga resizes it, and its finish callback
     * clears its drawable.
     */
    private SeatSvgaView seatSvgaView;

    /**
     * Taken from the player's pool when the flight is set up; releaseMoveView gives it back.
     */
    private GiftMoveView moveView;

    public SimpleGiftAnimation(GiftEffectInfo giftEffectInfo, SeatBadgeView sourceSeat, SeatBadgeView targetSeat, GiftAnimationPlayer callback, SVGAParser svgaParser, ViewGroup container, SeatSvgaView seatSvgaView) {
        super(callback, giftEffectInfo);
        this.sourceSeat = sourceSeat;
        this.targetSeat = targetSeat;
        this.svgaParser = svgaParser;
        this.container = container;
        this.seatSvgaView = seatSvgaView;
    }

    /**
     * Returns the receiver's seat view only while that view is visible, otherwise null.
     */
    @Override
    @Nullable
    public View getLockArea() {
        return (targetSeat == null || targetSeat.getSelfView().getVisibility() != View.VISIBLE) ? null : targetSeat.getSelfView();
    }

    /**
     * Places the move view at the start point and picks the animation, returning the flight time
     * in ms that start uses to delay the seat effects. Both rects must already be in the
     * container's coordinates, which setupGiftAnimation ensures.
     */
    public int startMoveBetween(Rect from, Rect to) {
        // A zero-width rect means there is nothing to measure, so 1600 ms is returned with no
        // animation. Since no animator starts here, the move view is released and completion
        // reported at once, as the end listener does.
        if (from.width() == 0 || to.width() == 0) {
            UiTools.loadImageByRes(moveView, R.drawable.transparent);
            releaseMoveView();
            notifyFinished();
            return 2 * FLY_DELAY;
        }
        // These margins centre a HALF_ICON_SIZE square in each rect. With HALF_ICON_SIZE at 70 px,
        // a rect at left 200 that is 100 px wide gives x = 200 + (100 - 70) / 2 = 215.
        Point fromCenter = new Point(from.left + (from.width() - HALF_ICON_SIZE) / 2, from.top + (from.height() - HALF_ICON_SIZE) / 2);
        Point toCenter = new Point(to.left + (to.width() - HALF_ICON_SIZE) / 2, to.top + (to.height() - HALF_ICON_SIZE) / 2);

        // The cast needs the move view's layout params to be margin params. Later translation is
        // measured from this start point.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) moveView.getLayoutParams();
        lp.leftMargin = fromCenter.x;
        lp.topMargin = fromCenter.y;
        moveView.setLayoutParams(lp);

        int deltaX = toCenter.x - fromCenter.x;
        int deltaY = toCenter.y - fromCenter.y;

        int delay;

        // Start and end are the same point, as when there is no sender seat, so there is no
        // distance to travel.
        if (deltaX == 0 && deltaY == 0) {
            delay = playInPlace();
        } else {
            delay = playMoveAnimation(deltaX, deltaY);
        }
        return delay;
    }

    /**
     * The move view must be taken from the pool before setupGiftAnimation, which animates it. The
     * seat effects are then delayed by the returned flight time. The big animation is enqueued on
     * both branches, even when nothing flies.
     */
    @Override
    public void start() {
        if (targetSeat != null && targetSeat.getSelfView().getVisibility() == View.VISIBLE) {
            String url = data.getEffectPic(false);
            moveView = player.getMovePool().acquire();
            int flyingDuration = setupGiftAnimation(url, (sourceSeat == null) ? targetSeat.getUserIconRect() : sourceSeat.getUserIconRect(), targetSeat.getUserIconRect());
            // The sender pulses and the receiver expands for as long as the gift flies.
            if (sourceSeat != null) {
                sourceSeat.playPulseDelayed(flyingDuration);
            }
            targetSeat.playExpandDelayed(flyingDuration);
            // The second SVGA effect is optional, and giftType is passed as its queue order in the
            // seat SVGA view.
            if (StringUtils.isNotEmpty(data.getEffectSvga2())) {
                loadSvga(data.getEffectSvga2(), data.giftType);
            }
        } else {
            notifyFinished();
        }
        enqueueBigAnimation(data.giftName);
    }
    /**
     * Sizes the seat SVGA view to ICON_SIZE with one loop, then loads the file. Placement waits
     * until parsing succeeds, so the target rect is read at that moment.
     */
    private void loadSvga(String giftSvgaUrl, int svgaOrder) {
        ViewGroup.LayoutParams layoutParams = seatSvgaView.getLayoutParams();
        layoutParams.width = layoutParams.height = ICON_SIZE;
        seatSvgaView.setLayoutParams(layoutParams);
        seatSvgaView.setLoops(1);
        seatSvgaView.requestLayout();

        SvgaPlayer.newBuilder(seatSvgaView).setParser(svgaParser).setUrl(giftSvgaUrl).setCallback(new SvgaPlayer.EmptyPlayerCallback() {
            @Override
            public void onSuccess(SVGAVideoEntity videoEntity) {
                super.onSuccess(videoEntity);
                Rect targetUserIconRect =
                        getTargetSeat(SimpleGiftAnimation.this).getUserIconRect();
                Rect transform = new Rect();
                ViewGroup seatSvgaParent = (ViewGroup) getSeatSvgaView(SimpleGiftAnimation.this).getParent();
                seatSvgaParent.getGlobalVisibleRect(transform);
                // The icon rect is shifted by the global visible rect of the SVGA view's parent,
                // the same correction setupGiftAnimation makes for the container, so placeAtRect
                // gets coordinates local to that parent.
                targetUserIconRect.offset(-transform.left, -transform.top);
                getSeatSvgaView(SimpleGiftAnimation.this).placeAtRect(targetUserIconRect, ICON_SIZE);
                getSeatSvgaView(SimpleGiftAnimation.this).enqueueEntity(svgaOrder, new SVGADrawable(videoEntity));
            }
        }).setFinishCallback(new SvgaPlayer.FinishCallback() {
            // Clears the drawable once playback ends, so the last frame does not stay over the
            // seat.
            @Override
            public void onFinished() {
                getSeatSvgaView(SimpleGiftAnimation.this).setImageDrawable(null);
            }
        }).build().play();
    }
    /**
     * Nothing stops this animation from playing.
     */
    @Override
    public boolean canPlay() {
        return true;
    }

    /**
     * Duration grows with straight-line distance. Deltas 300 and 400 give 500 px, and 500 / 0.4 =
     * 1250 ms of translation, so 2050 ms is returned.
     */
    private int playMoveAnimation(int deltaX, int deltaY) {
        double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        int duration = (int) (distance / SPEED_FACTOR) + FLY_DELAY;

        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(moveView, "translationX", new float[]{0f, deltaX});
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(moveView, "translationY", new float[]{0f, deltaY});

        AnimatorSet translationAnimator = new AnimatorSet();
        translationAnimator.playTogether(translationXAnimator, translationYAnimator);
        // Taking FLY_DELAY back off leaves only the distance-based part for the translation
        // itself.
        translationAnimator.setDuration(duration - FLY_DELAY);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(animatorListener);
        // Enter, fly and exit run one after another after a start delay of FLY_DELAY / 2, and the
        // listener ends the gift once exit has run.
        animatorSet.playSequentially(enterAnimator, translationAnimator, exitAnimator);
        animatorSet.setStartDelay(FLY_DELAY / 2);
        animatorSet.start();
        return duration;
    }

    /**
     * Builds the enter set (scale 0.5 to 1, fade in) and the exit set (scale 1 to 0.5, fade out)
     * on the move view, 400 ms each. Both passed Rect objects are shifted in place.
     */
    private int setupGiftAnimation(String url, Rect from, Rect to) {
        final ObjectAnimator enterScaleXAnimator = ObjectAnimator.ofFloat(moveView, "scaleX", 0.5f, 1f);
        final ObjectAnimator enterScaleYAnimator = ObjectAnimator.ofFloat(moveView, "scaleY", 0.5f, 1f);
        final ObjectAnimator enterAlphaAnimator = ObjectAnimator.ofFloat(moveView, "alpha", 0f, 1f);

        final ObjectAnimator exitScaleXAnimator = ObjectAnimator.ofFloat(moveView, "scaleX", 1f, 0.5f);
        final ObjectAnimator exitScaleYAnimator = ObjectAnimator.ofFloat(moveView, "scaleY", 1f, 0.5f);
        final ObjectAnimator exitAlphaAnimator = ObjectAnimator.ofFloat(moveView, "alpha", 1f, 0f);

        ObjectAnimator visAppearAnimator = ObjectAnimator.ofInt(moveView, "visibility", 1);
        enterAnimator.playTogether(visAppearAnimator, enterScaleXAnimator, enterScaleYAnimator, enterAlphaAnimator);
        enterAnimator.setDuration(400);

        ObjectAnimator visDisappearAnimator = ObjectAnimator.ofInt(moveView, "visibility", 0);
        exitAnimator.playTogether(exitScaleXAnimator, exitScaleYAnimator, exitAlphaAnimator, visDisappearAnimator);
        exitAnimator.setDuration(400);

        // 设置礼物动效
        moveView.setImageDrawable(null);
        // The view starts cleared and hidden, and the enter set then fades it in from alpha 0.
        moveView.setVisibility(View.GONE);
        ImgLoadUtils.displayWithDefaultPlaceholder(url, moveView);

        // 修正坐标
        Rect pos = new Rect();
        // Subtracting the container's global visible rect makes both rects relative to the
        // container.
        container.getGlobalVisibleRect(pos);
        from.offset(-pos.left, -pos.top);
        to.offset(-pos.left, -pos.top);
        return startMoveBetween(from, to);
    }

    /**
     * Used when start and end coincide: only enter and then exit play, and FLY_DELAY (800) is
     * returned as the flight time for the seat effects.
     */
    private int playInPlace() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(animatorListener);
        animatorSet.playSequentially(enterAnimator, exitAnimator);
        animatorSet.setStartDelay(FLY_DELAY / 2);
        animatorSet.start();
        return FLY_DELAY;
    }

    /**
     * Calls onJump before onComplete. It is reached from the end listener, from the zero-width
     * case, and from start when the target seat cannot be shown.
     */
    private void notifyFinished() {
        callback.onJump(this);
        callback.onComplete();
    }

    /**
     * Gives back the view taken in start; this should happen once, after the view is no longer
     * animated.
     */
    private void releaseMoveView() {
        player.getMovePool().release(moveView);
    }

    /**
     * Does nothing when the name is empty or no LivePlayerService is registered; otherwise the
     * gift name is passed to setCoverUrl.
     */
    public static void enqueueBigAnimation(String bigGiftAnimation) {
        if (StringUtils.isNotEmpty(bigGiftAnimation) && ServiceRegistry.hasService(LivePlayerService.class)) {
            Logger.infoFormat(TAG, "添加到动画 %s 到大动画队列中", bigGiftAnimation);
            ServiceRegistry.getService(LivePlayerService.class).setCoverUrl(bigGiftAnimation);
        }
    }

    /**
     * Shared by playMoveAnimation and playInPlace. Its end callback is the only place where a
     * started flight releases its view and finishes.
     */
    public AnimatorSet.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            Log.d(TAG, "VoiceLinkSelriLioImageView onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Sets the image to a transparent drawable before the view goes back to the pool.
            UiTools.loadImageByRes(moveView, R.drawable.transparent);
            releaseMoveView();
            finishAnimation(SimpleGiftAnimation.this);
            Log.d(TAG, "VoiceLinkSelriLioImageView onAnimationEnd");
        }
    };

    /**
     * Static accessors that let the anonymous callbacks reach this instance's private members.
     */
    public static void finishAnimation(SimpleGiftAnimation animation) {
        animation.notifyFinished();
    }

    public static SeatSvgaView getSeatSvgaView(SimpleGiftAnimation animation) {
        return animation.seatSvgaView;
    }

    public static SeatBadgeView getTargetSeat(SimpleGiftAnimation animation) {
        return animation.targetSeat;
    }
}
