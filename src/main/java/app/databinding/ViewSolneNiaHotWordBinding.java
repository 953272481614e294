/*
 * Exposes a single RecyclerView, solneNiaHotWordList, from the view_audio_hall_hot_word layout. It
 * also provides static factories to inflate that layout or bind a view already inflated from it.
 * Each overload without a component argument looks up the default binding component and forwards,
 * so all paths reach the base class with the same layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;

public abstract class ViewSolneNiaHotWordBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView solneNiaHotWordList;

  /**
   * Stores the list view passed in by the subclass, which takes it from slot 0 of its mapped
   * array.
   */
  public ViewSolneNiaHotWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView solneNiaHotWordList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.solneNiaHotWordList = solneNiaHotWordList;
  }

  @NonNull
  public static ViewSolneNiaHotWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params. With true, the inflated
    // root is also added to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewSolneNiaHotWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSolneNiaHotWordBinding>inflateInternal(inflater, R.layout.view_audio_hall_hot_word, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSolneNiaHotWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewSolneNiaHotWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root to a
    // container itself.
    return ViewDataBinding.<ViewSolneNiaHotWordBinding>inflateInternal(inflater, R.layout.view_audio_hall_hot_word, null, false, component);
  }

  public static ViewSolneNiaHotWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ViewSolneNiaHotWordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from view_audio_hall_hot_word.
    return (ViewSolneNiaHotWordBinding)bind(component, view, R.layout.view_audio_hall_hot_word);
  }
}
