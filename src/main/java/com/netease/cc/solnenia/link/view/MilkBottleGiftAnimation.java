/*
 * Flies the gift picture from the sender's icon, or from the overlay view when there is no sender,
 * to the receiver's icon. On the way it translates, scales up and can spin two turns, then the
 * effect svga plays over the receiver's icon in the shared seat svga view. start locks the
 * receiver's badge when a badge svga is available and builds the flight. The flight includes an
 * ObjectAnimator that reaches setSvgaStart(1) by reflection, which runs playSvgaAnimation.
 * Completion comes from the svga finish callback, from playSvgaAnimation when the seat view is
 * detached, from the set's end listener when no effect svga is set, or on cancel.
 */
package com.netease.cc.solnenia.link.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;


import com.netease.cc.solnenia.link.liveseat.SolneNiaLinkingUserItemView;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.widget.SvgaPlayer;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import javax.annotation.Nullable;

import brivolia.GiftEffectInfo;
import seat.SeatBadgeView;

/**
 * @Desc: 奶瓶礼物动画(包括奶瓶，香槟，印章，愚人礼物)。
 */
@Keep
public class MilkBottleGiftAnimation extends BaseGiftAnimation {

    private static final String TAG = "MilkBottleGiftAnimation";

    /**
     * 挂件区svga大小
     */
    public static int BADGE_SVGA_DEFAULT_ITEM_SIZE = DensityUtil.dpIntToPx(88);
    /**
     * Default flight length. setMoveTime replaces it and must be called before start to take
     * effect.
     */
    private static final int MOVE_TIME = 333; //ms

    private int moveTime = MOVE_TIME;
    private final SeatBadgeView fromUserView;
    private final SeatBadgeView toUserView;
    private final SVGAParser svgaParser;
    private final ViewGroup moveViewContainer;
    /**
     * Shared view that the effect svga is sized and centered into over the receiver's icon;
     * canPlay requires it to stay attached.
     */
    private final SeatSvgaView seatSvgaView;
    /**
     * When false the flight does not spin.
     */
    private final boolean isRotation;
    private final View heatView;
    private boolean isStampType;
    private boolean isChampagneType;
    private boolean isFoolsType;

    /**
     * 挂件区svga大小
     */
    private int svgaDefaultItemSize;
    /**
     * 移动view的大小
     */
    private int moveViewSize;

    /**
     * Taken from the player's pool when the animation starts.
     */
    private GiftMoveView moveView;

    public MilkBottleGiftAnimation(SeatBadgeView from,
            SeatBadgeView to, SVGAParser svgaParser, GiftAnimationPlayer giftAnimationPlayer, ViewGroup moveViewContainer,
            SeatSvgaView seatSvgaView, GiftEffectInfo giftEffectInfo, boolean isRotation, View heatView,
            boolean isStampType, boolean isChampagneType, boolean isFoolsBadge) {
        super(giftAnimationPlayer, giftEffectInfo);
        this.fromUserView = from;
        this.toUserView = to;
        this.svgaParser = svgaParser;
        this.moveViewContainer = moveViewContainer;
        this.seatSvgaView = seatSvgaView;
        this.isRotation = isRotation;
        this.heatView = heatView;
        this.isStampType = isStampType;
        this.isChampagneType = isChampagneType;
        this.isFoolsType = isFoolsBadge;
        // Sizes by type, checking stamp first: stamp gets 120 dp for both, fools gets 88 dp for
        // both, and any other gift gets an 88 dp svga with a 70 dp flying view. A gift flagged
        // both stamp and fools gets the stamp sizes.
        if (isStampType) {
            svgaDefaultItemSize = DensityUtil.dpIntToPx(120);
            moveViewSize = DensityUtil.dpIntToPx(120);
        } else if (isFoolsBadge) {
            svgaDefaultItemSize = DensityUtil.dpIntToPx(88);
            moveViewSize = DensityUtil.dpIntToPx(88);
        } else {
            svgaDefaultItemSize = DensityUtil.dpIntToPx(88);
            moveViewSize = DensityUtil.dpIntToPx(70);
        }
    }

    /**
     * Scales the static 88 dp default by the seat's icon size relative to the default icon size,
     * e.g. 264 px × 60 / 80 = 198 px. A null seat gets the default.
     */
    public static int getBadgeSvgaSize(SeatBadgeView giftUserContainer) {
        if (giftUserContainer == null) {
            return BADGE_SVGA_DEFAULT_ITEM_SIZE;
        }
        return (int) (BADGE_SVGA_DEFAULT_ITEM_SIZE * giftUserContainer.getIconSize() / SolneNiaLinkingUserItemView.DEFAULT_ICON_SIZE);
    }

    private boolean hasEffectSvga() {
        return StringUtils.isNotEmpty(data.getEffectSvga2());
    }

