/*
 * Plays a queued reveal of matched couples. For each valid pair it looks up both users' current
 * nick and avatar by seat seq in the list from SolneNiaDataManager. It then grows and fades the
 * whole layout in, holds it, and shrinks it back out. The segments for all pairs are chained into
 * one AnimatorSet kept in animatorSet. Each playPublishAnimations call therefore replaces whatever
 * was playing, shows the layout, and hides it again when the chain ends. initAttributes must have
 * run first, because the show and play calls write into the views it finds.
 */
package com.netease.cc.solnenia.link.liveseat.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.link.liveseat.model.HeartPublicPairModel;
import com.netease.cc.base.BaseCustomConstraintLayout;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HeartPublishAnimLayout extends BaseCustomConstraintLayout {

    private TextView leftName;
    private TextView rightName;
    private ImageView leftAvatar;
    private ImageView rightAvatar;

    /**
     * The chain started by the latest playPublishAnimations call. It is null until the first call
     * and is cancelled before it is replaced.
     */
    private AnimatorSet animatorSet;

    public HeartPublishAnimLayout(Context context) {
        super(context);
    }

    public HeartPublishAnimLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartPublishAnimLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs through the base layout's setup. It fills the four view fields that showLeftUser and
     * showRightUser write to, so those fields are null until it has run.
     */
    @Override
    public void initAttributes(AttributeSet attrs) {
        inflate(getContext(), R.layout.layout_date_link_heartbeat_publish_anim, this);
        leftName = findViewById(R.id.tv_heartbeat_publish_left_name);
        rightName = findViewById(R.id.tv_heartbeat_publish_right_name);
        leftAvatar = findViewById(R.id.img_heartbeat_publish_left_avatar);
        rightAvatar = findViewById(R.id.img_heartbeat_publish_right_avatar);
    }

    /**
     * Does nothing before the first play call. Cancelling a running AnimatorSet also reports its
     * end to listeners, so the end listener attached in playPublishAnimations hides the layout.
     */
    public void cancelAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public void showLeftUser(String nick, String purl) {
        leftName.setText(nick);
        ImgLoadUtils.displayWithDefaultPlaceholder(purl, leftAvatar);
    }

    public void showRightUser(String nick, String purl) {
        rightName.setText(nick);
        ImgLoadUtils.displayWithDefaultPlaceholder(purl, rightAvatar);
    }

    /**
     * Builds one segment of about 2.8 seconds: 400 ms growing from half size and quarter opacity,
     * a 2000 ms hold, then 400 ms shrinking back. Names and avatars are read when the chain is
     * built, not when the segment starts playing.
     */
    private AnimatorSet createPublishAnimation(SolneNiaLinkListUserModel left, SolneNiaLinkListUserModel right) {

        String leftName = "";
        String rightName = "";
        String leftAvatar = "";
        String rightAvatar = "";
        // Look up the current nick and avatar of both users by their seat
        List<SolneNiaLinkListUserModel> solneNiaLinkListUserModels = SolneNiaDataManager.INSTANCE.getSolneNiaLinkListUserModels();
        // Users are matched by seq only. If no entry matches a seat, its name and avatar stay
        // empty. If both seats share a seq, only the left one is filled because of the else-if.
        for (SolneNiaLinkListUserModel l : solneNiaLinkListUserModels) {
            if (l.seq == left.seq) {
                leftName = l.nick;
                leftAvatar = l.purl;
            } else if (l.seq == right.seq) {
                rightName = l.nick;
                rightAvatar = l.purl;
            }
        }

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 0.5f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 0.5f, 1.0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.25f, 1f);

        AnimatorSet appearAnimatorSet = new AnimatorSet();
        appearAnimatorSet.setDuration(400);
        appearAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        appearAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);

        ObjectAnimator scaleXAnimator1 = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.5f);
        ObjectAnimator scaleYAnimator1 = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.5f);
        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.25f);

        AnimatorSet disappearAnimatorSet = new AnimatorSet();
        disappearAnimatorSet.setDuration(400);
        disappearAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        disappearAnimatorSet.playTogether(scaleXAnimator1, scaleYAnimator1, alphaAnimator1);
        // Inside the sequential set below, this delay starts after the appear set ends, which
        // gives the 2000 ms hold at full size.
        disappearAnimatorSet.setStartDelay(2000);

        AnimatorSet applyBgAnimatorSet = new AnimatorSet();
        applyBgAnimatorSet.playSequentially(appearAnimatorSet, disappearAnimatorSet);

        // These final copies exist so the listener can capture them. Both names are also shortened
        // with a limit of 6.
        String finalLeftName = StringUtils.ellipsize(leftName, 6);
        String finalRightName = StringUtils.ellipsize(rightName, 6);
        String finalLeftAvatar = leftAvatar;
        String finalRightAvatar = rightAvatar;
        applyBgAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                showLeftUser(finalLeftName, finalLeftAvatar);
                showRightUser(finalRightName, finalRightAvatar);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        return applyBgAnimatorSet;
    }

    public void playPublishAnimations(List<HeartPublicPairModel> pairModels) {

        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < pairModels.size(); i++) {
            HeartPublicPairModel heartPublicPairModel = pairModels.get(i);
            // Pairs that are null, or whose coupleInfo is missing or does not have exactly two
            // entries, are skipped. For example, three pairs whose middle one holds a single user
            // give a two-segment chain of about 5.6 seconds.
            if (heartPublicPairModel != null && heartPublicPairModel.coupleInfo != null && heartPublicPairModel.coupleInfo.size() == 2) {
                AnimatorSet animatorSet1 = createPublishAnimation(heartPublicPairModel.coupleInfo.get(0), heartPublicPairModel.coupleInfo.get(1));
                animators.add(animatorSet1);
            }
        }

        // The old chain is cancelled before setVisibility(VISIBLE) below. Its end callback
        // therefore sets GONE first, and the visible call then undoes it for the new run.
        cancelAnimation();
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animators);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Runs after the last segment, or on cancel, and leaves the layout hidden until
                // the next call.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        setVisibility(VISIBLE);
        animatorSet.start();
    }


}
