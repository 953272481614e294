/*
 * Abstract binding for the layout_audio_hall_audience_person layout. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and each bind overload ends in
 * ViewDataBinding.bind on a view that is already inflated. The overloads that take no component
 * fill in DataBindingUtil's default component. AudiencePersonBindingImpl extends it.
 */
package solnenia.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.solnenia.R;

/**
 * Base binding of layout_audio_hall_audience_person, one audience person; no view of it is looked
 * up.
 */
public abstract class AudiencePersonBinding extends ViewDataBinding {

  public AudiencePersonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AudiencePersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudiencePersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AudiencePersonBinding>inflateInternal(inflater, R.layout.layout_audio_hall_audience_person, root, attachToRoot, component);
  }

  @NonNull
  public static AudiencePersonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the root comes back detached from any
    // container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AudiencePersonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AudiencePersonBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id ties the binding to this layout; the result is cast to this base type.
    return (AudiencePersonBinding)bind(component, view, R.layout.layout_audio_hall_audience_person);
  }
}
