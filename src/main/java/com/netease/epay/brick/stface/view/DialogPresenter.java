/*
 * Wraps the SDK's dialog fragments behind Runnable callbacks. Each public method builds either a
 * one-button OnlyMessageFragment or a two-button TitleMsg2BtnFragment, which Buttons feeds with
 * texts and click actions. Every method ends in showFragment, which hands the fragment and the
 * stored activity to JsonUtils.
 */
package com.netease.epay.brick.stface.view;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.TitleMsg2BtnFragment;
import com.netease.epay.sdk.base.util.JsonUtils;

/**
 * The face flow's error dialogs shown as the SDK's dialog fragments over the given activity.
 */
public class DialogPresenter {

    protected final FragmentActivity activity;

    public DialogPresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * An error passed on from the server: with a retry action it offers retry or go on, without
     * one a single button goes on.
     */
    public void showPassThroughError(String title, String msg, final Runnable nextAction, final Runnable retryAction) {
        if (retryAction == null) {
            // With no retry action, the title goes into OnlyMessageFragment's code slot.
            // nextAction becomes the single button's action.
            showMessageDialog(title, msg, "确定", nextAction);
            return;
        }
        // Buttons takes the negative action before the positive one, so the cancel label runs
        // nextAction and the retry label runs retryAction.
        showFragment(TitleMsg2BtnFragment.newInstance(new Buttons(title, msg, "取消", "重试", nextAction, retryAction)));
    }

    /** A message with one button. */
    public void showMessageDialog(String code, String msg, String btnText, final Runnable run) {
        showFragment(OnlyMessageFragment.create(code, msg, btnText, new OnlyMessageFragment.OnlyMessageCallback() {
            @Override
            public void onResult(String code, String msg) {
                // The code and message passed back by the fragment are ignored. A null run makes
                // the button do nothing beyond what the fragment itself does.
                if (run != null) {
                    run.run();
                }
            }
        }));
    }

    /** Title, message, cancel and confirm. */
    public void showConfirmDialog(String title, String msg, Runnable nextAction, Runnable cancelAction) {
        // Here the argument order is swapped against the method's parameters: cancel runs
        // cancelAction and confirm runs nextAction.
        showFragment(TitleMsg2BtnFragment.newInstance(new Buttons(title, msg, "取消", "确定", cancelAction, nextAction)));
    }

    public void showFragment(DialogFragment fragment) {
        JsonUtils.showFragment(fragment, activity);
    }

    /**
     * Immutable holder answering TitleMsg2BtnFragment's callback. A null Runnable turns its button
     * into a no-op rather than throwing.
     */
    private static class Buttons implements TitleMsg2BtnFragment.ButtonCallback {
        private final String title;
        private final String message;
        private final String negativeText;
        private final String positiveText;
        private final Runnable negative;
        private final Runnable positive;

        Buttons(String title, String message, String negativeText, String positiveText, Runnable negative, Runnable positive) {
            this.title = title;
            this.message = message;
            this.negativeText = negativeText;
            this.positiveText = positiveText;
            this.negative = negative;
            this.positive = positive;
        }

        @Override
        public String getPositiveText() {
            return positiveText;
        }

        @Override
        public void onNegativeClick() {
            if (negative != null) {
                negative.run();
            }
        }

        @Override
        public void onPositiveClick() {
            if (positive != null) {
                positive.run();
            }
        }

        @Override
        public String getNegativeText() {
            return negativeText;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }
}
