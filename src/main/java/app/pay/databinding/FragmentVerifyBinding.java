/*
 * Exposes typed references to the eight views of the fragment_verify layout: two ImageViews, a
 * Button, an EditText, two RelativeLayouts and two TextViews. Static inflate overloads create the
 * layout through ViewDataBinding.inflateInternal, and bind overloads attach to a view already
 * inflated from it; both cast the result to this type. Every overload without a component argument
 * supplies DataBindingUtil.getDefaultComponent() and forwards to its deprecated counterpart. The
 * fields are final and assigned once by the constructor, which a subclass calls with the views it
 * has located.
 */
package app.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.pay.R;

public abstract class FragmentVerifyBinding extends ViewDataBinding {
  @NonNull
  public final Button verifyButton;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final ImageView retryIcon;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final RelativeLayout verifyContainer;

  @NonNull
  public final TextView verifyTips;

  @NonNull
  public final TextView verifyQuestion;

  @NonNull
  public final ImageView verifyIcon;

  /**
   * The order verifyIcon, verifyButton, passwordInput, retryIcon, verifyContainer, inputContainer,
   * verifyTips, verifyQuestion differs from the field order; a subclass must follow this parameter
   * list, because the two ImageViews, the two RelativeLayouts and the two TextViews could each be
   * swapped without a type error.
   */
  public FragmentVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView verifyIcon, Button verifyButton, EditText passwordInput, ImageView retryIcon,
      RelativeLayout verifyContainer, RelativeLayout inputContainer, TextView verifyTips,
      TextView verifyQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.verifyIcon = verifyIcon;
    this.verifyButton = verifyButton;
    this.passwordInput = passwordInput;
    this.retryIcon = retryIcon;
    this.verifyContainer = verifyContainer;
    this.inputContainer = inputContainer;
    this.verifyTips = verifyTips;
    this.verifyQuestion = verifyQuestion;
  }

  @NonNull
  public static FragmentVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root stays detached until the
    // caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentVerifyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_verify, null, false, component);
  }

  @NonNull
  public static FragmentVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params; with true, the tree is also
    // added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (FragmentVerifyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_verify, parent, attachToParent, component);
  }

  public static FragmentVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVerifyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library chooses the binding by this layout id; the cast is valid only when view is the
    // root of fragment_verify.
    return (FragmentVerifyBinding)bind(component, view, R.layout.fragment_verify);
  }
}
