/*
 * Draws the content of the audio float window: a status text line and a circular avatar of the
 * channel's top speaker that rotates while a speaker exists. The overridden setVisibility drives
 * avatar loading and rotation. updateNetworkText picks a string by network type and shows it
 * either steadily or with a fade that ends hidden. stopAnimations cancels the fade and pauses the
 * rotation, and detaching also drops both animators so the next show builds new ones.
 */
package com.netease.cc.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.utils.NetworkUtil;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.imageload.EmptyImageListener;
import app.util6.ResHelper;

public class AudioModeView extends FrameLayout {
    private static final String TAG = "AudioModeView";


    /**
     * object animators
     */
    private ObjectAnimator alphaAnimator;
    /**
     * Created lazily on first rotation and reused through pause and resume until detach sets it to
     * null.
     */
    private ObjectAnimator rotateAnimator;


    /**
     * Assigned in initView from the inflated layout.
     */
    public TextView titleView;
    public CircleImageView avatarView;
    public View avatarLayout;

    public AudioModeView(Context context) {
        super(context);
        initView(context);
    }

    public AudioModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_audio_mode_float, this, true);
        titleView = findViewById(R.id.tv_audio_classify);
        avatarView = findViewById(R.id.img_game_audio_avator);
        avatarLayout = findViewById(R.id.layout_audio_avator);
    }


    private void showText(final TextView showTextView, String text, boolean animVisibility) {
        // A null view or empty text returns early and leaves the previous text and visibility as
        // they were.
        if (showTextView == null || StringUtils.isEmpty(text)) {
            return;
        }

        if (!animVisibility) {
            showTextView.setVisibility(VISIBLE);
            // Alpha is reset because an earlier fade can leave the view at 0.
            showTextView.setAlpha(1.0f);
            showTextView.setText(text);
            return;
        }

        showTextView.setVisibility(View.VISIBLE);
        showTextView.setText(text);
        // Keyframes 1, 0, 1, 0 over 3000 ms give two blinks, each about 1000 ms apart, and end
        // fully transparent. The fade targets titleView, which is the only view callers pass.
        alphaAnimator = ObjectAnimator.ofFloat(titleView, "alpha", new float[]{1.0f, 0f, 1.0f, 0f});
        alphaAnimator.setDuration(3000);
        alphaAnimator.start();
        // The end listener hides the text. Cancelling a running fade also fires onAnimationEnd, so
        // stopAnimations during a fade hides the text as well.
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showTextView.setVisibility(View.GONE);
            }
        });
    }

    private void startRotation() {
        if (avatarView == null) {
            return;
        }

        if (rotateAnimator == null) {
            // One turn per 12 seconds at constant speed, repeating forever, since -1 is
            // ValueAnimator.INFINITE.
            rotateAnimator = ObjectAnimator.ofFloat(avatarView, "rotation", new float[]{0.0F, 360.0F});
            rotateAnimator.setDuration(12000L);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(-1);
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.start();
            return;
        }

        // Continues a rotation paused by stopAnimations from the angle where it stopped.
        rotateAnimator.resume();
    }

    /**
     * pause rather than cancel keeps the current angle for a later resume.
     */
    public void stopAnimations() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        if (avatarView != null && rotateAnimator != null) {
            rotateAnimator.pause();
        }
    }


    public void updateNetworkText(boolean animVisibility) {
        // Network type 1 selects the Wi-Fi string, -1 the no-network string, and any other value
        // the mobile-data string.
        if (NetworkUtil.getNetworkType(AppContext2.getApplication()) == 1) {
            showText(titleView, ResHelper.getString4(R.string.text_audio_mode_wifi_palying_float), animVisibility);
        } else if (NetworkUtil.getNetworkType(AppContext2.getApplication()) == -1) {
            showText(titleView, ResHelper.getString4(R.string.text_audio_mode_no_network_float), animVisibility);
        } else {
            showText(titleView, ResHelper.getString4(R.string.text_audio_mode_data_palying_float), animVisibility);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimations();
        // Dropping the animators makes a reattached view create a fresh rotation instead of
        // resuming a stale one.
        alphaAnimator = null;
        rotateAnimator = null;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // The placeholder is set first so an old avatar never lingers while the new one loads.
            UiTools.loadImageByRes(avatarView, R.drawable.icon_game_room_app_default);
            SpeakerModel speakerModel = ChannelDataController.getInstance().getSessionManager().getTopSpeaker();
            if (speakerModel != null) {
                // The image loads asynchronously, and rotation starts right away without waiting
                // for it.
                ImageLoaderUtil.loadTypedImage(AppContext2.getApplication(), avatarView, ApiConstants.cgiSignatureValue, speakerModel.pUrl, speakerModel.pType, new EmptyImageListener() {
                    @Override
                    public void onLoadComplete(String imageUrl, View view, Bitmap loadedImage) {
                        // A failed load leaves the placeholder in place.
                        if (loadedImage != null && avatarView != null) {
                            avatarView.setImageBitmap(loadedImage);
                        }
                    }
                });
                startRotation();
            } else {
                // Without a top speaker the default icon is shown and rotation pauses.
                UiTools.loadImageByRes(avatarView, R.drawable.default_icon);
                stopAnimations();
            }
        } else {
            stopAnimations();
        }
    }


}
