/*
 * Flies two copies of the gift picture at the same time along curved paths into opposite halves of
 * the center player's area. One starts at the sender's icon, or at the overlay view when there is
 * no sender; the other starts at the receiver's seat. The effect svga then plays once in the
 * center player. start splits the center area and builds each flight with getMoveAnimation. After
 * the flights, a zero-length animator calls setSvgaStart(1), which runs playSvgaAnimator. The
 * svga's finish callback reports completion, or the move set's end listener does when no effect
 * svga URL is set.
 */
package com.netease.cc.solnenia.link.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.widget.SvgaPlayer;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import brivolia.GiftEffectInfo;
import seat.SeatBadgeView;

import java.net.URL;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * @Desc: 欢乐畅饮礼物动画
 */
@Keep
public class CheersGiftAnimation extends BaseGiftAnimation {

    private static final String TAG = "CheersGiftAnimation";

    /**
     * Length of each flight, shared by the path animator and both scale animators.
     */
    private static final int MOVE_TIME = 1000; //ms
    /**
     * Width and height in pixels given to each flying view. The path start is moved back by half
     * of it so the view centers on the origin, and the end y uses it to center the view vertically
     * in its target half.
     */
    private static final int MOVE_VIEW_SIZE = DensityUtil.dpToPxScreen(52.5f);

    /**
     * May be null. start then uses heatView as the sender-side origin, and canPlay accepts that
     * case only when heatView is set.
     */
    private final SeatBadgeView sendUserView;
    private final SeatBadgeView receiverUserView;
    private final SVGAParser svgaParser;
    private final ViewGroup moveViewContainer;
    private final View heatView;

    /**
     * Parser, container and overlay all come from the player, so both flights are laid out in the
     * player's container.
     */
    public CheersGiftAnimation(SeatBadgeView from, SeatBadgeView to, GiftAnimationPlayer player, GiftEffectInfo data) {
        super(player, data);
        this.sendUserView = from;
        this.receiverUserView = to;
        this.svgaParser = player.getSvgaParser();
        this.moveViewContainer = player.getContainer();
        this.heatView = player.getOverlay();
    }

