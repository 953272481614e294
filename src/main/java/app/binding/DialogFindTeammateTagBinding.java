/*
 * Exposes the twelve views of the dialog_find_teammate_tag layout as public final fields: two
 * Guidelines, an ImageView, three RecyclerViews, five TextViews and one Button. The constructor
 * only stores the views it is given. Each static bind or inflate overload delegates to the next
 * one, adding DataBindingUtil's default component where none is passed. The chain ends in the base
 * class's bind or inflateInternal with this layout's id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.main.R;

public abstract class DialogFindTeammateTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView clearButton;

  @NonNull
  public final Button exposureButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RecyclerView allTagList;

  @NonNull
  public final RecyclerView catalogList;

  @NonNull
  public final RecyclerView selectedTagList;

  @NonNull
  public final TextView gameCatalogText;

  @NonNull
  public final TextView selectedNumText;

  @NonNull
  public final TextView tagTitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters run in the order shown, clear text first and title text last, and a subclass must
   * pass its views in that order. Swapping the two Guideline arguments, or any two TextViews,
   * would still compile but would store views in the wrong fields.
   */
  public DialogFindTeammateTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clearButton, Button exposureButton, Guideline endGuideline,
      Guideline startGuideline, ImageView closeImage, RecyclerView allTagList,
      RecyclerView catalogList, RecyclerView selectedTagList, TextView gameCatalogText,
      TextView selectedNumText, TextView tagTitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.exposureButton = exposureButton;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.closeImage = closeImage;
    this.allTagList = allTagList;
    this.catalogList = catalogList;
    this.selectedTagList = selectedTagList;
    this.gameCatalogText = gameCatalogText;
    this.selectedNumText = selectedNumText;
    this.tagTitleText = tagTitleText;
    this.titleText = titleText;
  }

  /**
   * Binds an already inflated root of this layout instead of inflating a new one, using the
   * default component.
   */
  public static DialogFindTeammateTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFindTeammateTagBinding bind(@NonNull View view,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFindTeammateTagBinding>bind(component, view, R.layout.dialog_find_teammate_tag);
  }

  @NonNull
  public static DialogFindTeammateTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFindTeammateTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFindTeammateTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated views are added to root. Otherwise root only supplies
    // layout parameters, and it may be null.
    return ViewDataBinding.<DialogFindTeammateTagBinding>inflateInternal(inflater, R.layout.dialog_find_teammate_tag, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogFindTeammateTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned binding's root is detached.
    return ViewDataBinding.<DialogFindTeammateTagBinding>inflateInternal(inflater, R.layout.dialog_find_teammate_tag, null, false, component);
  }
}
