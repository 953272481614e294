/*
 * Exposes the views of the item_game_audio_search_divider layout as public final fields: a
 * ConstraintLayout, two TextViews and an ImageView. Callers either bind an existing view or
 * inflate a new one. The component-free overloads look up DataBindingUtil's default component and
 * pass it to the deprecated overloads. Those overloads hand the layout id to the ViewDataBinding
 * base and cast the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public abstract class GameAudioDividerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout dividerLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView moreText;

  public GameAudioDividerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout dividerLayout, TextView labelText, ImageView arrowImage, TextView moreText) {
    // The base constructor runs first, so all four view fields are still null while it executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLayout = dividerLayout;
    this.labelText = labelText;
    this.arrowImage = arrowImage;
    this.moreText = moreText;
  }

  public static GameAudioDividerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameAudioDividerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the base returns a binding of this type for this layout id.
    return (GameAudioDividerBinding)bind(component, view, R.layout.item_game_audio_search_divider);
  }

  @NonNull
  public static GameAudioDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameAudioDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the parent only supplies layout parameters and the
    // view is not added, matching how LayoutInflater treats these arguments.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameAudioDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (GameAudioDividerBinding)inflateInternal(inflater, R.layout.item_game_audio_search_divider, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GameAudioDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (GameAudioDividerBinding)inflateInternal(inflater, R.layout.item_game_audio_search_divider, null, false, component);
  }
}