    /**
     * Animates a 0-to-1 fraction, picks the point at that share of the path's measured length and
     * writes it with setX/setY. Path coordinates are therefore taken as positions inside the
     * target's parent.
     */
    private Animator createPathAnimator(final View target, final Path path) {
        ValueAnimator pathAnimator = ValueAnimator.ofFloat(0, 1f);
        pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Reused on every frame: getPosTan writes x into index 0 and y into index 1, and no
            // tangent is requested.
            public float[] currentPosition = new float[2];
            public PathMeasure pathMeasure;

            {
                // Measured once per animator with forceClosed false, so the length covers only the
                // open curve.
                pathMeasure = new PathMeasure(path, false);
            }

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                // getAnimatedFraction is already eased by the interpolator the enclosing set
                // applies. For example, on a 400 px curve a fraction of 0.5 places the view at the
                // 200 px point.
                pathMeasure.getPosTan(pathMeasure.getLength() * valueAnimator.getAnimatedFraction(), currentPosition, null);
                target.setX(currentPosition[0]);
                target.setY(currentPosition[1]);
            }
        });
        return pathAnimator;
    }

    /**
     * Builds one flight for a view taken from the player's pool. It runs from the center of from's
     * visible rect to the left edge of fromPosition, curving through a control point on the
     * container's left edge when fromLeft is true and its right edge otherwise. fromPosition is in
     * global coordinates, so each point is shifted by the container's global origin before it
     * enters the path.
     */
    @NotNull
    private AnimatorSet getMoveAnimation(View from, Rect fromPosition, boolean fromLeft) {
        Rect fromPositionFromArea = new Rect();
        from.getGlobalVisibleRect(fromPositionFromArea);
        // The control y is the mean of the target top and the origin top, still global; quadTo
        // makes it local.
        float midY = (fromPosition.top + fromPositionFromArea.top) / 2f;
        int midX = (int) (fromLeft ? 0f : moveViewContainer.getMeasuredWidth());
        GiftMoveView moveView = (GiftMoveView) player.getMovePool().acquire();
        Rect containerRect = new Rect();
        moveViewContainer.getGlobalVisibleRect(containerRect);
        // The start is the origin's center in container coordinates minus half the view size. For
        // example, center x 300, container left 20 and size 150 give 300 - 20 - 75 = 205.
        int x = fromPositionFromArea.centerX() - containerRect.left - MOVE_VIEW_SIZE / 2;
        int y = fromPositionFromArea.centerY() - containerRect.top - MOVE_VIEW_SIZE / 2;
        // The pooled view must carry MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) moveView.getLayoutParams();
        lp.height = MOVE_VIEW_SIZE;
        lp.width = MOVE_VIEW_SIZE;
        moveView.setLayoutParams(lp);
        //路径
        Path path = new Path();

        path.moveTo(x, y);
        // The end y centers the view vertically in the target half. With top 500, container top
        // 100, height 400 and size 150, it is 500 - 100 + 125 = 525.
        path.quadTo(midX, midY - containerRect.top, fromPosition.left - containerRect.left,
                fromPosition.top - containerRect.top + (fromPosition.height() - MOVE_VIEW_SIZE) / 2f);
        Animator animator = createPathAnimator(moveView, path);

        // A negative scaleX mirrors the picture for flights flagged fromLeft. Both axes grow from
        // 35% to full size over the flight.
        ObjectAnimator animatorScaleX = fromLeft ? ObjectAnimator.ofFloat(moveView, View.SCALE_X, -0.35f, -1)
                : ObjectAnimator.ofFloat(moveView, View.SCALE_X, 0.35f, 1);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(moveView, View.SCALE_Y, 0.35f, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, animatorScaleX, animatorScaleY);
        animatorSet.setDuration(MOVE_TIME);

        AnimatorSet ret = new AnimatorSet();
        // The zero-length visibility and alpha animators both run before the flight, so a pooled
        // view left hidden or faded shows again. The view is set GONE once the flight ends.
        ret.play(animatorSet).after(ObjectAnimator.ofInt(moveView, "visibility", View.VISIBLE)
                .setDuration(0))
                .after(ObjectAnimator.ofFloat(moveView, "alpha", 1).setDuration(0))
                .before(ObjectAnimator.ofInt(moveView, "visibility", View.GONE)
                        .setDuration(0));
        ImgLoadUtils.displayWithDefaults(data.getEffectPic(false), moveView);
        // AnimatorSet.setInterpolator passes this easing to every child, so path progress and
        // scaling both move fast early and slow near the end.
        ret.setInterpolator(new FastOutSlowInInterpolator());
        return ret;
    }

    /**
     * Decides who reports completion: the svga finish callback when a URL is set, otherwise
     * start's end listener.
     */
    private boolean hasEffectSvga() {
        return StringUtils.isNotEmpty(data.getEffectSvga2());
    }

    /**
     * Plays effectSvga2 once in the center player. The view is shown only after the load succeeds,
     * and it is hidden again right after onComplete is reported on finish.
     */
    private void playSvgaAnimator() {
        final SVGAImageView svgaImageView = player.getCenterPlayer();
        svgaImageView.setLoops(1);
        SvgaPlayer.newBuilder(player.getCenterPlayer())
                .setParser(svgaParser)
                .setUrl(data.getEffectSvga2())
                .setCallback(new SvgaPlayer.EmptyPlayerCallback() {
                    @Override
                    public void onSuccess(SVGAVideoEntity entity) {
                        super.onSuccess(entity);
                        svgaImageView.setVisibility(View.VISIBLE);
                    }
                })
                .setFinishCallback(new SvgaPlayer.FinishCallback() {
                    @Override
                    public void onFinished() {
                        //svga播放完成
                        callback.onComplete();
                        svgaImageView.setVisibility(View.GONE);
                    }
                }).build().play();
    }

    /**
     * Starts decoding url on the shared parser before playback and only logs the outcome. An empty
     * url does nothing, and an exception from building or decoding the URL is caught and logged.
     */
    private static void preParse(SVGAParser parser, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        try {
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    Logger.debug(TAG, "svga parer completed");
                }

                @Override
                public void onError(Exception exception) {
                    Logger.warn(TAG, exception);
                }
            });
        } catch (Exception e) {
            Logger.error(TAG, "svga parser error", e);
        }
    }

    /**
     * 判断动画能否播放
     *
     * @return boolean true表示可以播放
     */
    @Override
    public boolean canPlay() {
        // Needs a sender-side origin (the sender seat or the overlay) and a receiver seat whose
        // self view is visible. The center player itself is not checked.
        return (heatView != null || sendUserView != null)
                && receiverUserView != null
                && receiverUserView.getSelfView() != null
                && receiverUserView.getSelfView().getVisibility() == View.VISIBLE;
    }

    /**
     * 获得动画锁定的区域
     *
     * @return 当前动画的锁定区域
     */
    @Override
    @Nullable
    public View getLockArea() {
        return player.getCenterPlayer();
    }

    /**
     * Any value of 1 or more starts the svga; 0 or less only logs. start calls it with 1 once both
     * flights end.
     */
    public void setSvgaStart(int close) {
        Logger.info(TAG, "startSvga %s", close);
        if (close >= 1) {
            playSvgaAnimator();
        }
    }

    /**
     * 开始执行动画
     */
    @Override
    public void start() {
        // Decoding starts before the flights, so it overlaps their one second of motion.
        preParse(svgaParser, data.getEffectSvga2());
        View from = sendUserView == null ? heatView : sendUserView.getIvUserIcon();
        View to = player.getCenterPlayer();
        Rect toPosition = new Rect();
        to.getGlobalVisibleRect(toPosition);

        // Splits the center player's global rect at its center x into a left half (fromPosition)
        // and a right half (toPositionClone). For example, left 100 and right 500 give 100–300 and
        // 300–500.
        Rect fromPosition = new Rect(toPosition);
        fromPosition.right = toPosition.centerX();

        Rect toPositionClone = new Rect(toPosition);
        toPositionClone.left = toPosition.centerX();

        Rect f = new Rect();
        Rect t = new Rect();

        from.getGlobalVisibleRect(f);
        receiverUserView.getIvUserIcon().getGlobalVisibleRect(t);

        // The sender counts as left when its icon is neither right of the receiver's nor above it.
        // For example, sender left 50, top 600 against receiver left 400, top 300 gives true.
        boolean fromLeft = f.left <= t.left && f.top >= t.top;

        // Otherwise the halves swap, so the sender's picture lands in the right half and the
        // receiver's in the left.
        if (!fromLeft) {
            Rect tmp = fromPosition;
            fromPosition = toPositionClone;
            toPositionClone = tmp;
        }

        AnimatorSet fromAnimation = getMoveAnimation(from, fromPosition, fromLeft);
        // The receiver flight takes the opposite side flag, so its curve bends toward the other
        // container edge and its mirroring is the reverse of the sender's.
        AnimatorSet toAnimation = getMoveAnimation(receiverUserView.getSelfView(), toPositionClone, !fromLeft);

        // 这个ValueAnimator是为了在动画完成后播放svga
        AnimatorSet moveAnimation = new AnimatorSet();
        ValueAnimator v = ValueAnimator.ofInt(0, 1).setDuration(0);
        v.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setSvgaStart(1);
            }
        });
        v.setInterpolator(new LinearInterpolator());

        // v is ordered after fromAnimation only. The two flights have the same timing, so v fires
        // as both end.
        moveAnimation.play(fromAnimation).with(toAnimation)
                .before(v);

        // Fires after every child, including v, has ended, so the svga is already requested before
        // onJump. With no svga URL, finish is reported at once.
        moveAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onJump(CheersGiftAnimation.this);
                if (!hasEffectSvga()) {
                    callback.onComplete();
                }
            }
        });
        moveAnimation.start();
    }

}
