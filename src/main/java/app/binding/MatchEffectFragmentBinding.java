/*
 * Holds typed references to the views of the fragment_match_effect layout: two ConstraintLayouts,
 * a Flow helper, a Lottie animation view, an ImageView and three TextViews. The constructor stores
 * each view once, after the ViewDataBinding base is set up. Static bind overloads attach to a view
 * already inflated from this layout, and inflate overloads build a new one. Overloads lacking a
 * component fetch DataBindingUtil's default component and forward to deprecated overloads, which
 * pass the layout id to the base.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.netease.cc.main.R;

public abstract class MatchEffectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout effectContainer;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LottieAnimationView effectAnimation;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final Flow tagFlow;

  public MatchEffectFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView titleText, ConstraintLayout effectContainer,
      TextView countText, LottieAnimationView effectAnimation, TextView nameText,
      ConstraintLayout footerLayout, Flow tagFlow) {
    // _localFieldCount goes straight to the base, which uses it to size its tracking of observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.effectContainer = effectContainer;
    this.countText = countText;
    this.effectAnimation = effectAnimation;
    this.nameText = nameText;
    this.footerLayout = footerLayout;
    this.tagFlow = tagFlow;
  }

  public static MatchEffectFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MatchEffectFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MatchEffectFragmentBinding)bind(component, view, R.layout.fragment_match_effect);
  }

  @NonNull
  public static MatchEffectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates through the deprecated two-argument overload, which inflates with no parent and
    // without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MatchEffectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchEffectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only supplies
    // layout parameters, and a null root supplies none.
    return (MatchEffectFragmentBinding)inflateInternal(inflater, R.layout.fragment_match_effect, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MatchEffectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MatchEffectFragmentBinding)inflateInternal(inflater, R.layout.fragment_match_effect, null, false, component);
  }
}
