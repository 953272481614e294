/*
 * Gives typed access to the three views of view_layout_select_date: a Button and two TextViews for
 * the start and end dates. Static inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and bind overloads attach to a view already inflated from it;
 * both cast the result to this type. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. The fields are final and set once
 * by the constructor.
 */
package app.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.pay.R;

public abstract class ViewLayoutSelectDateBinding extends ViewDataBinding {
  @NonNull
  public final TextView endDateText;

  @NonNull
  public final Button selectButton;

  @NonNull
  public final TextView startDateText;

  /**
   * Parameters come in the order selectButton, startDateText, endDateText; the two TextViews share
   * a type, so a swapped order would compile and show the dates in each other's field.
   */
  public ViewLayoutSelectDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button selectButton, TextView startDateText, TextView endDateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectButton = selectButton;
    this.startDateText = startDateText;
    this.endDateText = endDateText;
  }

  @NonNull
  public static ViewLayoutSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and leaves it detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewLayoutSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewLayoutSelectDateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_layout_select_date, null, false, component);
  }

  @NonNull
  public static ViewLayoutSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies the root's layout params; with true, the
    // tree is also added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewLayoutSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (ViewLayoutSelectDateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_layout_select_date, parent, attachToParent, component);
  }

  public static ViewLayoutSelectDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLayoutSelectDateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library picks the binding by this layout id; the cast is valid only for a
    // view_layout_select_date root.
    return (ViewLayoutSelectDateBinding)bind(component, view, R.layout.view_layout_select_date);
  }
}
