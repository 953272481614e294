/*
 * Plays a "cheers" gift: two pooled move views carrying the gift image fly at the same time along
 * curved paths into opposite halves of the center SVGA player. One flight starts from the sender's
 * icon, or from the player's anchor view when there is no sender, and the other starts from the
 * receiver's seat. When both flights finish, a zero-length animator triggers the gift's SVGA in
 * the center player once. The end is reported through callback.onEnd by the SVGA's finish
 * callback. When the gift has no SVGA URL, it is reported instead by the flight set's end
 * listener, which always reports onJump first.
 */
package com.netease.cc.sytavex.roomcontroller.selrilio.anim;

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

import app.badge.BadgeAnchor;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.sytavex.roomcontroller.selrilio.GiftAnimationPlayer;
import com.netease.cc.sytavex.roomcontroller.selrilio.view.GiftMoveView;
import com.netease.cc.widget.SvgaPlayer;

import gift.GiftData;

import java.net.URL;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

@Keep
public class CheersGiftAnimation extends GiftAnimation {

    private static final String TAG = "CheersGiftAnimation";
    /**
     * Side of the square move view in pixels, converted from 52.5 dp once when the class loads.
     */
    private static final int MOVE_VIEW_SIZE = DensityUtil.dpToPxScreen(52.5f);
    /**
     * Flight duration in milliseconds, applied to the path and scale animators together.
     */
    private static final int MOVE_TIME = 1000;

    private final BadgeAnchor sendUserView;
    private final BadgeAnchor receiverUserView;
    private final View heatView;
    private final SVGAParser svgaParser;
    private final ViewGroup moveViewContainer;

    public CheersGiftAnimation(BadgeAnchor userView, BadgeAnchor receiverUserView, GiftAnimationPlayer player,
                               GiftData data) {
        super(player, data);
        this.sendUserView = userView;
        this.receiverUserView = receiverUserView;
        this.svgaParser = player.getSvgaParser();
        this.moveViewContainer = player.getContainer();
        this.heatView = player.getAnchorView();
    }

