/*
 * Holds the five views of layout_sweep_round, including a SweepRoundDetailView, as final fields
 * set once by the constructor. The inflate and bind overloads without a component use the
 * library's default one and forward to the deprecated overloads. Those overloads ask the
 * data-binding library to inflate or wrap the layout and to build the concrete binding that
 * supplies the views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.sweep.view.SweepRoundDetailView;

/**
 * Binding of layout_sweep_round: the round title with its expand button, the start hint and the
 * round detail.
 */
public abstract class SweepRoundBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout roundContainer;

  @NonNull
  public final TextView tvRound;

  @NonNull
  public final TextView expandView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final SweepRoundDetailView detailView;

  /**
   * The concrete binding passes the views in this order, matching its slots 1 to 5.
   * _localFieldCount is the number of observed fields the base class tracks.
   */
  public SweepRoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout roundContainer, TextView tvRound, TextView expandView, TextView hintView,
      SweepRoundDetailView detailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundContainer = roundContainer;
    this.tvRound = tvRound;
    this.expandView = expandView;
    this.hintView = hintView;
    this.detailView = detailView;
  }

  @NonNull
  public static SweepRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SweepRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SweepRoundBinding>inflateInternal(inflater, R.layout.layout_sweep_round, root, attachToRoot, component);
  }

  public static SweepRoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SweepRoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from layout_sweep_round.
    return (SweepRoundBinding)bind(component, view, R.layout.layout_sweep_round);
  }
}
