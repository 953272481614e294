/*
 * Drives one seat's clown overlay: a fading icon and a count-down layout, each held as a pair of
 * views where the alternate flag chooses which view of the pair is used. setUserModel and
 * updateClownInfo pick the clown entry whose uid matches the seat's user, and refreshCountDown
 * binds that entry to the count-down view. tickCountDown then takes one unit off the entry's
 * duration per call. The hidden flag, set through onChanged, keeps the count-down hidden and
 * clears both icons. hide and show switch the pair selection and re-apply both parts. The stored
 * entry is the same object held in the supplied list, so the decrements change that list's entry
 * in place.
 */
package com.netease.cc.solnenia.controller.foolsclown;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.foolsclown.model.FoolsClownInfosModel;
import com.netease.cc.audiohall.controller.foolsclown.view.FoolsClownCountDownLayout;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imageloader.ImageLoader;

import app.ui.common.StringUtils;

import holder.DualViewHolder;

import callbacks3.ChangeListener;

public class FoolsClownSeatUiHelper implements ChangeListener {
    public static final String TAG = "SolneNiaVoiceGiftSeatUIHelper";
    public View rootView;
    public SolneNiaLinkListUserModel userModel;
    public int seatIndex;

    /**
     * Clown entry for the seat's current user, or null. tickCountDown lowers its duration in
     * place, and a duration of 0 or less means no count-down is shown.
     */
    private FoolsClownInfosModel.FoolsClownInfoModel clownInfo;

    /**
     * Each icon view of the pair gets its own fade animator. Both are created lazily in
     * startIconAnimation and reused on later showIcon calls.
     */
    public DualViewHolder<ImageView> iconPair;
    public ObjectAnimator normalIconAnimator, danceIconAnimator;

    public DualViewHolder<FoolsClownCountDownLayout> countDownPair;

    /**
     * Set by onChanged. While true, the count-down stays hidden even when clownInfo still has time
     * left.
     */
    private boolean hidden = false;

    /**
     * root must be a ViewGroup that contains both icon ids and both count-down ids, because
     * initViews casts it.
     */
    public FoolsClownSeatUiHelper(View root) {
        rootView = root;
        initViews(root);
    }

    private void initViews(View rootView) {
        iconPair = new DualViewHolder<>((ViewGroup) rootView, R.id.iv_fools_clown_icon, R.id.iv_fools_clown_icon_dance);
        countDownPair = new DualViewHolder<>((ViewGroup) rootView, R.id.fools_clown_count_down_layout, R.id.fools_clown_count_down_layout_dance);
    }


    public void setUserModel(SolneNiaLinkListUserModel model) {
        userModel = model;
        // A uid that parses to 0 or less counts as an empty seat, so any clown state is dropped
        // and the layout hidden.
        if (model == null || StringUtils.toInt(model.uid) <= 0) {
            clownInfo = null;
            stopCountDown();
        } else {
            // The old entry is kept only if it belongs to the new occupant. Otherwise the previous
            // user's count-down would carry over to this seat.
            if (clownInfo != null && clownInfo.getUid() != StringUtils.toInt(model.uid))
                clownInfo = null;
            refreshCountDown();
        }
    }

    /**
     * Only the first view of each pair is moved; the second views keep their own translation.
     */
    public void setOffsetY(float v) {
        if (iconPair != null)
            iconPair.getFirst().setTranslationY(v);
        if (countDownPair != null)
            countDownPair.getFirst().setTranslationY(v);
    }


    /**
     * Turns the alternate selection off, clears both icons and re-binds the count-down through
     * refreshCountDown.
     */
    public void hide() {
        if (iconPair != null) {
            iconPair.setAlternate(false);
            hideIcons();
        }
        if (countDownPair != null) {
            countDownPair.setAlternate(false);
            refreshCountDown();
        }
    }

    /**
     * Mirror of hide, with the alternate selection turned on.
     */
    public void show() {
        if (iconPair != null) {
            iconPair.setAlternate(true);
            hideIcons();
        }
        if (countDownPair != null) {
            countDownPair.setAlternate(true);
            refreshCountDown();
        }
    }

    public void updateClownInfo(FoolsClownInfosModel model) {
        if (userModel == null || StringUtils.toInt(userModel.uid) <= 0) {
            stopCountDown();
            return;
        }
        // An empty or missing list returns early and leaves the current clownInfo as it was,
        // rather than clearing it.
        if (model == null || model.getClowns() == null || model.getClowns().size() == 0)
            return;
        boolean set = false;
        int uid = StringUtils.toInt(userModel.uid);
        // Only the first entry with a matching uid is taken; null entries are skipped.
        for (FoolsClownInfosModel.FoolsClownInfoModel clown : model.getClowns()) {
            if (clown != null && clown.getUid() == uid) {
                clownInfo = clown;
                set = true;
                break;
            }
        }
        // When nothing matches, nothing is redrawn, so an entry matched earlier keeps counting.
        if (set)
            refreshCountDown();
    }

