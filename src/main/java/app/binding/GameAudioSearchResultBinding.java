/*
 * Gives typed access to the layout_fragment_game_audio_search_result layout, whose one exposed
 * view is the RecyclerView resultList. The two short inflateView overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. Those call
 * ViewDataBinding.inflateInternal with this layout, and bindView reaches bind with it; each path
 * casts the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.main.R;

public abstract class GameAudioSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView resultList;

  /**
   * A subclass passes the list it has already located in the inflated tree. _localFieldCount goes
   * to ViewDataBinding unchanged.
   */
  public GameAudioSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RecyclerView resultList) {
    super( _bindingComponent,  _root,  _localFieldCount);
    this.resultList = resultList;
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static GameAudioSearchResultBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated tree is added to root.
   */
  @NonNull
  public static GameAudioSearchResultBinding inflateView(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit component. The other overloads supply the default
   * one.
   */
  @Deprecated
  @NonNull
  public static GameAudioSearchResultBinding inflateView(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot,
                                                         @Nullable Object component) {
    return ViewDataBinding.<GameAudioSearchResultBinding>inflateInternal(inflater, R.layout.layout_fragment_game_audio_search_result, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GameAudioSearchResultBinding inflateView(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
    return ViewDataBinding.<GameAudioSearchResultBinding>inflateInternal(inflater, R.layout.layout_fragment_game_audio_search_result, null, false, component);
  }

  /**
   * For a view already inflated from layout_fragment_game_audio_search_result.
   */
  public static GameAudioSearchResultBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameAudioSearchResultBinding bindView(@NonNull View view,
                                                      @Nullable Object component) {
    return (GameAudioSearchResultBinding)bind(component, view, R.layout.layout_fragment_game_audio_search_result);
  }
}
