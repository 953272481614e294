/*
 * Binds UIModeSettingFragment's views in the ButterKnife binding form, which ButterKnife.bind
 * finds by class name. The constructor looks up both radio buttons and the back button, stores the
 * radio buttons in the fragment's fields, and sends their callbacks to checkChange and onClick.
 * unbind undoes all of this.
 */
package com.netease.cc.activity.more.setting.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.main.R;

public class UIModeSettingFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a second unbind throw.
   */
  private UIModeSettingFragment target;

  /**
   * Kept only so that unbind can detach their listeners.
   */
  private View lightModeButtonView;
  private View darkModeButtonView;
  private View backButtonView;

  @UiThread
  public UIModeSettingFragment_ViewBinding(final UIModeSettingFragment target, View source) {
    this.target = target;

    int rb_light_mode = R.id.rb_light_mode;
    // findRequiredView fails with the given description if the id is not in the layout, and
    // castView fails the same way when the view is not a RadioButton.
    View lightModeView = Utils.findRequiredView(source, rb_light_mode, "field 'lightModeButton' and method 'checkChange'");
    target.lightModeButton = Utils.castView(lightModeView, rb_light_mode, "field 'lightModeButton'", RadioButton.class);
    lightModeButtonView = lightModeView;
    ((CompoundButton) lightModeView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkChange(button, isChecked);
      }
    });

    int rb_dark_mode = R.id.rb_dark_mode;
    View darkModeView = Utils.findRequiredView(source, rb_dark_mode, "field 'darkModeButton' and method 'checkChange'");
    target.darkModeButton = Utils.castView(darkModeView, rb_dark_mode, "field 'darkModeButton'", RadioButton.class);
    darkModeButtonView = darkModeView;
    ((CompoundButton) darkModeView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkChange(button, isChecked);
      }
    });

    backButtonView = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that come right after an accepted one, so a quick
    // double tap calls onClick once.
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UIModeSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeat call fails at the check above and does not touch
    // the nulled views.
    this.target = null;

    // Listeners are detached as well so that the views no longer call into the fragment after
    // unbind.
    target.lightModeButton = null;
    target.darkModeButton = null;

    ((CompoundButton) lightModeButtonView).setOnCheckedChangeListener(null);
    lightModeButtonView = null;
    ((CompoundButton) darkModeButtonView).setOnCheckedChangeListener(null);
    darkModeButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
