/*
 * A bottom chat dialog whose content panel takes its height from the fragment arguments and is
 * resized as the soft keyboard opens and closes. onCreateView inflates the data-binding layout and
 * creates the tab and page controllers. onViewCreated then sets the window to
 * SOFT_INPUT_ADJUST_RESIZE, sizes the panel and attaches the controllers, in that order. A
 * layout-change listener on the panel compares each new bottom with the bottom recorded at first
 * layout, and queues height changes through a MainHandler. Both the listener and the handler are
 * shut down in onDestroyView.
 */
package com.netease.cc.message.tachat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.netease.cc.message.R;
import com.netease.cc.message.chat.fragment.BaseRoomChatFragment;
import com.netease.cc.utils.DeviceInfo;

import app.message.binding.FragmentSytaVexBottomChatBinding;

import handler.MainHandler;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import app.chat5.BottomSheetHelper;

import ui.immersion.ImmersionHelper;

/**
 * 语音房间的聊天dialog
 */
public class SytaVexBottomChatFragment extends BaseRoomChatFragment {

    /**
     * 200dp is converted to pixels once, when the class loads, and is returned as the extra
     * height.
     */
    private static int minHeight = DensityUtil.dpIntToPx(200);
    private ViewGroup layoutContent;
    /**
     * Despite its name, this holds the panel's bottom edge recorded at its first layout, which
     * serves as the baseline for keyboard-closed detection.
     */
    private int keyboardHeight;
    public FragmentSytaVexBottomChatBinding binding;
    public ChatTabViController chatTabController;
    public ChatPageViController chatPageController;

    private MainHandler helper = new MainHandler();

    @Override
    public int getDialogLayoutId() {
        // No layout id is given here; onCreateView inflates the layout itself.
        return 0;
    }

    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {

        // Adds top, which is negative when the panel is pushed up, to the argument height and
        // subtracts the status bar and margin. Example: 800 + (-300) - 60 - 40 gives 400.
        private void updateHeight(int top) {
            ViewGroup.LayoutParams params = layoutContent.getLayoutParams();
            params.height = BottomSheetHelper.getFragmentHeight(getArguments())
                    + top - DensityUtil.getStatusBarHeight(AppContext2.getApplication())
                    - ResHelper.getDimensionPixelOffset2(R.dimen.game_room_video_margin_top);
            layoutContent.setLayoutParams(params);
        }

        private void refreshLayout() {
            updateLayoutHeight();
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {

            // The first layout with a non-zero bottom sets the baseline.
            if (oldBottom == 0 && bottom > 0) {
                keyboardHeight = bottom;
            }

            // A bottom above the baseline means the window shrank for the keyboard. Resizing
            // happens only when the panel has been moved above its parent (top < 0).
            if ((oldBottom != bottom) && bottom < keyboardHeight) { // 当前弹出键盘 bottom 小于 之前键盘bottom
                if (top < 0) {
                    helper.post(()-> updateHeight(top));
                }
            } else if ((oldBottom != bottom) && bottom == keyboardHeight) { // 当前收起键盘 bottom 等于 之前键盘bottom
                helper.post(()-> refreshLayout());
            }
        }
    };

    private void initViews(View rootView) {

        layoutContent = rootView.findViewById(R.id.layout_content);

        // The initial height is set before the listener is added, so the baseline is recorded with
        // the panel at its argument height.
        updateLayoutHeight();

        View viewBlank = rootView.findViewById(R.id.view_blank);
        // Tapping the blank area dismisses the dialog, allowing state loss.
        viewBlank.setOnClickListener(this::onBlankClick);

        layoutContent.addOnLayoutChangeListener(layoutChangeListener);
    }

    private void onBlankClick(View v) {
        dismissAllowingStateLoss();
    }

    private void updateLayoutHeight() {
        ViewGroup.LayoutParams params = layoutContent.getLayoutParams();
        int height = BottomSheetHelper.getFragmentHeight(getArguments());
        params.height = height;
        layoutContent.setLayoutParams(params);
    }

    @Override
    public int getDialogHeight() {
        // The dialog spans the full screen height, which leaves room for the panel to move.
        return DeviceInfo.getScreenHeight();
    }

    @Override
    public int getExtraHeight() {
        return minHeight;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, and the controllers receive the binding before
        // onViewCreated runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_team_audio_bottom_chat, null, false);
        chatTabController = new ChatTabViController(this, binding);
        chatPageController = new ChatPageViController(this, binding);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the keyboard listener from the panel and calls disable on the handler that
        // queued its height updates, once the view is gone.
        layoutContent.removeOnLayoutChangeListener(layoutChangeListener);
        helper.disable();

    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        ImmersionHelper.setDialogLightStatusBar(getDialog(), true);
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, which produces the layout
        // changes the listener reacts to.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews(rootView);

        // The controllers start only after the views are set up.
        chatTabController.attach();
        chatPageController.observeMessages();
    }
}
