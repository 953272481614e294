/*
 * Abstract data binding for the layout_team_audio_wait_mic_tab layout, holding a title TextView, a
 * RecyclerView and a second TextView as public final fields that the constructor sets once. Static
 * inflate overloads build the view tree from that layout, and bind overloads wrap an existing one.
 * Each overload without a component argument supplies DataBindingUtil.getDefaultComponent() and
 * forwards to the deprecated overload, which hands the layout id to ViewDataBinding and casts the
 * result.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.sytavex.R;

public abstract class LayoutSytaVexWaitMicTabBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView micList;

  @NonNull
  public final TextView waitMicBtn;

  /**
   * titleText and waitMicBtn are both TextView, so swapping them in a call compiles and binds each
   * field to the other view. micList's different type catches only moves involving it.
   */
  public LayoutSytaVexWaitMicTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, RecyclerView micList, TextView waitMicBtn) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
    // from it; 0 means nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.micList = micList;
    this.waitMicBtn = waitMicBtn;
  }

  @NonNull
  public static LayoutSytaVexWaitMicTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_* attributes on the root view are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSytaVexWaitMicTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supply root so the root's layout_* attributes resolve; attachToRoot true also adds the view
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSytaVexWaitMicTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // All three delegating calls name this same layout id. If they differed, inflate and bind
    // would build different binding classes.
    return (LayoutSytaVexWaitMicTabBinding)inflateInternal(inflater, R.layout.layout_team_audio_wait_mic_tab, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static LayoutSytaVexWaitMicTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Equivalent to the four-argument form with root null and attachToRoot false.
    return (LayoutSytaVexWaitMicTabBinding)inflateInternal(inflater, R.layout.layout_team_audio_wait_mic_tab, null, false, bindingComponent);
  }

  public static LayoutSytaVexWaitMicTabBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from layout_team_audio_wait_mic_tab.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSytaVexWaitMicTabBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the id resolves to another binding class.
    return (LayoutSytaVexWaitMicTabBinding)bind(bindingComponent, view, R.layout.layout_team_audio_wait_mic_tab);
  }
}
