/*
 * Abstract binding of the member list bottom bar that holds its nine views with ids; the generated
 * subclass fills them from its mapped slots. The static inflate methods build the layout resource
 * through ViewDataBinding.inflateInternal, and the bind methods wrap a view already inflated from
 * it. The overloads without a component argument use DataBindingUtil's default component.
 */
package solnenia.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.solnenia.R;
import com.netease.cc.widget.CircleImageView;

/**
 * Base binding of layout_audio_hall_member_list_bottom, the member list's bottom bar: the login
 * prompt, or the current member's own card.
 */
public abstract class MemberListBottomBinding extends ViewDataBinding {

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final TextView checkInText;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView expText;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final LinearLayout selfInfoView;

  @NonNull
  public final TextView seqText;

  public MemberListBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarView, TextView checkInText, LinearLayout emptyView, TextView expText,
      ImageView levelIcon, TextView loginButton, TextView nicknameText, LinearLayout selfInfoView,
      TextView seqText) {
    // _localFieldCount is the number of observable fields the subclass tracks; the shown subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.checkInText = checkInText;
    this.emptyView = emptyView;
    this.expText = expText;
    this.levelIcon = levelIcon;
    this.loginButton = loginButton;
    this.nicknameText = nicknameText;
    this.selfInfoView = selfInfoView;
    this.seqText = seqText;
  }

  @NonNull
  public static MemberListBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component; with attachToRoot true, the
    // inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MemberListBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MemberListBottomBinding>inflateInternal(inflater, R.layout.layout_audio_hall_member_list_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static MemberListBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static MemberListBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberListBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root inflated from layout_audio_hall_member_list_bottom; the binding
    // found for it is cast to this type.
    return (MemberListBottomBinding)bind(component, view, R.layout.layout_audio_hall_member_list_bottom);
  }
}
