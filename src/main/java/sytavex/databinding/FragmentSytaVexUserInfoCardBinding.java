/*
 * Abstract data binding for the fragment_team_audio_user_info_card layout. Its public final
 * fields, each set once by the constructor, hold four container views, a RecyclerView and five
 * nested binding objects. The static inflate overloads build the tree from that layout, and the
 * bind overloads wrap an existing tree inflated from it. The overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads,
 * which pass the layout id to ViewDataBinding and cast the result. The subclass built for that id
 * decides which views and child bindings reach the constructor.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.cc.sytavex.R;

public abstract class FragmentSytaVexUserInfoCardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView userList;

  /**
   * These five fields are typed as binding classes rather than Views; reach the views inside each
   * one through that binding's own fields.
   */
  @NonNull
  public final ItemLayoutSytaVexBaseUserInfoBinding headerBinding;

  @NonNull
  public final UserCardOperateBinding bodyBinding;

  @NonNull
  public final LayoutUserInfoCardGiftBinding footerBinding;

  @NonNull
  public final ItemLayoutSytaVexUserInfoFollowBinding followBinding;

  @NonNull
  public final LayoutGiftImFollowBinding sideBinding;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Each parameter has a distinct declared type, so most swaps fail to compile. The exception is
   * appBarLayout: an AppBarLayout is a LinearLayout subclass, so it is also accepted in the
   * linearLayout slot.
   */
  public FragmentSytaVexUserInfoCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linearLayout, AppBarLayout appBarLayout,
      CoordinatorLayout coordinatorLayout, RecyclerView userList,
      ItemLayoutSytaVexBaseUserInfoBinding headerBinding, UserCardOperateBinding bodyBinding,
      LayoutUserInfoCardGiftBinding footerBinding, ItemLayoutSytaVexUserInfoFollowBinding followBinding,
      LayoutGiftImFollowBinding sideBinding, FrameLayout contentFrame) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.userList = userList;
    this.headerBinding = headerBinding;
    this.bodyBinding = bodyBinding;
    this.footerBinding = footerBinding;
    this.followBinding = followBinding;
    this.sideBinding = sideBinding;
    this.contentFrame = contentFrame;
  }

  @NonNull
  public static FragmentSytaVexUserInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_* attributes on the layout's root view are ignored.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSytaVexUserInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the root's layout_* attributes resolve against it. attachToRoot true
    // also adds the view to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSytaVexUserInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Both inflate paths and the bind path use this same layout id, and that id selects the
    // binding class the cast expects.
    return (FragmentSytaVexUserInfoCardBinding)inflateInternal(inflater, R.layout.fragment_team_audio_user_info_card, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentSytaVexUserInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Equivalent to the four-argument form with root null and attachToRoot false.
    return (FragmentSytaVexUserInfoCardBinding)inflateInternal(inflater, R.layout.fragment_team_audio_user_info_card, null, false, bindingComponent);
  }

  public static FragmentSytaVexUserInfoCardBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from fragment_team_audio_user_info_card for the
    // lookup by layout id to yield this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSytaVexUserInfoCardBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the id resolves to a different binding class.
    return (FragmentSytaVexUserInfoCardBinding)bind(bindingComponent, view, R.layout.fragment_team_audio_user_info_card);
  }
}
