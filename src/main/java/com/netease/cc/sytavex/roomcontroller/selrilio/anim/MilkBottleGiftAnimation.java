/*
 * Flies one gift image from the sender to a receiver's seat, then plays the gift's SVGA centered
 * on that seat. start() locks the gift badge and places the inherited moveView over the sender. It
 * then runs one animator set that moves the view center to center, scales it up and optionally
 * spins it, and at the end drives the "svgaStart" property so playSvgaAnimation positions and
 * plays seatSvgaView. The end is reported through callback.onEnd from the SVGA finish, from the
 * set's end when there is no SVGA URL, from a detached seat view, or from cancellation, with isEnd
 * set first each time. The stamp, champagne and fools flags pick sizes, final scale, hide delay
 * and image variant.
 */
package com.netease.cc.sytavex.roomcontroller.selrilio.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import app.badge.BadgeAnchor;
import app.badge.BadgeCallback;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.sytavex.roomcontroller.selrilio.GiftAnimationPlayer;
import com.netease.cc.sytavex.roomcontroller.selrilio.view.SeatSvgaView;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.SvgaPlayer;

import selrilio.GiftMoveAnim;

import gift.GiftData;

import javax.annotation.Nullable;

@Keep
public class MilkBottleGiftAnimation extends GiftMoveAnim {

    private static final int MOVE_TIME = 333;
    private static final String TAG = "MilkBottleGiftAnimation";

    public static int BADGE_SVGA_DEFAULT_ITEM_SIZE = DensityUtil.dpIntToPx(88);
    public static final int DEFAULT_ICON_SIZE = DensityUtil.dpIntToPx(47);

    private final BadgeAnchor fromUserView;
    private final BadgeAnchor toUserView;
    private final View heatView;
    private final BadgeCallback giftBadgeViewHelper;
    private final SVGAParser svgaParser;
    private final ViewGroup moveViewContainer;
    private final SeatSvgaView seatSvgaView;
    private final boolean isRotation;

    private boolean isStampType;
    private boolean isChampagneType;
    private boolean isFoolsType;
    private int moveViewSize;
    private int moveTime = 333;
    /**
     * Reference SVGA size for a 47 dp icon; getSvgaSize scales it to the actual icon width.
     */
    private int svgaDefaultItemSize;

    public MilkBottleGiftAnimation(BadgeAnchor fromUserView, BadgeAnchor toUserView, BadgeCallback badgeViewHelper,
                                   SVGAParser svgaParser, GiftAnimationPlayer player, ViewGroup moveViewContainer,
                                   SeatSvgaView seatSvgaView, GiftData data, boolean isRotation, View heatView, boolean isStampType,
                                   boolean isChampagneType, boolean isFoolsType) {
        super(player, data);
        this.fromUserView = fromUserView;
        this.toUserView = toUserView;
        this.giftBadgeViewHelper = badgeViewHelper;
        this.svgaParser = svgaParser;
        this.moveViewContainer = moveViewContainer;
        this.seatSvgaView = seatSvgaView;
        this.isRotation = isRotation;
        this.heatView = heatView;
        this.isStampType = isStampType;
        this.isChampagneType = isChampagneType;
        this.isFoolsType = isFoolsType;
        // Stamp wins over fools when both are set; plain gifts fly a 70 dp view but land an 88 dp
        // SVGA.
        if (this.isStampType) {
            this.svgaDefaultItemSize = DensityUtil.dpIntToPx(120);
            this.moveViewSize = DensityUtil.dpIntToPx(120);
        } else if (this.isFoolsType){
            this.svgaDefaultItemSize = DensityUtil.dpIntToPx(88);
            this.moveViewSize = DensityUtil.dpIntToPx(88);
        } else {
            this.svgaDefaultItemSize = DensityUtil.dpIntToPx(88);
            this.moveViewSize = DensityUtil.dpIntToPx(70);
        }
    }

    /**
     * 目的地
     */
    private Rect getToUserRect() {
        // Screen rectangle of the receiver's icon, left empty when there is no icon anchor;
        // toUserView itself must be non-null, which canPlay ensures.
        Rect toUserRect = new Rect();
        if (toUserView.getIconAnchorView() != null) {
            toUserView.getIconAnchorView().getGlobalVisibleRect(toUserRect);
        }
        return toUserRect;
    }

    private boolean hasEffectSvga() {
        return StringUtils.isNotEmpty(data.getSvgaUrl());
    }

    private void releaseBadgeAndPlay() {
        // Undoes the lock taken in start(), then plays the badge's own SVGA for the badge duration
        // from data.
        if (data.hasBadge() && giftBadgeViewHelper != null) {
            giftBadgeViewHelper.setBadgeLock(false);
            giftBadgeViewHelper.playSvga(svgaParser, data.getBadgeUrl(), data.getBadgeDuration());
        }
    }

