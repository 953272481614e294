/*
 * Gives callers typed references to the views of item_find_lordanor_list, either by wrapping an
 * already inflated hierarchy with bind or by creating one with inflate. Every factory overload
 * narrows to one of two base calls, ViewDataBinding.bind or inflateInternal, each with the same
 * layout id, and casts the result to this type; overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). The constructor relies on its caller to pass the views in
 * parameter order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.main.R;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

/**
 * Holds the 26 views of item_find_lordanor_list. All fields are final and set once by the
 * constructor.
 */
public abstract class ZenraTorListBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText etMsg;

  /**
   * Guidelines are not drawn; they only give positions to views constrained to them, so moving one
   * shifts those views.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView imgGameIcon;

  @NonNull
  public final ImageView imgGender;

  @NonNull
  public final ImageView imgHasSend;

  /**
   * Typed as plain View rather than ImageView, so only View methods are available without a cast.
   */
  @NonNull
  public final View imgOnline;

  @NonNull
  public final ImageView imgShadow;

  @NonNull
  public final ImageView imgSystemRecommend;

  @NonNull
  public final ImageView imgTag;

  @NonNull
  public final CircleImageView imgUserAvatar;

  @NonNull
  public final ConstraintLayout layoutInputMessage;

  /**
   * In ZenraTorListBindingImpl this is bindings[0], the root view itself.
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final ConstraintLayout layoutSend;

  /**
   * Each RecyclerView needs its own adapter and LayoutManager before it shows anything; nothing
   * here sets them.
   */
  @NonNull
  public final RecyclerView listInfo;

  @NonNull
  public final RecyclerView listWord;

  @NonNull
  public final CCSVGAImageView svgaInRoomBoard;

  @NonNull
  public final TextView tvGotoMsg;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvInRoom;

  @NonNull
  public final TextView tvKolAuthen;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvUserName;

  /**
   * Arguments are stored by position; nine are TextViews and six ImageViews, so a swapped pair
   * compiles yet points two fields at each other's views.
   */
  public ZenraTorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSend, EditText etMsg, Guideline guidelineEnd, Guideline guidelineStart,
      ImageView imgGameIcon, ImageView imgGender, ImageView imgHasSend, View imgOnline,
      ImageView imgShadow, ImageView imgSystemRecommend, ImageView imgTag,
      CircleImageView imgUserAvatar, ConstraintLayout layoutInputMessage,
      ConstraintLayout layoutItem, ConstraintLayout layoutSend, RecyclerView listInfo,
      RecyclerView listWord, CCSVGAImageView svgaInRoomBoard, TextView tvGotoMsg, TextView tvHint,
      TextView tvInRoom, TextView tvKolAuthen, TextView tvLogout, TextView tvPlayTime,
      TextView tvTags, TextView tvUserName) {
    // _localFieldCount goes to ViewDataBinding as the number of observed fields;
    // ZenraTorListBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.etMsg = etMsg;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imgGameIcon = imgGameIcon;
    this.imgGender = imgGender;
    this.imgHasSend = imgHasSend;
    this.imgOnline = imgOnline;
    this.imgShadow = imgShadow;
    this.imgSystemRecommend = imgSystemRecommend;
    this.imgTag = imgTag;
    this.imgUserAvatar = imgUserAvatar;
    this.layoutInputMessage = layoutInputMessage;
    this.layoutItem = layoutItem;
    this.layoutSend = layoutSend;
    this.listInfo = listInfo;
    this.listWord = listWord;
    this.svgaInRoomBoard = svgaInRoomBoard;
    this.tvGotoMsg = tvGotoMsg;
    this.tvHint = tvHint;
    this.tvInRoom = tvInRoom;
    this.tvKolAuthen = tvKolAuthen;
    this.tvLogout = tvLogout;
    this.tvPlayTime = tvPlayTime;
    this.tvTags = tvTags;
    this.tvUserName = tvUserName;
  }

  /**
   * The view must be the root of item_find_lordanor_list. The default component is used.
   */
  public static ZenraTorListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZenraTorListBinding bind(@NonNull View view, @Nullable Object component) {
    // Takes an explicit component; the cast assumes view was inflated from
    // item_find_lordanor_list.
    return (ZenraTorListBinding)bind(component, view, R.layout.item_find_lordanor_list);
  }

  @NonNull
  public static ZenraTorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the component overload below, which inflates with no parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ZenraTorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new hierarchy to root; false uses root only for layout params and
    // returns it detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZenraTorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ZenraTorListBinding)inflateInternal(inflater, R.layout.item_find_lordanor_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ZenraTorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ZenraTorListBinding)inflateInternal(inflater, R.layout.item_find_lordanor_list, null, false, component);
  }
}