    @Override
    public boolean canPlay() {
        // Needs a start point, either the sender anchor or the heat view; then the receiver's own
        // view must exist and be VISIBLE.
        if (heatView == null && sendUserView == null) {
            return false;
        }
        if (receiverUserView != null && receiverUserView.getSelfView() != null && receiverUserView.getSelfView().getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View getLockArea() {
        // Both flights land inside the center player, so that view is the area checked for locks.
        return player.getCenterPlayer();
    }

    private Animator createPathAnimator(View target, Path path) {
        ValueAnimator valueAnimator;
        valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Built once per animator, so the path is measured once rather than on every frame.
            private PathMeasure pathMeasure = new PathMeasure(path, false);
            private float[] position = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated fraction already has the set's interpolator applied, so the view
                // eases along the path; for a 400 px path a fraction of 0.25 places it 100 px from
                // the start.
                float value = animation.getAnimatedFraction();
                pathMeasure.getPosTan(pathMeasure.getLength() * value, position, null);
                // setX/setY place the view's top-left corner, which is why the path points are
                // computed for the top-left and relative to moveViewContainer's screen rectangle.
                target.setX(position[0]);
                target.setY(position[1]);
            }
        });
        return valueAnimator;
    }

    @NotNull
    private AnimatorSet getMoveAnimation(View userView, Rect endRect, boolean isLeft) {
        Rect startRect = new Rect();
        userView.getGlobalVisibleRect(startRect);
        // Control point for the quadratic curve: halfway between the start and end tops, and at
        // the container's left or right edge, so the path bows outward on the flight's own side.
        float controlY = (startRect.top + endRect.top) / 2.f;
        float controlX = isLeft ? 0 : moveViewContainer.getMeasuredWidth();
        GiftMoveView moveView = (GiftMoveView) player.getMoveViewPool().acquire();

        Rect rect = new Rect();
        moveViewContainer.getGlobalVisibleRect(rect);
        // The start is the source view's center in container coordinates, minus half the move view
        // so the view is centered there; with a center x of 300, a container left of 20 and a 104
        // px view, startX is 300 - 20 - 52 = 228.
        int startX = startRect.centerX() - rect.left - MOVE_VIEW_SIZE / 2;
        int startY = startRect.centerY() - rect.top - MOVE_VIEW_SIZE / 2;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) moveView.getLayoutParams();
        params.height = MOVE_VIEW_SIZE;
        params.width = MOVE_VIEW_SIZE;
        moveView.setLayoutParams(params);
        // The end puts the view's left edge on the target half's left edge and centers it
        // vertically in that half.
        int endX = endRect.left - rect.left;
        float endY = endRect.top - rect.top + (endRect.height() - MOVE_VIEW_SIZE) / 2.f;

        Path path = new Path();
        path.moveTo(startX, startY);
        // controlX is already container-relative, while controlY is a screen coordinate and needs
        // the container offset removed.
        path.quadTo(controlX, controlY - rect.top, endX, endY);

        Animator mPathAnim = createPathAnimator(moveView, path);
        ObjectAnimator scaleXAnimator;
        if (isLeft) {
            // A negative X scale mirrors the image, so the flier heading into the left half faces
            // the other way from the right-hand one; both grow from 35% to full size.
            scaleXAnimator = ObjectAnimator.ofFloat(moveView, View.SCALE_X, -0.35f, -1.f);
        } else {
            scaleXAnimator = ObjectAnimator.ofFloat(moveView, View.SCALE_X, 0.35f, 1.f);
        }
        AnimatorSet mAnim = new AnimatorSet();
        mAnim.playTogether(mPathAnim, scaleXAnimator, ObjectAnimator.ofFloat(moveView, View.SCALE_Y, 0.35f, 1.f));
        mAnim.setDuration(MOVE_TIME);
        AnimatorSet animatorSet = new AnimatorSet();
        // The zero-length visibility and alpha animators run before the flight, so a pooled view
        // that this flight leaves GONE shows again; it is set GONE once the flight is over.
        animatorSet.play(mAnim)
                .after(ObjectAnimator.ofInt(moveView, "visibility", View.VISIBLE).setDuration(0))
                .after(ObjectAnimator.ofFloat(moveView, "alpha", 1f).setDuration(0))
                .before(ObjectAnimator.ofInt(moveView, "visibility", View.GONE).setDuration(0));
        ImgLoadUtils.displayWithDefaults(data.getImageUrl(false), moveView);
        // Applied to every child animation of the set, including the path animator.
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        return animatorSet;
    }

    private boolean hasEffectSvga() {
        return StringUtils.isNotEmpty(data.getSvgaUrl());
    }

    private void playSvgaAnimator() {
        final SVGAImageView svgaImageView = player.getCenterPlayer();
        // One loop only, since the finish callback is what ends the gift.
        svgaImageView.setLoops(1);
        SvgaPlayer.newBuilder(player.getCenterPlayer())
                .setParser(svgaParser)
                .setUrl(data.getSvgaUrl())
                .setCallback(new SvgaPlayer.EmptyPlayerCallback() {
                    @Override
                    public void onSuccess(SVGAVideoEntity videoEntity) {
                        super.onSuccess(videoEntity);
                        svgaImageView.setVisibility(View.VISIBLE);
                    }
                })
                .setFinishCallback(new SvgaPlayer.FinishCallback() {
                    @Override
                    public void onFinished() {
                        // Ends the gift when the SVGA finishes, then hides the center player
                        // again.
                        callback.onEnd();
                        svgaImageView.setVisibility(View.GONE);
                    }
                })
                .build()
                .play();
    }

    /**
     * Starts an asynchronous decode so the SVGA can be parsed while the flights run; an empty path
     * is skipped and every failure is only logged.
     */
    private static void preParse(final SVGAParser parser, String svgaPath) {
        if (StringUtils.isEmpty(svgaPath)) {
            return;
        }
        try {
            parser.decodeFromURL(new URL(svgaPath), new SVGAParser.ParseCompletion() {
                @Override
                public void onError(Exception e) {
                    Logger.warn(TAG, e);
                }

                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    Logger.debug(TAG, "svga parer completed");
                }
            });
        } catch (Exception e) {
            Logger.warn(TAG, "svga parser error", e);
        }
    }

    @Override
    public void start() {
        preParse(svgaParser, data.getSvgaUrl());
        boolean isHeatLeft;
        BadgeAnchor sendUserView1 = sendUserView;
        // Same precondition as canPlay: with no sender, heatView is used and must be non-null.
        View heatUserView = sendUserView1 == null ? heatView : sendUserView1.getIconAnchorView();
        View svgaContainer = player.getCenterPlayer();
        Rect rect = new Rect();
        svgaContainer.getGlobalVisibleRect(rect);
        // The center player's screen rectangle is split at its center x into left and right
        // landing halves.
        Rect leftRect = new Rect(rect);
        leftRect.right = rect.centerX();
        Rect rightRect = new Rect(rect);
        rightRect.left = rect.centerX();

        Rect heatRect = new Rect();
        Rect receiverRect = new Rect();
        heatUserView.getGlobalVisibleRect(heatRect);
        receiverUserView.getIconAnchorView().getGlobalVisibleRect(receiverRect);
        // The sender counts as on the left when its icon is no further right and no higher than
        // the receiver's; a sender at (100, 800) and a receiver at (300, 400) give true, so the
        // sender flies to the left half and the receiver to the right.
        isHeatLeft = heatRect.left <= receiverRect.left && heatRect.top >= receiverRect.top;

        Rect heatEndRect;
        Rect receiverEndRect;
        if (isHeatLeft) {
            heatEndRect = leftRect;
            receiverEndRect = rightRect;
        } else {
            heatEndRect = rightRect;
            receiverEndRect = leftRect;
        }
        AnimatorSet a1 = getMoveAnimation(heatUserView, heatEndRect, isHeatLeft);
        // The receiver flight starts from its whole seat view, not its icon anchor, and takes the
        // opposite side and mirroring.
        AnimatorSet a2 = getMoveAnimation(receiverUserView.getSelfView(), receiverEndRect, !isHeatLeft);
        AnimatorSet animSet = new AnimatorSet();

        // A zero-length animator used only for its end event, which calls setSvgaStart(1) once
        // both flights have ended.
        ValueAnimator svgaAnimator = ValueAnimator.ofInt(0, 1).setDuration(0);
        svgaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setSvgaStart(1);
            }
        });
        svgaAnimator.setInterpolator(new LinearInterpolator());

        animSet.play(a1).with(a2).before(svgaAnimator);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // onJump is reported once the flights and the SVGA trigger are done; onEnd follows
                // here only when there is no SVGA URL to wait for.
                callback.onJump(CheersGiftAnimation.this);
                if (!hasEffectSvga()) {
                    callback.onEnd();
                }
            }
        });
        animSet.start();
    }

    public void setSvgaStart(int number) {
        Logger.info(TAG, "startSvga %s", number);
        // Values below 1 do nothing, so only a call with 1 or more starts the center SVGA.
        if (number >= 1) {
            playSvgaAnimator();
        }
    }
}
