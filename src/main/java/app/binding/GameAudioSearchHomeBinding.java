/*
 * Typed references to the views of fragment_game_audio_search_home, set once in the constructor
 * and reached through the static bind and inflate overloads. Each overload narrows to
 * ViewDataBinding.bind or inflateInternal with that layout id and casts the result, supplying
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.main.play2021.search.widget.GameAudioSearchHotWordsView;
import com.netease.cc.search.view.TagLayout;

public abstract class GameAudioSearchHomeBinding extends ViewDataBinding {
  /**
   * A constraint-layout Group draws nothing itself; setting its visibility applies to every view
   * it references in the layout.
   */
  @NonNull
  public final Group groupLocalSearch;

  @NonNull
  public final GameAudioSearchHotWordsView hotSearchView;

  @NonNull
  public final TagLayout localSearchTags;

  @NonNull
  public final Space space;

  @NonNull
  public final ImageView deleteSearchHistoryIcon;

  @NonNull
  public final TextView tvSearchRecord;

  /**
   * Fields are filled by position; the parameter order here fixes the argument order any subclass
   * must use in its super call.
   */
  public GameAudioSearchHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupLocalSearch, GameAudioSearchHotWordsView hotSearchView, TagLayout localSearchTags,
      Space space, ImageView deleteSearchHistoryIcon, TextView tvSearchRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupLocalSearch = groupLocalSearch;
    this.hotSearchView = hotSearchView;
    this.localSearchTags = localSearchTags;
    this.space = space;
    this.deleteSearchHistoryIcon = deleteSearchHistoryIcon;
    this.tvSearchRecord = tvSearchRecord;
  }

  public static GameAudioSearchHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameAudioSearchHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated hierarchy; the cast assumes view is the root of
    // fragment_game_audio_search_home.
    return (GameAudioSearchHomeBinding)bind(component, view, R.layout.fragment_game_audio_search_home);
  }

  @NonNull
  public static GameAudioSearchHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameAudioSearchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the hierarchy to root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameAudioSearchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (GameAudioSearchHomeBinding)inflateInternal(inflater, R.layout.fragment_game_audio_search_home,
        root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GameAudioSearchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root is detached until the caller adds it.
    return (GameAudioSearchHomeBinding)inflateInternal(inflater, R.layout.fragment_game_audio_search_home, null, false, component);
  }
}
