/*
 * Offers static bind and inflate entry points for item_lordanor_fast_word_list; each passes this
 * layout's id to the base class and adds DataBindingUtil's default component when the caller gives
 * none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

/**
 * Wraps item_lordanor_fast_word_list, whose only exposed view is wordText.
 */
public abstract class LordanorFastWordItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView wordText;

  /**
   * Only stores the view; a subclass supplies it after mapping the layout.
   */
  public LordanorFastWordItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView wordText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wordText = wordText;
  }

  /**
   * The view must be the root of item_lordanor_fast_word_list. The default component is used.
   */
  public static LordanorFastWordItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LordanorFastWordItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Lets a caller choose the component explicitly; bind(view) above reaches here with the
    // default one.
    return ViewDataBinding.<LordanorFastWordItemBinding>bind(component, view, R.layout.item_lordanor_fast_word_list);
  }

  @NonNull
  public static LordanorFastWordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains through the two-argument inflate, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LordanorFastWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LordanorFastWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated root to root only when attachToRoot is true.
    return ViewDataBinding.<LordanorFastWordItemBinding>inflateInternal(inflater, R.layout.item_lordanor_fast_word_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LordanorFastWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is detached, so the caller must add the root view to a parent itself.
    return ViewDataBinding.<LordanorFastWordItemBinding>inflateInternal(inflater, R.layout.item_lordanor_fast_word_list, null, false, component);
  }
}
