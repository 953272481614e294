/*
 * Exposes typed references to the views of the mic-operate dialog layout, along with the inflate
 * and bind methods that build or wrap it. Overloads without a binding component fill in
 * DataBindingUtil's default and forward to the deprecated overloads, which call the library and
 * cast the result to this class. A concrete subclass resolves the views and passes them to the
 * constructor, which keeps each one in a final field for the life of the binding.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.seatmic.widge.SytaVexOperateView;

/**
 * Binding for dialog_layout_team_audio_mic_operate. It has eight views, including a Guideline and
 * five SytaVexOperateView controls.
 */
public abstract class DialogLayoutSytaVexMicOperateBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Guideline is an invisible anchor that other views are positioned against.
   * It is exposed here like any other view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SytaVexOperateView micHugView;

  @NonNull
  public final SytaVexOperateView micLockView;

  @NonNull
  public final SytaVexOperateView micOnView;

  @NonNull
  public final SytaVexOperateView micUnLockView;

  @NonNull
  public final SytaVexOperateView micUnlockOnseatView;

  /**
   * The seat number is shown by two views: an image in seatNumIv and text in seatNumTv.
   */
  @NonNull
  public final ImageView seatNumIv;

  @NonNull
  public final TextView seatNumTv;

  /**
   * Five parameters share the SytaVexOperateView type. Swapping any two, such as micLockView and
   * micUnLockView, still compiles but wires the wrong control. Keep this order matched to the
   * subclass casts.
   */
  public DialogLayoutSytaVexMicOperateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline, SytaVexOperateView micHugView,
      SytaVexOperateView micLockView, SytaVexOperateView micOnView,
      SytaVexOperateView micUnLockView, SytaVexOperateView micUnlockOnseatView,
      ImageView seatNumIv, TextView seatNumTv) {
    // _localFieldCount goes to the base class, which sizes its observer slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.micHugView = micHugView;
    this.micLockView = micLockView;
    this.micOnView = micOnView;
    this.micUnLockView = micUnLockView;
    this.micUnlockOnseatView = micUnlockOnseatView;
    this.seatNumIv = seatNumIv;
    this.seatNumTv = seatNumTv;
  }

  @NonNull
  public static DialogLayoutSytaVexMicOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: no parent is given, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutSytaVexMicOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The null parent with attachToRoot false means no layout parameters are taken from a parent.
    return (DialogLayoutSytaVexMicOperateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_layout_team_audio_mic_operate, null, false, bindingComponent);
  }

  @NonNull
  public static DialogLayoutSytaVexMicOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutSytaVexMicOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Every inflate and bind overload here names R.layout.dialog_layout_team_audio_mic_operate, so
    // this binding is tied to that one layout.
    return (DialogLayoutSytaVexMicOperateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_layout_team_audio_mic_operate, root, attachToRoot, bindingComponent);
  }

  public static DialogLayoutSytaVexMicOperateBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from this layout, because the result is cast to
    // this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayoutSytaVexMicOperateBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (DialogLayoutSytaVexMicOperateBinding)bind(bindingComponent, view, R.layout.dialog_layout_team_audio_mic_operate);
  }
}
