/*
 * Data binding class for the layout_face_recommend_view layout, exposing its RecyclerView as a
 * field. Each inflate overload ends in inflateInternal with that layout id, using the default
 * binding component when none is given. bind wraps a view already inflated from the same layout.
 * The concrete instance comes from the data binding framework.
 */
package app.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.face.R;

public abstract class FaceRecommendViewBinding extends ViewDataBinding {
  /**
   * The view with id recycleview_face, supplied by the subclass constructor from the mapped views.
   */
  @NonNull
  public final RecyclerView recycleviewFace;

  public FaceRecommendViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleviewFace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleviewFace = recycleviewFace;
  }

  @NonNull
  public static FaceRecommendViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FaceRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FaceRecommendViewBinding>inflateInternal(inflater, R.layout.layout_face_recommend_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FaceRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FaceRecommendViewBinding>inflateInternal(inflater, R.layout.layout_face_recommend_view, null, false, component);
  }

  public static FaceRecommendViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceRecommendViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the framework's result, so the view must come from this same layout.
    return (FaceRecommendViewBinding)bind(component, view, R.layout.layout_face_recommend_view);
  }
}