    //将seatSvgaView移到当前座位的中心位置
    private void moveSvgaViewToRightPlace(SeatSvgaView seatSvgaView) {
        if (toUserView == null) {
            return;
        }
        // Layout params are read from the field and applied to the parameter; playSvgaAnimation
        // passes the field, so both are the same view.
        ViewGroup.LayoutParams layoutParams = this.seatSvgaView.getLayoutParams();
        layoutParams.width = getSvgaSize(toUserView);
        layoutParams.height = getSvgaSize(toUserView);
        seatSvgaView.setLayoutParams(layoutParams);
        seatSvgaView.requestLayout();
        seatSvgaView.setLoops(1);

        Rect toUserRect = getToUserRect();
        Rect parentRect = new Rect();
        ((ViewGroup) this.seatSvgaView.getParent()).getGlobalVisibleRect(parentRect);
        // Converts the icon rectangle from screen coordinates into the seat view parent's, so the
        // rectangle given to centerInRect is relative to that parent.
        toUserRect.offset(-parentRect.left, -parentRect.top);
        seatSvgaView.centerInRect(toUserRect, getSvgaSize(toUserView));
    }


    private void playSvgaAnimation() {
        // A missing SVGA does not end the gift here: start()'s end listener reports onEnd and
        // releases the badge in that case.
        if (!hasEffectSvga()) {
            Logger.debug(TAG, "svga 资源为空，跳过播放");
            return;
        }
        // A detached view is skipped and the animation is reported as ended here.
        if (seatSvgaView.getParent() == null) {
            Logger.debug(TAG, "seatSvgaView已经脱离了Parent，跳过播放");
            isEnd = true;
            callback.onEnd();
            releaseBadgeAndPlay();
            return;
        }
        moveSvgaViewToRightPlace(seatSvgaView);
        SvgaPlayer.newBuilder(seatSvgaView)
                .setParser(svgaParser)
                .setUrl(data.getSvgaUrl())
                .setFinishCallback(new SvgaPlayer.FinishCallback() {
                    @Override
                    public void onFinished() {
                        // isEnd is set before onEnd so a parent that scans isEnd on each end, such
                        // as ChampagneKingSeatAnimation, already sees this seat as finished.
                        isEnd = true;
                        // Clears the last frame so the seat view shows nothing once playback is
                        // over.
                        MilkBottleGiftAnimation.this.seatSvgaView.setImageDrawable(null);
                        callback.onEnd();
                        if (data.hasBadge() && giftBadgeViewHelper != null) {
                            giftBadgeViewHelper.setBadgeLock(false);
                            giftBadgeViewHelper.playSvga(svgaParser, data.getBadgeUrl(), data.getBadgeDuration());
                        }
                    }
                })
                .build()
                .play();
        // onStart is reported right after playback is requested, not when the first frame appears.
        callback.onStart();
    }

