/*
 * Shows one entry from a LordanorItem's list: its avatar, gender-specific board, ring and shadow
 * drawables, and a progress ring. The index of the entry on screen lives in PlayViewModel's
 * current-index value, and the ring's starting progress comes from the view model's countdown.
 * bind must run first, because showLordanorInfo and the index helpers read viewModel.
 * onCountdownTick then either moves the ring forward or advances the index with wraparound. A
 * click opens a dialog on the top activity and reports a statistics event.
 */
package com.netease.cc.main.play2021.topbar.lordanor;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;

import dialog.DialogHelper;
import app.util6.CollectionUtils;
import com.netease.cc.main.R;
import com.netease.cc.main.zenrator.ZenraTorDialogFragment;
import com.netease.cc.main.play2021.core.PlayViewModel;
import com.netease.cc.util.ImageLoader;
import com.netease.cc.utils.AppUtils;

import databinding.LordanorItemBinding;

import statistics.Statistics;

/**
 * Shows one lordanor at a time and moves to the next each time the countdown reaches
 * SWITCH_THRESHOLD.
 */
public class LordanorViewHolder extends RecyclerView.ViewHolder implements LifecycleObserver {
    // 计数达到该值时切换到下一个玩伴
    private static final int SWITCH_THRESHOLD = 60;

    private final LordanorItemBinding binding;

    @Nullable
    private LordanorItem lordanorItem;
    private PlayViewModel viewModel;

    public LordanorViewHolder(LordanorItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The listener is a static method reference, so a click does the same thing whatever item
        // is bound.
        binding.getRoot().setOnClickListener(LordanorViewHolder::openZenraTorDialog);
    }

    private static void openZenraTorDialog(View view) {
        // The dialog is shown only when the top activity is a FragmentActivity, since DialogHelper
        // is passed one. In any other case no dialog opens.
        if (AppUtils.getTopActivity() instanceof FragmentActivity) {
            DialogHelper.showDialog(((FragmentActivity) AppUtils.getTopActivity()),
                    new ZenraTorDialogFragment());
        }

        // The report runs whether or not the dialog opened.
        Statistics.reporter.report(1, -2, 0, -2, -2);
    }

    /**
     * The current index lives in the view model, so a rebound holder resumes on the same lordanor
     * instead of the first.
     */
    public void bind(@Nullable LordanorItem lordanorItem, PlayViewModel viewModel) {
        this.lordanorItem = lordanorItem;
        this.viewModel = viewModel;
        // When the item is null or its list is empty, the views are not reset and keep showing
        // whatever an earlier bind put there.
        if (lordanorItem != null) {
            if (CollectionUtils.isNotEmpty(lordanorItem.lordanorInfos)) {
                showLordanorInfo(
                        lordanorItem.lordanorInfos.get(getCurrentIndex())
                );
            }
        }
    }

    private void showLordanorInfo(@Nullable LordanorItem.LordanorInfo info) {
        if (info != null) {
            ImageLoader.display(AppUtils.getApplication(), binding.avatar,
                    info.purl,
                    0, R.drawable.icon_mine_default_user);

            // Gender 0 picks all three female drawables, and any other value picks the male ones.
            if (info.gender == 0) {
                binding.boardIn.setBackgroundResource(R.drawable.img_play_friend_female_board_in);
                binding.progressRing
                        .setImageResource(R.drawable.img_play_friend_female_board_out);
                binding.shadow.setBackgroundResource(R.drawable.img_lordanor_user_shadow_female);
            } else {
                binding.boardIn.setBackgroundResource(R.drawable.img_play_friend_male_board_in);
                binding.progressRing
                        .setImageResource(R.drawable.img_play_friend_male_board_out);
                binding.shadow.setBackgroundResource(R.drawable.img_lordanor_user_shadow_male);
            }

            // The ring starts from the view model's stored countdown, or 0 if it is unset, so a
            // holder bound mid-cycle shows the current progress.
            binding.progressRing.setProgress(
                    viewModel.getCountdown().getValue() != null ? viewModel.getCountdown().getValue().intValue() : 0);
        }
    }


    private void showNextLordanor() {
        if (lordanorItem != null && CollectionUtils.isNotEmpty(lordanorItem.lordanorInfos)) {
            int idx = getCurrentIndex();
            // The index wraps back to the start. For example, with 3 entries and index 2, the
            // pre-increment gives 3, and 3 >= 3 resets it to 0.
            if (++idx >= lordanorItem.lordanorInfos.size()) {
                idx = 0;
            }

            // The index is stored before the entry is shown, so a later bind resumes on this
            // entry.
            setCurrentIndex(idx);
            showLordanorInfo(lordanorItem.lordanorInfos.get(idx));
        }
    }

    /**
     * At 60 or above the ring is not updated on that tick; the next lordanor is shown instead.
     */
    public void onCountdownTick(long countdown) {
        // On a switch tick the argument is not applied to the ring. showLordanorInfo instead sets
        // the ring from the view model's stored countdown.
        if (countdown >= SWITCH_THRESHOLD) {
            showNextLordanor();
        } else {
            // The long countdown is narrowed to int for the ring.
            binding.progressRing.setProgress((int) countdown);
        }
    }

    private int getCurrentIndex() {
        // An unset index falls back to 0, the first entry.
        if (viewModel.getCurrentIndex().getValue() != null) {
            return viewModel.getCurrentIndex().getValue();
        }

        return 0;
    }

    private void setCurrentIndex(int idx) {
        viewModel.getCurrentIndex().setValue(idx);
    }
}
