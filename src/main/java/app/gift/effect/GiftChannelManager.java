/*
 * Plays 3D gift effects on up to three channels. Each channel is a Game3DGiftMgr that is created
 * the first time it is needed and is given its own view tag and placement listener. show picks the
 * first idle channel in A, B, C order. A's listener places views at the bottom center of the host
 * container, B's at the bottom left and C's at the bottom right, and B and C are inset in
 * landscape. The idle checks count channels not yet created as idle, and stopEffect stops one
 * channel or all of them.
 */
package app.gift.effect;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.common.log.Logger;
import com.netease.cc.effects.R;
import com.netease.cc.effects.game3dgift.Game3DGiftMgr;
import com.netease.cc.utils.DeviceInfo;

import app.util6.ResHelper;
import effect.EffectCallback;
import effect.EffectPlayer;
import effect.GiftEffect;

/**
 * 三通道礼物特效管理器.
 * 依次尝试 A、B、C 三个通道，使用第一个空闲的通道播放.
 */
public class GiftChannelManager implements EffectPlayer {

    private static final String TAG = "Game3DGift3ChannelsMgr";

    /**
     * These stay null until show first needs them, and null counts as idle everywhere.
     */
    private GiftEffect channelA;
    private GiftEffect channelB;
    private GiftEffect channelC;

    @NonNull
    private EffectCallback host;

    /**
     * Supplies the container that every placement method adds views into, and is passed to each
     * channel it creates.
     */
    public GiftChannelManager(@NonNull EffectCallback host) {
        this.host = host;
    }

    // 未创建的通道也算空闲
    private int countIdleChannels() {
        // Example: A playing, B never created and C finished gives 2, so hasIdleChannel is true
        // and isAllIdle is false.
        int count = 0;
        if (channelA == null || channelA.isIdle()) {
            ++count;
        }
        if (channelB == null || channelB.isIdle()) {
            ++count;
        }
        if (channelC == null || channelC.isIdle()) {
            ++count;
        }
        return count;
    }

    // 通道A: 底部居中
    private GiftEffect.Listener listenerA;
    /**
     * Chooses the rule set that matches the container's layout class. Any other ViewGroup gets
     * bare width and height with no positioning.
     */
    private void addViewBottomCenter(View child, int width, int height) {
        ViewGroup parent = host.getContainer();
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            parent.addView(child, lp);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            parent.addView(child, lp);
        } else if (parent instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(width, height);
            // Tying the bottom and both horizontal sides to the parent centers the view
            // horizontally at the bottom.
            lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            parent.addView(child, lp);
        } else {
            parent.addView(child, new ViewGroup.LayoutParams(width, height));
        }
    }

    // 通道B: 底部靠左
    private GiftEffect.Listener listenerB;
    private void addViewBottomLeft(View child, int width, int height) {
        ViewGroup parent = host.getContainer();
        int offset = 0;
        // In landscape the margin is half the difference between the screen sides. For example,
        // 1920 by 1080 gives (1920 - 1080) / 2 = 420, so B's left edge and C's right edge sit 420
        // px in from the container sides.
        if (DeviceInfo.isLandscapeOrientation2(parent.getContext())) {
            offset = (ResHelper.getScreenLargerSide() - ResHelper.getScreenSmallerSide()) / 2;
        }
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.leftMargin = offset;
            parent.addView(child, lp);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            lp.gravity = Gravity.BOTTOM | Gravity.START;
            lp.leftMargin = offset;
            parent.addView(child, lp);
        } else if (parent instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(width, height);
            lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            lp.leftMargin = offset;
            parent.addView(child, lp);
        } else {
            // This fallback ignores both the offset and the alignment.
            parent.addView(child, new ViewGroup.LayoutParams(width, height));
        }
    }


    // 通道C: 底部靠右
    private GiftEffect.Listener listenerC;
    private void addViewBottomRight(View child, int width, int height) {
        ViewGroup parent = host.getContainer();
        int offset = 0;
        // Same landscape offset as channel B, applied as a right margin.
        if (DeviceInfo.isLandscapeOrientation2(parent.getContext())) {
            offset = (ResHelper.getScreenLargerSide() - ResHelper.getScreenSmallerSide()) / 2;
        }
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.rightMargin = offset;
            parent.addView(child, lp);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            lp.gravity = Gravity.BOTTOM | Gravity.END;
            lp.rightMargin = offset;
            parent.addView(child, lp);
        } else if (parent instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(width, height);
            lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.startToStart = ConstraintLayout.LayoutParams.UNSET;
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.rightMargin = offset;
            parent.addView(child, lp);
        } else {
            parent.addView(child, new ViewGroup.LayoutParams(width, height));
        }
    }

    /**
     * A channel is created only when every earlier one exists and is busy, so B and C may stay
     * null. The chosen channel's play result is returned as is, and false means all three were
     * busy and nothing was queued.
     */
    @Override
    public boolean show(@NonNull GiftInfo giftInfo) {
        if (channelA == null) {
            listenerA = (child, width, height) -> GiftChannelManager.this.addViewBottomCenter(child, width, height);
            // Each channel gets its own tag id and placement listener before its first play.
            channelA = new Game3DGiftMgr(host);
            ((Game3DGiftMgr) channelA).setTagId(R.id.tag_game_3d_gift_effect_A);
            channelA.setListener(listenerA);
        }
        // The idle check runs right after creation, so a newly made channel is used at once.
        if (channelA.isIdle()) {
            // proxy to A.
            Logger.info(TAG, "show3DGift[A]:%s", giftInfo.getMP4FilePath());
            return channelA.play(giftInfo);
        }
        if (channelB == null) {
            listenerB = (child, width, height) -> GiftChannelManager.this.addViewBottomLeft(child, width, height);
            channelB = new Game3DGiftMgr(host);
            ((Game3DGiftMgr) channelB).setTagId(R.id.tag_game_3d_gift_effect_B);
            channelB.setListener(listenerB);
        }
        if (channelB.isIdle()) {
            Logger.info(TAG, "show3DGift[B]:%s", giftInfo.getMP4FilePath());
            return channelB.play(giftInfo);
        }
        if (channelC == null) {
            channelC = new Game3DGiftMgr(host);
            ((Game3DGiftMgr) channelC).setTagId(R.id.tag_game_3d_gift_effect_C);
            listenerC = (child, width, height) -> GiftChannelManager.this.addViewBottomRight(child, width, height);
            channelC.setListener(listenerC);
        }
        if (channelC.isIdle()) {
            Logger.info(TAG, "show3DGift[C]:%s", giftInfo.getMP4FilePath());
            return channelC.play(giftInfo);
        }
        return false;
    }

    @Override
    public boolean hasIdleChannel() {
        return countIdleChannels() > 0;
    }

    @Override
    public boolean isAllIdle() {
        // Three is the channel count, so this is true only when every channel is idle or not yet
        // created.
        return countIdleChannels() == 3;
    }

    @Override
    @MainThread
    public void stopEffect(@Nullable GiftEffect effect) {
        // Null stops every channel created so far. Otherwise only the channel equal to effect is
        // stopped, and an effect that matches no channel is ignored.
        if (effect == null) {
            if (channelA != null) {
                channelA.stop();
            }
            if (channelB != null) {
                channelB.stop();
            }
            if (channelC != null) {
                channelC.stop();
            }
        } else if (effect.equals(channelA)) {
            channelA.stop();
        } else if (effect.equals(channelB)) {
            channelB.stop();
        } else if (effect.equals(channelC)) {
            channelC.stop();
        }
    }
}
