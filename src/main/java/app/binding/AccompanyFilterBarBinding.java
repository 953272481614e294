/*
 * Gives typed access to the icon and title views of the item_accompany_page_filter_bar layout, and
 * offers static ways to obtain a binding for it. The two short inflateView overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. Those call
 * ViewDataBinding.inflateInternal with this layout, and bindView likewise reaches bind, so every
 * path returns an instance cast to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public abstract class AccompanyFilterBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView filterTitle;

  /**
   * A subclass passes views it has already located in the inflated tree. _localFieldCount goes to
   * ViewDataBinding unchanged; the subclass shown here passes 0.
   */
  public AccompanyFilterBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView filterIcon, TextView filterTitle) {
    super( _bindingComponent,  _root,  _localFieldCount);
    this.filterIcon = filterIcon;
    this.filterTitle = filterTitle;
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static AccompanyFilterBarBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. Otherwise root only informs
   * inflation.
   */
  @NonNull
  public static AccompanyFilterBarBinding inflateView(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The two deprecated overloads take an explicit component. The other overloads supply the
   * default component.
   */
  @Deprecated
  @NonNull
  public static AccompanyFilterBarBinding inflateView(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot,
                                                      @Nullable Object component) {
    return ViewDataBinding.<AccompanyFilterBarBinding>inflateInternal(inflater, R.layout.item_accompany_page_filter_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AccompanyFilterBarBinding inflateView(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
    return ViewDataBinding.<AccompanyFilterBarBinding>inflateInternal(inflater, R.layout.item_accompany_page_filter_bar, null, false, component);
  }

  /**
   * For a view already inflated from item_accompany_page_filter_bar. The default component is
   * used.
   */
  public static AccompanyFilterBarBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccompanyFilterBarBinding bindView(@NonNull View view,
                                                   @Nullable Object component) {
    return (AccompanyFilterBarBinding)bind(component, view, R.layout.item_accompany_page_filter_bar);
  }
}
