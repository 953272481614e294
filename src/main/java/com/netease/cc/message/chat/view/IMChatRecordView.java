/*
 * A press-and-hold voice recording button for chat: pressing starts a VoiceRecorderEngine
 * recording with a pulsing background and a full-screen overlay, which the host adds or removes
 * through RecordCallback. Dragging up recolors the overlay, and lifting the finger either discards
 * the clip or stops it and reports it after a short delay. setRecorderEngine must be called before
 * any touch, because the touch path uses the engine with no null check. The engine reports state
 * changes and its recording limit back through the listener methods, and both reset the button UI.
 */
package com.netease.cc.message.chat.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cc.message.R;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.player.widget.RoundRectView;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.voice.VoiceRecorderEngine;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import user.session.UserDataManager;

public class IMChatRecordView extends LinearLayout implements VoiceRecorderEngine.OnStateChangedListener {
  private VoiceRecorderEngine recorderEngine;
  // callback
  private IMChatRecordView.RecordCallback recordCallback;
  // views
  private ImageView recordButton;
  private ImageView backgroundView;
  private RelativeLayout overlayLayout;
  private TextView tipText;
  private RoundRectView roundRectView;
  private AnimatorSet pulseAnimatorSet;
  // data
  private String userId;
  private String sessionId;
  /**
   * touchStartY is the Y of the down event in the button's own coordinates and is the origin for
   * measuring the upward drag.
   */
  private float touchStartY = 0;
  private float touchCurrentY = 0;
  /**
   * cancelMaxHeight is the upward drag past which releasing discards the clip, and cancelMinHeight
   * is the drag past which the overlay returns to its normal colour.
   */
  private float cancelMaxHeight = 0;
  private float cancelMinHeight = 0;

  public IMChatRecordView(Context context) {
    this(context, null);
  }