    @Override
    public boolean canPlay() {
        // A start point is required: either the heat view or the sender's own view must be
        // attached to a parent.
        if ((heatView == null || heatView.getParent() == null) && (fromUserView == null || fromUserView.getSelfView() == null || fromUserView.getSelfView().getParent() == null)) {
            return false;
        }
        // The receiver must be visible and the seat SVGA view attached, since playSvgaAnimation
        // needs its parent.
        if (toUserView != null && toUserView.getSelfView() != null && toUserView.getSelfView().getVisibility() == View.VISIBLE && seatSvgaView != null && seatSvgaView.getParent() != null) {
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View getLockArea() {
        if (toUserView == null) {
            return null;
        }
        return toUserView.getSelfView();
    }

    public int getSvgaSize(BadgeAnchor toUserView) {
        if (toUserView == null || toUserView.getIconAnchorView() == null) {
            return svgaDefaultItemSize;
        }
        // Scales the reference size by icon width over the 47 dp default, multiplying first so
        // integer division keeps the ratio; at 2 px per dp a 94 px icon keeps 176 px, and a 47 px
        // icon gets 47 * 176 / 94 = 88.
        return ViewUtils.getViewWidth(toUserView.getIconAnchorView()) * svgaDefaultItemSize / DEFAULT_ICON_SIZE;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * Must be set before start(), because it sets the move duration, at whose end the SVGA
     * starts.
     */
    public void setMoveTime(int moveTime) {
        this.moveTime = moveTime;
    }

    // Invoked through the "svgaStart" property animator
    public void setSvgaStart(int number) {
        Logger.debug(TAG, "svga开始播放 %s", number);
        // The "svgaStart" animator in start() ends at 1, so the seat SVGA begins when that
        // animator completes and lower values are ignored.
        if (number >= 1) {
            playSvgaAnimation();
        }
    }

    @Override
    public void start() {
        boolean hasBadge = data.hasBadge();
        // The badge stays locked until the animation ends and unlocks it.
        if (hasBadge && giftBadgeViewHelper != null) {
            giftBadgeViewHelper.setBadgeLock(true);
        }

        // Without a sender icon anchor the heat view is used as the start point.
        View fromView = fromUserView == null || fromUserView.getIconAnchorView() == null ? heatView : fromUserView.getIconAnchorView();
        //发送者位置
        Rect fromRect = new Rect();
        fromView.getGlobalVisibleRect(fromRect);

        //目的地
        Rect toUserRect = getToUserRect();

        float rotationStart = 0f;
        //根据是左右旋转
        float rotationEnd = fromRect.left - toUserRect.left < 0 ? 720f : -720f;
        //是否需要旋转
        if (!isRotation) {
            rotationEnd = rotationStart;
        }
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(moveView, "rotation", rotationStart, rotationEnd);

        //x位移
        float translationXStart = 0;
        // Center-to-center deltas; with the sender centered at (100, 900) and the receiver at
        // (400, 300), the view moves 300 in x and -600 in y.
        float translationXEnd = toUserRect.centerX() - fromRect.centerX();
        //y位移
        float translationYStart = 0;
        float translationYEnd = toUserRect.centerY() - fromRect.centerY();

        Rect rect = new Rect();
        moveViewContainer.getGlobalVisibleRect(rect);
        Rect tmpFromRect = new Rect();
        fromView.getGlobalVisibleRect(tmpFromRect);
        // The margins put the view's center on the sender's center in container coordinates, so
        // adding the deltas above lands it on the receiver's center.
        int startLeftMargin = tmpFromRect.centerX() - rect.left - moveViewSize / 2;
        int startTopMargin = tmpFromRect.centerY() - rect.top - moveViewSize / 2;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) moveView.getLayoutParams();
        lp.width = lp.height = moveViewSize;
        lp.leftMargin = startLeftMargin;
        lp.topMargin = startTopMargin;
        moveView.setLayoutParams(lp);

        //移动view隐藏
        ObjectAnimator hideMoveView = ObjectAnimator.ofInt(moveView, "visibility", View.GONE).setDuration(0);
        // Stamp and fools gifts keep the image on screen briefly after arriving; if both flags are
        // set, the later 400 ms delay wins.
        if (isStampType) {
            hideMoveView.setStartDelay(200);
        }

        if (isFoolsType) {
            hideMoveView.setStartDelay(400);
        }

        //通知svga可以播放
        ObjectAnimator svgaStartObj = ObjectAnimator.ofInt(this, "svgaStart", 1);
        // The set's duration of moveTime makes the SVGA start when the flight ends.
        svgaStartObj.setStartDelay(0);

        AnimatorSet moveSet = new AnimatorSet();
        // AnimatorSet.setDuration applies moveTime to every child, including the zero-duration
        // visibility, alpha and SVGA-trigger animators.
        moveSet.setDuration(moveTime);
        //移动view显示
        //平移
        moveSet.play(ObjectAnimator.ofFloat(moveView, "translationX", translationXStart, translationXEnd))
                .with(ObjectAnimator.ofFloat(moveView, "translationY", translationYStart, translationYEnd))
                .with(rotationAnim)//旋转
                .with(ObjectAnimator.ofFloat(moveView, "scaleX", 0.15f, (isStampType || isFoolsType) ? 1.0f : 0.7f))
                .with(ObjectAnimator.ofFloat(moveView, "scaleY", 0.15f, (isStampType || isFoolsType) ? 1.0f : 0.7f))
                .with(ObjectAnimator.ofInt(moveView, "visibility", View.VISIBLE).setDuration(0))
                .with(ObjectAnimator.ofFloat(moveView, "alpha", 1.f).setDuration(0))
                .with(svgaStartObj)
                .before(hideMoveView);
        // Stamp, champagne and fools gifts ask data for the other image variant.
        ImgLoadUtils.displayWithDefaults(data.getImageUrl(isStampType || isChampagneType || isFoolsType), moveView);

        moveSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Fires only after every child of the set, including the SVGA trigger, has
                // ended.
                callback.onJump(MilkBottleGiftAnimation.this);
                // Without an SVGA this is the only normal end of the gift, so the badge is
                // released here too.
                if (!hasEffectSvga()) {
                    isEnd = true;
                    callback.onEnd();
                    releaseBadgeAndPlay();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancellation only marks the gift ended and reports onEnd.
                isEnd = true;
                callback.onEnd();
            }
        });

        // Shown at once so the view appears at its start margins as soon as the set begins.
        moveView.setVisibility(View.VISIBLE);
        moveSet.start();
    }
}
