/*
 * Holds the round title, the collapse button and the box container of layout_sweep_round_detail as
 * final fields filled once. The factory methods without a component supply the default one and
 * delegate to the deprecated overloads. Those overloads have the data-binding library inflate or
 * wrap the layout and build the concrete binding that passes the views in.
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

/**
 * Binding of layout_sweep_round_detail: the round title with its collapse button and the box
 * counts of the round.
 */
public abstract class SweepRoundDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvRound;

  @NonNull
  public final TextView collapseView;

  @NonNull
  public final LinearLayout boxContainer;

  /**
   * Parameter order matches the concrete binding's slots 1 to 3. _localFieldCount goes to the base
   * class as the count of observed fields.
   */
  public SweepRoundDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvRound, TextView collapseView, LinearLayout boxContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRound = tvRound;
    this.collapseView = collapseView;
    this.boxContainer = boxContainer;
  }

  @NonNull
  public static SweepRoundDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SweepRoundDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SweepRoundDetailBinding>inflateInternal(inflater, R.layout.layout_sweep_round_detail, root, attachToRoot, component);
  }

  public static SweepRoundDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SweepRoundDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view from layout_sweep_round_detail.
    return (SweepRoundDetailBinding)bind(component, view, R.layout.layout_sweep_round_detail);
  }
}
