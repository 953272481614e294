/*
 * Inflates dialog_layout_team_audio_viwer_panel, or attaches to a view already inflated from it,
 * and holds its three views. The short inflate and bind forms route to the overloads that take a
 * component and pass DataBindingUtil's default one. Those overloads call ViewDataBinding's
 * internal inflate or bind with the layout id. The fields are set once in the constructor, from
 * views that a subclass passes in.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.netease.cc.sytavex.R;

import com.netease.cc.cui.slidingbar.CSlidingTabStrip;

/**
 * Binding of the viewer panel dialog: the tab strip, its pager and the close button.
 */
public abstract class SytaVexViewerPanelBinding extends ViewDataBinding {
  @NonNull
  public final CSlidingTabStrip slidingTabStrip;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView closeIv;

  /**
   * Views arrive in field order (strip, pager, close icon), and a subclass must pass them in that
   * order.
   */
  public SytaVexViewerPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CSlidingTabStrip slidingTabStrip, ViewPager viewPager, ImageView closeIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slidingTabStrip = slidingTabStrip;
    this.viewPager = viewPager;
    this.closeIv = closeIv;
  }

  @NonNull
  public static SytaVexViewerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SytaVexViewerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SytaVexViewerPanelBinding>inflateInternal(inflater, R.layout.dialog_layout_team_audio_viwer_panel, root, attachToRoot, component);
  }

  @NonNull
  public static SytaVexViewerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the root view itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SytaVexViewerPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SytaVexViewerPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or makes the binding for this layout on a view that is already inflated, using the
    // given component.
    return (SytaVexViewerPanelBinding)bind(component, view, R.layout.dialog_layout_team_audio_viwer_panel);
  }
}
