/*
 * Draws a red-packet box with a title, a second text line and a level-switched background, and
 * reports Priority.ROOM_RED_PACKET_BOX through PriorityProvider. playBounceAnimation runs a chain
 * of translationY animators in sequence: the view drops in from far above and then bounces with
 * halving heights and durations until it settles at 0.
 */
package com.netease.cc.gift.redpacket;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import priority.PriorityProvider;
import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.plugin.box.constants.Priority;

import java.util.ArrayList;
import java.util.List;

public class RoomRedPacketBoxView extends FrameLayout implements PriorityProvider {

    private static final int DURATION_MS = 1000;

    private static final int BOUNCE_COUNT = 3;

    private TextView titleView;

    private TextView secondLineView;

    private LevelListDrawable levelDrawable;

    public RoomRedPacketBoxView(@NonNull Context context) {
        super(context);

        bindViews();
    }

    /**
     * Example with top 100, shift 200 and screen height 2000: start at -1700 and offset 100. Step
     * 0 goes -1700→0→-100 in 1000 ms, step 1 goes -100→0→-50 in 500 ms, step 2 goes -50→0→-25 in
     * 250 ms, and step 3 goes -25→0 in 125 ms. The loop therefore yields BOUNCE_COUNT + 1
     * animators, and integer halving truncates odd values.
     */
    private List<Animator> createBounceAnimators(int top, int shift) {
        int translation = top + shift - ResHelper.getScreenHeight();
        int cinematicOffset = shift / 2;
        List<Animator> result = new ArrayList<>();

        int duration = DURATION_MS;
        for (int i = 0; i <= BOUNCE_COUNT; i++) {
            ObjectAnimator animator;
            // Only the final animator stops at 0, so the view comes to rest at its laid-out
            // position.
            if (i == BOUNCE_COUNT) {
                animator = ObjectAnimator.ofFloat(this, "translationY", translation, 0);
            } else {
                animator = ObjectAnimator.ofFloat(this, "translationY", translation, 0, 0 - cinematicOffset);
            }
            animator.setDuration(duration);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            result.add(animator);

            translation = 0 - cinematicOffset;
            cinematicOffset = cinematicOffset / 2;
            duration = duration / 2;
        }

        return result;
    }

    private void bindViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.c_gift__view_room_red_packet_box, this);
        titleView = findViewById(R.id.text_red_packet_count);
        secondLineView = findViewById(R.id.text_red_packet_second_line);
        ImageView imageView = findViewById(R.id.image_room_red_packet_box_bg);
        // The cast requires the layout's background image to hold a LevelListDrawable; any other
        // drawable throws a ClassCastException here.
        levelDrawable = (LevelListDrawable) imageView.getDrawable();
    }

    public void playBounceAnimation(int top, int shift) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(createBounceAnimators(top, shift));
        animatorSet.start();
    }

    @Override
    public Priority getPriority() {
        return Priority.ROOM_RED_PACKET_BOX;
    }

    public void setLevel(int level) {
        // Negative levels are ignored, so the background keeps its previous level.
        if (level < 0) return;
        levelDrawable.setLevel(level);
    }

    public void setName(String name) {
        titleView.setText(name);
    }

    public void setSecondLine(String text) {
        secondLineView.setText(text);
    }
}
