/*
 * Holds ten views of the layout_slide_exit_page layout as final fields, among them a
 * gesture-detecting frame at the root, two ExitFuncLayout instances, a room list and its title. It
 * also provides static factories that inflate that layout or wrap an existing view. Overloads
 * without a component argument fetch the default binding component and pass it on, so every path
 * reaches the base class with the same layout id. The constructor sets the fields once and nothing
 * reassigns them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.plugin.sidelivelist.exit.ExitFuncLayout;
import com.netease.cc.activity.channel.game.plugin.sidelivelist.widget.GestureDetectorFrameLayout;

public abstract class LayoutSlideExitPageBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  /**
   * Set from the view with id func_exit, which is slot 3 of the subclass's mapped array.
   */
  @NonNull
  public final ExitFuncLayout exitFuncLayout;

  /**
   * The root of the layout, slot 0 of the mapped array.
   */
  @NonNull
  public final GestureDetectorFrameLayout gestureRoot;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView handView;

  @NonNull
  public final RelativeLayout funcLayout;

  /**
   * Set from func_mini, slot 4. It has the same type as exitFuncLayout, so swapping these two
   * constructor arguments would compile and run without any error.
   */
  @NonNull
  public final ExitFuncLayout miniFuncLayout;

  @NonNull
  public final LinearLayout moreLiveLayout;

  @NonNull
  public final RecyclerView roomListView;

  @NonNull
  public final TextView moreRoomTitle;

  /**
   * Arguments arrive in a different order than the fields are declared. The subclass casts each
   * mapped slot to fit this list, so reordering parameters needs the same change in the cast list
   * there.
   */
  public LayoutSlideExitPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GestureDetectorFrameLayout gestureRoot, View divider, FrameLayout contentFrame,
      ExitFuncLayout exitFuncLayout, ExitFuncLayout miniFuncLayout, LinearLayout moreLiveLayout,
      RelativeLayout funcLayout, RecyclerView roomListView, TextView moreRoomTitle,
      ImageView handView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gestureRoot = gestureRoot;
    this.divider = divider;
    this.contentFrame = contentFrame;
    this.exitFuncLayout = exitFuncLayout;
    this.miniFuncLayout = miniFuncLayout;
    this.moreLiveLayout = moreLiveLayout;
    this.funcLayout = funcLayout;
    this.roomListView = roomListView;
    this.moreRoomTitle = moreRoomTitle;
    this.handView = handView;
  }

  @NonNull
  public static LayoutSlideExitPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only sizes the root's layout params. With true, the root
    // is also added to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutSlideExitPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSlideExitPageBinding>inflateInternal(inflater, R.layout.layout_slide_exit_page, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSlideExitPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutSlideExitPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, leaving the caller to add the returned root to a
    // container.
    return ViewDataBinding.<LayoutSlideExitPageBinding>inflateInternal(inflater, R.layout.layout_slide_exit_page, null, false, component);
  }

  public static LayoutSlideExitPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutSlideExitPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from layout_slide_exit_page. The base class result is cast to this
    // type.
    return (LayoutSlideExitPageBinding)bind(component, view, R.layout.layout_slide_exit_page);
  }
}
