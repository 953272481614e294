/*
 * Typed references to the views of item_play_page_hall, assigned once in the constructor and
 * obtained through the static bind and inflate overloads. All overloads reduce to
 * ViewDataBinding.bind or inflateInternal with that layout id, cast the result to this type, and
 * use DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.main.R;
import com.netease.cc.widget.CircleImageView;

public abstract class PlayPageHallBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  /**
   * A RecyclerView shows nothing until a LayoutManager and an adapter are set on it; this binding
   * sets neither.
   */
  @NonNull
  public final RecyclerView recyclerHall;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  /**
   * Stored by position; three ImageView and four TextView parameters share types, so a swapped
   * argument compiles yet binds the wrong view.
   */
  public PlayPageHallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, ImageView imageOne, ImageView imageTwo, ImageView imageThree,
      RecyclerView recyclerHall, TextView textOne, TextView textTwo, TextView textThree,
      TextView textFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.recyclerHall = recyclerHall;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
  }

  public static PlayPageHallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayPageHallBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view; the cast assumes it is the root of item_play_page_hall.
    return (PlayPageHallBinding)bind(component, view, R.layout.item_play_page_hall);
  }

  @NonNull
  public static PlayPageHallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayPageHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false leaves it detached and uses root only for
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayPageHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PlayPageHallBinding)inflateInternal(inflater, R.layout.item_play_page_hall, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayPageHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the returned root to a
    // container.
    return (PlayPageHallBinding)inflateInternal(inflater, R.layout.item_play_page_hall, null, false, component);
  }
}
