/*
 * Holds typed references to the eight views of R.layout.dialog_team_audio_create_room and provides
 * static factories that return them. The bind and inflate overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent() and pass it to the overload that does take one. That
 * overload calls the ViewDataBinding helper bind or inflateInternal with this layout id and casts
 * the result to this type. DialogSytaVexCreateRoomBindingImpl extends this class and supplies the
 * view instances through the constructor, so each field is set once and stays final.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.sytavex.R;

/**
 * Callers hold this abstract type, while DialogSytaVexCreateRoomBindingImpl finds the views and
 * keeps the rebind state.
 */
public abstract class DialogSytaVexCreateRoomBinding extends ViewDataBinding {
  @NonNull
  public final Button createButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText titleEdit;

  @NonNull
  public final TextView closeView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View transparentArea;

  /**
   * Hands the component, root and local field count to ViewDataBinding, then stores each view in
   * order; the Impl passes a count of 0 and views taken from its mapBindings slots.
   */
  public DialogSytaVexCreateRoomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button createButton, ConstraintLayout contentLayout, EditText titleEdit,
      TextView closeView, LinearLayout inputLayout, TextView errorText, TextView titleText,
      View transparentArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createButton = createButton;
    this.contentLayout = contentLayout;
    this.titleEdit = titleEdit;
    this.closeView = closeView;
    this.inputLayout = inputLayout;
    this.errorText = errorText;
    this.titleText = titleText;
    this.transparentArea = transparentArea;
  }

  /**
   * Reads the default component at call time, so a component set later through DataBindingUtil
   * applies to later binds.
   */
  public static DialogSytaVexCreateRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSytaVexCreateRoomBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The helper checks the view against this layout id; the cast assumes the returned binding
    // belongs to this layout.
    return (DialogSytaVexCreateRoomBinding)bind(bindingComponent, view, R.layout.dialog_team_audio_create_room);
  }

  @NonNull
  public static DialogSytaVexCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSytaVexCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the inflated
    // view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSytaVexCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (DialogSytaVexCreateRoomBinding)inflateInternal(inflater, R.layout.dialog_team_audio_create_room, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DialogSytaVexCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the four-argument overload with a null parent and attachToRoot false.
    return (DialogSytaVexCreateRoomBinding)inflateInternal(inflater, R.layout.dialog_team_audio_create_room, null, false, bindingComponent);
  }
}
