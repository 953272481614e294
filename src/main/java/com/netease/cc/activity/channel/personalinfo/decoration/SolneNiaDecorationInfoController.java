/*
 * Shows a decoration panel inside a fragment's root view, with an SVGA animation or a static
 * image, an icon, a name and a countdown to expiry. The constructor finds the views and subscribes
 * to a ViewModel's LiveData. Each emitted model stores its end time and is bound to the views only
 * while shouldShow is set. setHallType stores the mode and asks the ViewModel to load data for it,
 * while refreshDecoration rebinds the latest cached value. The countdown re-posts a handler
 * message every second until the end time passes, and destroy, annotated for ON_DESTROY, drops any
 * pending ticks.
 */
package com.netease.cc.activity.channel.personalinfo.decoration;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.R;
import com.netease.cc.common.model.SolneNiaDecorationModel;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.telmevia.SolneNiaUserDecorationViewModel;

import app.ui.common.StringUtils;

import java.util.Locale;

import app.util6.ResHelper;

import org.jetbrains.annotations.NotNull;

import user.session.UserDataManager;

public class SolneNiaDecorationInfoController implements LifecycleObserver {

    /**
     * Message code the handler reacts to; each such message runs one countdown tick.
     */
    public static final int MSG_REFRESH_COUNTDOWN = 1;
    private final View decorationLayout;
    private final CCSVGAImageView svgaView;
    private final ImageView userInfoIcon;
    private final TextView nameText;
    private final TextView deadlineText;

    private boolean visibleHint;
    /**
     * Gates binding in onModelLoaded only; refreshDecoration binds whether or not this is set.
     */
    private boolean shouldShow;

    /**
     * Hall type from setHallType; bindUserInfo shows the panel only when this value equals
     * UserDataManager.getUid().
     */
    private int currentMode;
    public static final long HOUR_SECONDS = 60L * 60L;
    public static final long MINUTE_SECONDS = 60L;
    /**
     * Expiry in epoch seconds, since getRemainingSeconds multiplies it by 1000 before comparing
     * with currentTimeMillis; zero or less hides the panel.
     */
    private long endTime = 0L;

    public SolneNiaDecorationInfoController(View root, Fragment fragment) {
        decorationLayout = root.findViewById(R.id.layout_decoration_info);
        svgaView = root.findViewById(R.id.audio_hall_decoration_iv);
        userInfoIcon = root.findViewById(R.id.decoration_user_info_iv);
        nameText = root.findViewById(R.id.decoration_tv);
        deadlineText = root.findViewById(R.id.decoration_deadlint_time_tv);
        observeModel(fragment);
    }

    /**
     * Created with the looper of the thread running the constructor, so every countdown tick runs
     * on that thread.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NotNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_COUNTDOWN) {
                refreshCountdown();
            }
        }
    };
    /**
     * Splits the remaining seconds into h:m:s. For 3725 s: hours 1 leaves 125, minutes 2 leaves 5,
     * so the text is "01:02:05". Hours above 99 print with more digits. Each visible tick posts
     * the next one a second later, and the loop ends only when the time runs out or messages are
     * removed.
     */
    private void refreshCountdown() {
        if (endTime <= 0) {
            UiTools.setViewVisibility(decorationLayout, View.GONE);
            handler.removeCallbacksAndMessages(null);
            return;
        }
        long remainingSeconds = getRemainingSeconds();
        if (remainingSeconds <= 0L) {
            UiTools.setViewVisibility(decorationLayout, View.GONE);
            handler.removeCallbacksAndMessages(null);
            return;
        }
        int hours = (int) (remainingSeconds / HOUR_SECONDS);
        remainingSeconds -= hours * HOUR_SECONDS;
        int minutes = (int) (remainingSeconds / MINUTE_SECONDS);
        remainingSeconds -= minutes * MINUTE_SECONDS;
        int seconds = (int) remainingSeconds;
        String formattedTime = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        UiTools.setViewVisibility(decorationLayout, View.VISIBLE);
        deadlineText.setText(ResHelper.getFormattedString(R.string.audio_hall_stamp_deadline_time, formattedTime));
        //循环显示
        handler.sendEmptyMessageDelayed(MSG_REFRESH_COUNTDOWN, 1000);
    }

    /**
     * Integer division truncates, so with end 1000 s and now 999,500 ms the result is 0 and the
     * panel hides half a second early.
     */
    private long getRemainingSeconds() {
        long current = System.currentTimeMillis();
        long end = endTime * 1000L;
        return (end - current) / 1000L;
    }

    private SolneNiaUserDecorationViewModel viewModel;

    /**
     * endTime is updated even when binding is skipped, so a later refreshDecoration counts down
     * against the newest expiry.
     */
    private void onModelLoaded(SolneNiaDecorationModel model) {
        endTime = model.end_time;
        if (shouldShow) {
            bindDecoration(model);
        }
    }

    private void observeModel(Fragment fragment) {
        viewModel = ViewModelProviders.of(fragment).get(SolneNiaUserDecorationViewModel.class);
        // The fragment is the lifecycle owner, so LiveData stops delivering once it is destroyed.
        viewModel.getDecorationLiveData().observe(fragment, model -> onModelLoaded(model));
    }

    /**
     * Besides filling the icon and name, this starts the countdown, which decides the panel's
     * visibility.
     */
    private void bindUserInfo(SolneNiaDecorationModel model) {
        if (currentMode != UserDataManager.getUid()) {
            UiTools.setViewVisibility(decorationLayout, View.GONE);
        } else {
            refreshCountdown();
            ImgLoadUtils.displayWithDefaultPlaceholder(model.icon_url, userInfoIcon);
            nameText.setText(model.name);
        }
    }

    /**
     * A null model, for example when refreshDecoration runs before any load, leaves the views as
     * they are. A non-empty android_url wins over mobile_png_url.
     */
    private void bindDecoration(SolneNiaDecorationModel model) {
        if (model == null) {
            return;
        }
        bindUserInfo(model);
        if (StringUtils.isNotEmpty(model.android_url)) {
            UiTools.setViewVisibility(svgaView, View.VISIBLE);
            // Clears any earlier static image so it does not show under the SVGA.
            svgaView.setImageDrawable(null);
            svgaView.setSvgaUrl(model.android_url);
            svgaView.startAnimation();
        } else if (StringUtils.isNotEmpty(model.mobile_png_url)) {
            UiTools.setViewVisibility(svgaView, View.VISIBLE);
            // Stops a running SVGA and clears the view's loading tag before the image loader gets
            // the view.
            svgaView.stopAnimation();
            svgaView.setTag(R.id.picasso_loading_tag_id, null);
            ImgLoadUtils.displayWithDefaultPlaceholder(model.mobile_png_url, svgaView);
        } else {
            UiTools.setViewVisibility(svgaView, View.GONE);
        }
    }

    /**
     * viewModel is assigned in the constructor, so the request is sent for any instance built
     * normally.
     */
    public void setHallType(int type) {
        currentMode = type;
        if (viewModel != null) {
            viewModel.requestDecorationInfo(type);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Uses the ViewModel's current value and ignores shouldShow.
     */
    public void refreshDecoration() {
        bindDecoration(viewModel.getDecorationLiveData().getValue());
    }

    public void setVisibleHint(boolean visibleHint) {
        this.visibleHint = visibleHint;
    }

    public void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }
}
