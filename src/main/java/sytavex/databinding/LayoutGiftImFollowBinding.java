/*
 * Gives typed access to three TextView buttons of the layout_gift_im_follow layout, along with the
 * inflate and bind methods that create or wrap it. Overloads without a binding component pass
 * DataBindingUtil's default to the deprecated overloads, which call the library with this layout
 * id and cast the result. A subclass finds the views and passes them to the constructor, which
 * stores them in final fields.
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

import com.netease.cc.sytavex.R;

public abstract class LayoutGiftImFollowBinding extends ViewDataBinding {
  @NonNull
  public final TextView sytaVexUserCardButton1;

  @NonNull
  public final TextView sytaVexUserCardButton2;

  @NonNull
  public final TextView sytaVexUserCardButton3;

  /**
   * All three parameters are TextView, so argument order alone decides which field gets which
   * view. A swap compiles and fails silently.
   */
  public LayoutGiftImFollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sytaVexUserCardButton1, TextView sytaVexUserCardButton2,
      TextView sytaVexUserCardButton3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sytaVexUserCardButton1 = sytaVexUserCardButton1;
    this.sytaVexUserCardButton2 = sytaVexUserCardButton2;
    this.sytaVexUserCardButton3 = sytaVexUserCardButton3;
  }

  @NonNull
  public static LayoutGiftImFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutGiftImFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (LayoutGiftImFollowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_gift_im_follow, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutGiftImFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters; when true, the tree is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutGiftImFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Every overload here names R.layout.layout_gift_im_follow, so the cast holds only for that
    // layout.
    return (LayoutGiftImFollowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_gift_im_follow, root, attachToRoot, bindingComponent);
  }

  public static LayoutGiftImFollowBinding bind(@NonNull View view) {
    // The view must come from layout_gift_im_follow, because the result is cast to this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGiftImFollowBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (LayoutGiftImFollowBinding)bind(bindingComponent, view, R.layout.layout_gift_im_follow);
  }
}