    private void refreshCountDown() {
        if (userModel == null || hidden) {
            stopCountDown();
            return;
        }
        // A spent (0) or negative duration hides the layout instead of binding the entry.
        if (clownInfo == null || clownInfo.getDuration() <= 0) {
            stopCountDown();
            return;
        }
        if (countDownPair != null && countDownPair.getCurrent() != null) {
            countDownPair.getCurrent().bindInfo(clownInfo);
        }
    }


    /**
     * The start delay is lastTime times 1000 ms, so lastTime is in seconds. Example: lastTime 3
     * keeps the icon fully visible for 3000 ms, then the 500 ms fade ends it at about 3500 ms.
     */
    public void showIcon(String sourceUrl, long lastTime) {
        if (iconPair == null || iconPair.getCurrent() == null) return;
        // An icon already on screen is not restarted, so a second call while it is visible has no
        // effect.
        if (iconPair.getCurrent().getVisibility() == View.VISIBLE) {
            Logger.info(TAG, "正在显示小丑出没字样 就不显示");
            return;
        }
        ImageLoader.loadPath(sourceUrl).into(iconPair.getCurrent());
        UiTools.setViewVisibility(iconPair.getCurrent(), View.VISIBLE);
        startIconAnimation(lastTime * 1000);
    }

    /**
     * Returns false when either icon view is missing. Otherwise it cancels the selected view's
     * animator and restarts it with the new delay, so repeated calls reset the timer instead of
     * stacking.
     */
    public boolean startIconAnimation(long delay) {
        if (iconPair == null || iconPair.getSecond() == null || iconPair.getFirst() == null)
            return false;
        if (normalIconAnimator == null) {
            normalIconAnimator = createFadeAnimator(iconPair.getFirst());
        }
        if (danceIconAnimator == null) {
            danceIconAnimator = createFadeAnimator(iconPair.getSecond());
        }

        if (!iconPair.isAlternate()) {
            normalIconAnimator.cancel();
            normalIconAnimator.setStartDelay(delay);
            normalIconAnimator.start();
        } else {
            danceIconAnimator.cancel();
            danceIconAnimator.setStartDelay(delay);
            danceIconAnimator.start();
        }
        return true;
    }

    /**
     * Both icons are hidden no matter which one is selected. On Android, cancelling an animator
     * also calls onAnimationEnd, so the listener still restores alpha.
     */
    private void hideIcons() {
        if (iconPair != null) {
            UiTools.setViewVisibility(iconPair.getFirst(), View.GONE);
            UiTools.setViewVisibility(iconPair.getSecond(), View.GONE);
        }
        if (normalIconAnimator != null && normalIconAnimator.isRunning()) {
            normalIconAnimator.cancel();
        }
        if (danceIconAnimator != null && danceIconAnimator.isRunning()) {
            danceIconAnimator.cancel();
        }
    }


    /**
     * Fades target from opaque to transparent over 500 ms. At the end the view is set GONE and its
     * alpha is restored to 1, so the next showIcon starts fully visible.
     */
    private ObjectAnimator createFadeAnimator(final View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (target != null) {
                    target.setVisibility(View.GONE);
                    target.setAlpha(1);
                }
            }
        });
        alpha.setDuration(500);
        return alpha;
    }

    private void stopCountDown() {
        if (countDownPair != null && countDownPair.getCurrent() != null) {
            countDownPair.getCurrent().hideLayout();
        }
    }

    /**
     * Returns false and hides the layout when there is no user or no time left; otherwise it
     * subtracts one and returns true. Example: duration 2 shows 1, then 0, and the third call
     * returns false. The decrement still happens while hidden, so time keeps running off screen.
     */
    public boolean tickCountDown() {
        if (userModel == null) {
            stopCountDown();
            return false;
        }
        if (clownInfo == null || clownInfo.getDuration() <= 0) {
            stopCountDown();
            return false;
        }
        clownInfo.setDuration(clownInfo.getDuration() - 1);
        if (hidden) {
            stopCountDown();
        } else if (countDownPair != null && countDownPair.getCurrent() != null) {
            countDownPair.getCurrent().updateCountDown(clownInfo.getDuration());
        }
        return true;
    }


    /**
     * Reached through ChangeListener. hide=true stops the count-down and clears the icons;
     * hide=false re-binds the count-down but leaves the icons cleared until the next showIcon.
     */
    @Override
    public void onChanged(boolean hide) {
        hidden = hide;
        refreshCountDown();
        hideIcons();
    }

}