    /**
     * Sizes the seat svga view for the receiver and centers it on the receiver's icon; it does
     * nothing without a receiver. The only caller passes seatSvgaView itself, so the params read
     * from the field are the ones set back.
     */
    private void moveSvgaViewToRightPlace(SeatSvgaView svgaImageView) {
        if (toUserView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = seatSvgaView.getLayoutParams();
        layoutParams.width = getSvgaSize(toUserView);
        layoutParams.height = getSvgaSize(toUserView);
        svgaImageView.setLayoutParams(layoutParams);
        svgaImageView.requestLayout();
        svgaImageView.setLoops(1);
        //计算用户头像中心对应的rect
        Rect userIconRect = toUserView.getUserIconRect();

        Rect seatSvgaRect = new Rect();
        ViewGroup parent = (ViewGroup) seatSvgaView.getParent();
        parent.getGlobalVisibleRect(seatSvgaRect);
        // Converts the icon's global rect to the parent's coordinates. An icon at (300, 500) under
        // a parent at (0, 200) becomes (300, 300).
        userIconRect.offset(-seatSvgaRect.left, -seatSvgaRect.top);
        //将svga移动到目标rect的中心点
        svgaImageView.placeAtRect(userIconRect, getSvgaSize(toUserView));
    }

    /**
     * Only when a badge svga is available: it releases the lock set in start and shows the badge
     * with its expiry time.
     */
    private void showReceiverBadgeSvga() {
        if (data.isSvgaAvailable()) {
            toUserView.setBadgeLock(false);
            toUserView.showBadgeSvga(svgaParser, data.getBadgeSvga(), data.getExpireTime());
        }
    }

    /**
     * Three outcomes. With no effect URL only the badge is shown, and the move set's end listener
     * reports completion. With the seat view detached, completion is reported here at once.
     * Otherwise the svga plays once and its finish callback completes.
     */
    private void playSvgaAnimation() {
        if (!hasEffectSvga()) {
            Logger.debug(TAG, "svga 资源为空，跳过播放");
            showReceiverBadgeSvga();
            return;
        }
        if (seatSvgaView.getParent() == null) {
            Logger.debug(TAG, "seatSvgaView已经脱离了Parent，跳过播放");
            isEnd = true;
            callback.onComplete();
            showReceiverBadgeSvga();
            return;
        }
        moveSvgaViewToRightPlace(seatSvgaView);
        SvgaPlayer.newBuilder(seatSvgaView)
                .setParser(svgaParser)
                .setUrl(data.getEffectSvga2())
                .setFinishCallback(new SvgaPlayer.FinishCallback() {
                    @Override
                    public void onFinished() {
                        //svga播放完成
                        isEnd = true;
                        // Clears the last frame so the shared seat view shows nothing after this
                        // effect.
                        seatSvgaView.setImageDrawable(null);
                        callback.onComplete();
                        if (data.isSvgaAvailable()) {
                            toUserView.setBadgeLock(false);
                            toUserView.showBadgeSvga(svgaParser, data.getBadgeSvga(), data.getExpireTime());
                        }
                    }
                }).build().play();
        // onStart is reported right after play() is called.
        callback.onStart();
    }

    /**
     * 判断动画能否播放
     *
     * @return boolean true表示可以播放
     */
    @Override
    public boolean canPlay() {
        // Needs at least one attached origin (the overlay or the sender seat), a receiver seat
        // whose self view is visible, and an attached seat svga view. playSvgaAnimation checks the
        // seat view again at play time.
        return !((heatView == null || heatView.getParent() == null) && (fromUserView == null
                || fromUserView.getSelfView() == null || fromUserView.getSelfView().getParent() == null))
                //接受礼物位置可见
                && toUserView != null
                && toUserView.getSelfView() != null
                && toUserView.getSelfView().getVisibility() == View.VISIBLE
                //视图没被移除
                && seatSvgaView != null && seatSvgaView.getParent() != null;
    }

    /**
     * 获得动画锁定的区域
     *
     * @return 当前动画的锁定区域
     */
    @Override
    @Nullable
    public View getLockArea() {
        if (toUserView == null) {
            return null;
        }
        return toUserView.getSelfView();
    }

    /**
     * Same scaling as getBadgeSvgaSize, but from this instance's type-dependent default, so a
     * stamp starts from 120 dp.
     */
    public int getSvgaSize(SeatBadgeView giftUserContainer) {
        if (giftUserContainer == null) {
            return svgaDefaultItemSize;
        }
        return (int) (svgaDefaultItemSize * giftUserContainer.getIconSize() / SolneNiaLinkingUserItemView.DEFAULT_ICON_SIZE);
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setMoveTime(int moveTime) {
        this.moveTime = moveTime;
    }

    /**
     * Values below 1 only log; the reflective animator reaches 1 as the flight ends.
     */
    public void setSvgaStart(int close) {
        Logger.verbose(TAG, "svga开始播放 %s", close);
        if (close >= 1) {
            playSvgaAnimation();
        }
    }

    /**
     * 开始执行动画
     */
    @Override
    public void start() {
        // Kept in the field; the pooled view must carry MarginLayoutParams for the cast below.
        moveView = player.getMovePool().acquire();
        boolean svgaAvailable = data.isSvgaAvailable();
        if (svgaAvailable) {
            // Unlocked and given its badge svga in playSvgaAnimation.
            toUserView.setBadgeLock(true);
        }
        View from = fromUserView == null ? heatView : fromUserView.getIvUserIcon();
        Rect f = new Rect();
        from.getGlobalVisibleRect(f);

        Rect t = toUserView.getUserIconRect();
        // isLeft needs the origin's left edge to be strictly left of the icon's. For example, 100
        // against 400 gives 720 degrees, which is two clockwise turns.
        boolean isLeft = f.left - t.left < 0;
        //起点在目标左侧时顺时针旋转，否则逆时针
        float degree = 0;
        if (isLeft) {
            degree = 720;
        } else {
            degree = -720;
        }
        if (!isRotation) {
            degree = 0;
        }
        Animator rotateAnimator = ObjectAnimator.ofFloat(moveView, "rotation", 0, degree);

        // Center-to-center offset in global pixels. The container offset cancels out, so
        // translating by it from the centered start lands the view on the receiver's center. For
        // example, centers (150, 900) and (450, 300) give dx 300 and dy -600.
        float dx = t.centerX() - f.centerX();
        float dy = t.centerY() - f.centerY();

        Rect containerRect = new Rect();
        moveViewContainer.getGlobalVisibleRect(containerRect);
        Rect fRect = new Rect();
        from.getGlobalVisibleRect(fRect);

        // The margins center the view on the origin in container coordinates, and translation then
        // moves it from there.
        int x = fRect.centerX() - containerRect.left - moveViewSize / 2;
        int y = fRect.centerY() - containerRect.top - moveViewSize / 2;

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) moveView.getLayoutParams();
        lp.height = moveViewSize;
        lp.width = moveViewSize;
        lp.leftMargin = x;
        lp.topMargin = y;
        moveView.setLayoutParams(lp);

        // Runs after the flight. Stamps wait 200 ms and fools 400 ms before it starts, and a gift
        // flagged both gets 400.
        ObjectAnimator goneAnim = ObjectAnimator.ofInt(moveView, "visibility", View.GONE).setDuration(0);
        if (isStampType) {
            goneAnim.setStartDelay(200);
        }

        if (isFoolsType) {
            goneAnim.setStartDelay(400);
        }

        // ObjectAnimator calls setSvgaStart(1) by name through reflection. @Keep keeps that
        // setter's name. The set's duration of moveTime makes the svga start as the flight ends.
        ObjectAnimator svgaStartAnimator = ObjectAnimator.ofInt(this, "svgaStart", 1);
        svgaStartAnimator.setStartDelay(0);

        AnimatorSet ret = new AnimatorSet();
        // AnimatorSet.setDuration applies to every child, including the ones given 0 below.
        ret.setDuration(moveTime);
        // Stamp and fools pictures grow from 15% to full size; other gifts grow to 70%.
        ret.play(ObjectAnimator.ofFloat(moveView, "translationX", 0, dx))
                .with(ObjectAnimator.ofFloat(moveView, "translationY", 0, dy))
                .with(rotateAnimator)
                .with(ObjectAnimator.ofFloat(moveView, "scaleX", 0.15f, isStampType ? 1f : isFoolsType ? 1f : 0.7f))
                .with(ObjectAnimator.ofFloat(moveView, "scaleY", 0.15f, isStampType ? 1f : isFoolsType ? 1f : 0.7f))
                .with(ObjectAnimator.ofInt(moveView, "visibility", View.VISIBLE)
                        .setDuration(0))
                .with(ObjectAnimator.ofFloat(moveView, "alpha", 1).setDuration(0))
                .with(svgaStartAnimator)
                .before(goneAnim);
        // getEffectPic gets true for stamp, champagne and fools gifts and false otherwise.
        ImgLoadUtils.displayWithDefaults(data.getEffectPic(isStampType || isChampagneType || isFoolsType), moveView);
        ret.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel. This flag keeps a cancelled
            // flight from reporting onJump or completing a second time.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                isEnd = true;
                callback.onComplete();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // With an svga, finish is reported from playSvgaAnimation or its finish callback.
                // Without one, it is reported here.
                if (cancelled) {
                    return;
                }
                callback.onJump(MilkBottleGiftAnimation.this);
                if (!hasEffectSvga()) {
                    isEnd = true;
                    callback.onComplete();
                }
            }
        });
        moveView.setVisibility(View.VISIBLE);
        ret.start();
    }

}
