/*
 * Gives typed access to the R.layout.layout_user_info_card_gift layout through one TextView field.
 * Callers get an instance from the static inflate overloads for a new tree, or from bind for an
 * existing tree. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id.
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

/**
 * Base binding for the gift count layout; sytaVexUserCardGiftTv is its only view and never null.
 */
public abstract class LayoutUserInfoCardGiftBinding extends ViewDataBinding {
  @NonNull
  public final TextView sytaVexUserCardGiftTv;

  /**
   * _localFieldCount sizes the base class's observer slots, and the TextView is stored as given.
   */
  public LayoutUserInfoCardGiftBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView sytaVexUserCardGiftTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sytaVexUserCardGiftTv = sytaVexUserCardGiftTv;
  }

  @NonNull
  public static LayoutUserInfoCardGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attach, so the root's layout_ attributes are not
    // resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutUserInfoCardGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout params, and attachToRoot decides whether the tree is also added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutUserInfoCardGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<LayoutUserInfoCardGiftBinding>inflateInternal(inflater, R.layout.layout_user_info_card_gift, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static LayoutUserInfoCardGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<LayoutUserInfoCardGiftBinding>inflateInternal(inflater, R.layout.layout_user_info_card_gift, null, false, _bindingComponent);
  }

  public static LayoutUserInfoCardGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUserInfoCardGiftBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // view must be the root of a tree inflated from R.layout.layout_user_info_card_gift; the
    // result is cast to this type.
    return (LayoutUserInfoCardGiftBinding)bind(_bindingComponent, view, R.layout.layout_user_info_card_gift);
  }
}
