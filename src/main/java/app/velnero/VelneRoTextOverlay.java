/*
 * Extends the 3D gift manager so the effect view sits bottom-centred in the host container, 130dp
 * above the bottom edge. When the gift has text, it adds a bold tip label lower down, 48dp from
 * the bottom. Layout parameters are built for whichever container type the host supplies:
 * relative, frame or constraint layout, or a plain fallback. stop removes the tip from both the
 * current and the saved container before running the superclass cleanup.
 */
package app.velnero;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.effects.R;
import com.netease.cc.effects.game3dgift.Game3DGiftMgr;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import effect.EffectCallback;

public class VelneRoTextOverlay extends Game3DGiftMgr {
  /**
   * Null until a gift with text adds it; stop checks for null before removing.
   */
  private TextView tipTextView;

  public VelneRoTextOverlay(@NonNull EffectCallback host) {
    super(host);
  }

  @Override
  public void addView(View rootView, int width, int height) {
    ViewGroup parent = host.getContainer();

    // Turning off child clipping lets children draw outside their own bounds inside this
    // container.
    parent.setClipChildren(false);

    if (parent instanceof RelativeLayout) {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      // The offset is given in dp and converted to pixels, so it keeps its size across screen
      // densities.
      layoutParams.bottomMargin = DensityUtil.dpIntToPx(130);
      parent.addView(rootView, layoutParams);
    } else if (parent instanceof FrameLayout) {
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
      layoutParams.bottomMargin = DensityUtil.dpIntToPx(130);
      parent.addView(rootView, layoutParams);
    } else if (parent instanceof ConstraintLayout) {
      ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, height);
      layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
      layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
      layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
      layoutParams.bottomMargin = DensityUtil.dpIntToPx(130);
      parent.addView(rootView, layoutParams);
    } else {
      // Any other container gets no bottom alignment or margin, so the view takes that container's
      // default position.
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
      parent.addView(rootView, layoutParams);
    }

    // Wrap-content lets the tip size to its text, up to the maximum width set below.
    addTipTextView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

  }

  private void addTipTextView(int width, int height) {
    // the tip is only shown when the gift has text
    if (StringUtils.isEmpty(giftInfo.getText())) {
      return;
    }
    ViewGroup parent = host.getContainer();
    tipTextView = new TextView(host.getActivity());
    tipTextView.setText(giftInfo.getText());

    // A 328dp cap makes long text wrap instead of growing past that width.
    tipTextView.setMaxWidth(DensityUtil.dpIntToPx(328));
    tipTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    // Text size is given in sp, the default unit for this setter.
    tipTextView.setTextSize(22);
    tipTextView.setBackgroundResource(R.drawable.bg_audio_mp4_text);
    if (parent instanceof RelativeLayout) {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      // Both views align to the bottom, so the 48dp tip sits below the effect's bottom edge at
      // 130dp.
      layoutParams.bottomMargin = DensityUtil.dpIntToPx(48);
      parent.addView(tipTextView, layoutParams);
    } else if (parent instanceof FrameLayout) {
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
      layoutParams.bottomMargin = DensityUtil.dpIntToPx(48);
      parent.addView(tipTextView, layoutParams);
    } else if (parent instanceof ConstraintLayout) {
      ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, height);
      layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
      layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
      layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
      layoutParams.bottomMargin = DensityUtil.dpIntToPx(48);
      parent.addView(tipTextView, layoutParams);
    } else {
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
      parent.addView(tipTextView, layoutParams);
    }
  }

  @Override
  public void stop() {
    ViewGroup parent = host.getContainer();
    // The tip may sit in either the current or the saved container, so removal is tried on both.
    ViewGroup parent2 = host.getSavedContainer();

    if (parent!=null&&tipTextView!=null){
      parent.removeView(tipTextView);
    }
    if (parent2!=null&&tipTextView!=null){
        parent2.removeView(tipTextView);
      }

    // The superclass stop runs after the tip is removed.
    super.stop();
  }
}