  public IMChatRecordView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  /**
   * Inflates the layout into this view and wires the touch listener. It also captures the uid and
   * eid later used in file names and reads both drag thresholds from dimension resources.
   */
  private void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.layout_chat_record, this);
    recordButton = (ImageView) findViewById(R.id.btn_record);
    backgroundView = (ImageView) findViewById(R.id.bg_chat_record);
    recordButton.setOnTouchListener(touchListener);
    userId = UserDataManager.getUidStr();
    sessionId = UserDataManager.getUserEid();
    cancelMaxHeight = ResHelper.getDimension2(R.dimen.record_touch_cancel_max_height);
    cancelMinHeight = ResHelper.getDimension2(R.dimen.record_touch_cancel_min_height);
  }

  private final OnTouchListener touchListener = new OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
        // Recording starts only when the engine is idle and the permission helper returns true.
        // The context is cast to Activity, so the host must be one.
        case MotionEvent.ACTION_DOWN:
          // state 0: idle
          if (recorderEngine.state() == 0
              && getContext() != null
              && PermissionUtil.requestRecordAudioDefault((Activity) getContext(), ResHelper.getString4(R.string.txt_mic_for_im), getContext().hashCode(), true)) {
            startRecord(v, event);
          }
          break;
        case MotionEvent.ACTION_MOVE:
          // state 1: recording
          if (recorderEngine.state() == 1 && overlayLayout != null) {
            touchCurrentY = event.getY();
            // Y grows downward, so a finger moving up gives a positive value. For example, a start
            // of 200 and a current of 50 give 150; with cancelMaxHeight at 100 the overlay turns
            // translucent red. A drag between 0 and cancelMinHeight leaves the colour unchanged.
            float moveY = touchStartY - touchCurrentY;
            if (moveY > cancelMaxHeight) {
              overlayLayout.setBackgroundColor(0x80FF7272);
            } else if (moveY > cancelMinHeight) {
              overlayLayout.setBackgroundColor(0x8051C4D4);
            }
          }
          break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
          {
            // The colour is restored on every up or cancel, even when no recording is running.
            if (overlayLayout != null) {
              overlayLayout.setBackgroundColor(0x8051C4D4);
            }
            // The UI is reset before deciding between discarding and finishing, so both outcomes
            // hide the overlay.
            if (recorderEngine.state() == 1) {
              resetRecordState();
              touchCurrentY = event.getY();
              float offsetY = touchStartY - touchCurrentY;
              if (offsetY > cancelMaxHeight) { // 超过最大取消位置后，取消录音
                recorderEngine.delete();
              } else {
                // The engine is stopped 500 ms after release, so recording continues for that
                // time. The engine may have been released and nulled in the meantime, hence the
                // check.
                IMChatRecordView.this.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    if (recorderEngine == null) {
                      return;
                    }
                    recorderEngine.stopRecording();
                    // A sample length of 1 or less counts as too short: a toast is shown and the
                    // file is deleted instead of being reported.
                    if (recorderEngine.sampleLength() <= 1) {
                      ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.chat_tip_recordingtimeshort),
                          Toast.LENGTH_SHORT);
                      recorderEngine.delete();
                    } else if (recordCallback != null) {
                      // The length is passed as a decimal string alongside the absolute path and
                      // the byte size.
                      recordCallback.onRecordFinished(recorderEngine.sampleFile().getAbsolutePath(), "" + recorderEngine.sampleLength(),
                          recorderEngine.sampleFileSize());
                    }
                  }
                }, 500);
              }
            }
          }
          break;
        default:
          break;
      }
      // Returning false leaves the button's own touch handling in place.
      return false;
    }
  };

  /**
   * Starts an endlessly repeating one-second pulse (alpha 1 to 0, scale 1 to 1.25). The pulse is
   * stored in pulseAnimatorSet so resetRecordState can cancel it.
   */
  private void startRecord(View v, MotionEvent event) {
    v.setBackgroundResource(R.drawable.btn_record_pressed);
    AnimatorSet animatorSet = new AnimatorSet();
    pulseAnimatorSet = animatorSet;
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", 1f, 0f);
    objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(backgroundView, "scaleX", 1.0f, 1.25f);
    objectAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(backgroundView, "scaleY", 1.0f, 1.25f);
    objectAnimatorY.setRepeatCount(ValueAnimator.INFINITE);

    animatorSet.playTogether(objectAnimator, objectAnimatorX, objectAnimatorY);
    animatorSet.setDuration(1000);
    animatorSet.start();
    // touchCurrentY is cleared so no stale value from an earlier gesture remains.
    touchStartY = event.getY();
    touchCurrentY = 0;
    // The overlay, tip text and RoundRectView are built only on the first press and then reused.
    // The RoundRectView is handed to the engine once, at creation.
    if (overlayLayout == null) {
      overlayLayout = new RelativeLayout(getContext());
      RelativeLayout.LayoutParams overlayLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      overlayLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      overlayLayout.setBackgroundColor(0x8051C4D4);
      overlayLayout.setLayoutParams(overlayLayoutParams);

      tipText = new TextView(getContext());
      RelativeLayout.LayoutParams tipLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      tipLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      tipLayoutParams.topMargin = 30;
      tipText.setLayoutParams(tipLayoutParams);
      tipText.setTextSize(18);
      tipText.setTextColor(Color.WHITE);
      tipText.setText(R.string.chat_tip_goontheslide);
      tipText.setCompoundDrawablePadding(10);
      tipText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_touch_cancel_record, 0, 0, 0);
      overlayLayout.addView(tipText);

      roundRectView = new RoundRectView(getContext());
      RelativeLayout.LayoutParams roundRectViewParams = new RelativeLayout.LayoutParams(-1, 100);
      roundRectViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      roundRectView.setLayoutParams(roundRectViewParams);

      overlayLayout.addView(roundRectView);

      recorderEngine.setRoundRectView(roundRectView);
    } else {
      // On reuse, the host is first told to remove the overlay, then to add it again, so it is not
      // attached twice.
      if (recordCallback != null) {
        recordCallback.onOverlayChanged(false, overlayLayout);
      }
    }
    if (recordCallback != null) {
      recordCallback.onOverlayChanged(true, overlayLayout);
    }
    recorderEngine.startRecording(3, getRecordFileName(), ".amr", false, -1, 60);
    roundRectView.startAnimation();
  }

  /**
   * A null argument is replaced by a new engine on the application context. Either way this view
   * becomes the engine's state listener.
   */
  public void setRecorderEngine(VoiceRecorderEngine recorderEngine) {
    this.recorderEngine = recorderEngine;
    if (recorderEngine == null) {
      this.recorderEngine = new VoiceRecorderEngine(AppContext2.getApplication());
    }
    this.recorderEngine.setOnStateChangedListener(this);
  }

  public void setIMChatRecordCallback(RecordCallback recordCallback) {
    this.recordCallback = recordCallback;
  }

  /**
   * Produces names of the form uid_eid_currentMillis, so each recording by the same user gets a
   * distinct name.
   */
  private String getRecordFileName() {
    return StringUtils.format("%s_%s_%d", userId, sessionId, System.currentTimeMillis());
  }

  /**
   * Static so a host can release an engine it holds directly. The listener and view are detached
   * before stop, so this view no longer receives its state changes.
   */
  public static void releaseEngine(VoiceRecorderEngine recorderEngine) {
    if (recorderEngine != null) {
      recorderEngine.setOnStateChangedListener(null);
      recorderEngine.setRoundRectView(null);
      recorderEngine.stop();
    }
  }

  /**
   * Clears the cached overlay views, so the next startRecord builds and registers a new overlay.
   */
  public void release() {
    releaseEngine(recorderEngine);
    recorderEngine = null;
    cancelMaxHeight = 0;
    cancelMinHeight = 0;
    overlayLayout = null;
    roundRectView = null;
    tipText = null;
  }

  /**
   * Relies on roundRectView having been created by an earlier startRecord.
   */
  private void resetRecordState() {
    touchStartY = 0;
    touchCurrentY = 0;

    roundRectView.stopAnimation();

    if (recordCallback != null) {
      recordCallback.onOverlayChanged(false, overlayLayout);
    }

    if (overlayLayout != null) {
      overlayLayout.setBackgroundColor(0x8051C4D4);
    }

    if (pulseAnimatorSet != null) {
      pulseAnimatorSet.cancel();
      pulseAnimatorSet = null;
    }
    // Fades the background back to full alpha over 500 ms. The scale animators run from 1 to 1,
    // which snaps any pulse scale back to normal size.
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", 0f, 1f);
    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(backgroundView, "scaleX", 1.0f, 1.0f);
    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(backgroundView, "scaleY", 1.0f, 1.0f);
    animatorSet.playTogether(objectAnimator, objectAnimatorX, objectAnimatorY);
    animatorSet.setDuration(500);
    animatorSet.start();

    backgroundView.setImageResource(R.drawable.bg_chat_record_1);
    recordButton.setBackgroundResource(R.drawable.btn_record);
  }

  @Override
  public void onStateChanged(int newState) {
    // error states reset the recording UI
    if (newState == -4 ||
        newState == -2 ||
        newState == -1) {
      resetRecordState();
    }
    if (recordCallback != null) {
      recordCallback.onRecordState(newState);
    }
  }

  @Override
  public void onRecordingLimit() {
    resetRecordState();
    if (recordCallback != null) {
      recordCallback.onRecordFinished(recorderEngine.sampleFile().getAbsolutePath(), "" + recorderEngine.sampleLength(), recorderEngine.sampleFileSize());
    }
  }

  @Override
  public void onError(final int what) {}

  /**
   * In onOverlayChanged, isAdd true asks the host to attach the overlay and false asks it to
   * remove it.
   */
  public interface RecordCallback {
    void onOverlayChanged(boolean isAdd, View overLay);

    void onRecordFinished(String path, String second, long size);

    void onRecordState(int state);
  }
}
