/*
 * Shows a full-height overlay that guides the user to slide, with a finger icon animated leftward.
 * The dialog closes on a tap anywhere or after five seconds, and both paths go through
 * dismissAllowingStateLoss, which also cancels the animator. The animation is started by a
 * deferred task rather than at once.
 */
package com.netease.cc.activity.channel.game.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.R;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.utils.DeviceInfo;

import app.cydelia.CydeLiaManager;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;

import rom.RomChecker;

import executor.ThreadUtil;

public class RoomSlideRecGuideDialog extends BaseRxDialogFragment {

    private ImageView fingerIcon;
    private TextView guideText;

    private ObjectAnimator fingerAnimator;

    public static RoomSlideRecGuideDialog newInstance() {
        return new RoomSlideRecGuideDialog();
    }

    /**
     * Cancels any earlier animator first, so repeated calls never run two at once. The start X is
     * read from the icon's current position, so it needs a laid-out view. Each run moves the icon
     * from x to x minus 7.5 dp and restarts; three runs of 1500 ms (one plus two repeats) take 4.5
     * s, ending before the 5 s auto-dismiss.
     */
    private void startFingerAnimation() {
        if (fingerAnimator != null) {
            fingerAnimator.cancel();
        }
        // The cast to int drops any fractional part of the position.
        int oringX = (int) fingerIcon.getX();
        float delta = DensityUtil.dpToPxScreen(7.5f);

        fingerAnimator = ObjectAnimator.ofFloat(fingerIcon, "X", oringX, oringX - delta);
        fingerAnimator.setDuration(1500);
        fingerAnimator.setRepeatCount(2);
        fingerAnimator.start();
    }

    /**
     * Both the tap and the timer call this, so the animator is stopped whichever one closes the
     * dialog.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (fingerAnimator != null) {
            fingerAnimator.cancel();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean screenFullFlag = DeviceInfo.hasStatusBar(getActivity());
        int orientation = getActivity().getRequestedOrientation();
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        int style = R.style.CommonWebPageDialog;
        return new DialogHelper.Builder()
                .setActivity(getActivity())
                .setOrientation(orientation)
                .setHeight(height)
                .setNavigationBarInset(screenFullFlag)
                .setStyle(style)
                .setSystemUiVisibility(4)
                .setCustomDialog()
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_channel_slide_guide, container, false);
        v = RomChecker.findView(getActivity(), v);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        fingerIcon = v.findViewById(R.id.slide_guide_finger_icon);
        guideText = v.findViewById(R.id.slide_guide_tv);

        // Dark theme uses the white variant of the finger drawable.
        if (CydeLiaManager.isDarkThemeActive()) {
            fingerIcon.setImageResource(R.drawable.room_silde_guide_finger_icon_w);
        } else {
            fingerIcon.setImageResource(R.drawable.room_silde_guide_finger_icon);
        }

        // A tap anywhere on the root closes the guide; the debounced listener ignores rapid repeat
        // taps.
        v.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // Auto-dismiss after 5000 ms; the state-loss variant still dismisses if the activity has
        // already saved its state.
        ThreadUtil.runOnUiThreadDelayed(this::dismissAllowingStateLoss, 5 * 1000);
        // Deferred rather than called directly, so the icon's X is read after the view has been
        // created.
        ThreadUtil.post(this::startFingerAnimation);
    }
}
