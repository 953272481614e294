/*
 * Gives typed access to the fragment_game_audio_search_related layout. It exposes a RecyclerView
 * of results and two child bindings of included item layouts, which are not plain views. The two
 * short inflateView overloads pass DataBindingUtil.getDefaultComponent() to the deprecated ones.
 * Those call ViewDataBinding.inflateInternal with this layout, and bindView reaches bind with it,
 * so each path returns an instance cast to this type.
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

public abstract class GameAudioSearchRelatedBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView searchResultList;

  /**
   * A child binding, so its views are reached through it. In GameAudioSearchRelatedBindingImpl,
   * its pending work also counts as pending for this binding.
   */
  @NonNull
  public final GameAudioSearchLordanorBinding roomItem;

  @NonNull
  public final GameAudioSearchRoomItemBinding lordanorItem;

  /**
   * Subclasses must pass the views in this order. roomItem takes the
   * GameAudioSearchLordanorBinding and lordanorItem takes the GameAudioSearchRoomItemBinding.
   */
  public GameAudioSearchRelatedBinding(Object _bindingComponent, View _root,
                                       int _localFieldCount, RecyclerView searchResultList,
                                       GameAudioSearchLordanorBinding roomItem,
                                       GameAudioSearchRoomItemBinding lordanorItem) {
    super( _bindingComponent,  _root,  _localFieldCount);
    this.searchResultList = searchResultList;
    this.roomItem = roomItem;
    this.lordanorItem = lordanorItem;
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static GameAudioSearchRelatedBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated tree is added to root.
   */
  @NonNull
  public static GameAudioSearchRelatedBinding inflateView(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The two deprecated overloads take an explicit component. The other overloads supply the
   * default one.
   */
  @Deprecated
  @NonNull
  public static GameAudioSearchRelatedBinding inflateView(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot,
                                                          @Nullable Object component) {
    return ViewDataBinding.<GameAudioSearchRelatedBinding>inflateInternal(inflater, R.layout.fragment_game_audio_search_related, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GameAudioSearchRelatedBinding inflateView(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
    return ViewDataBinding.<GameAudioSearchRelatedBinding>inflateInternal(inflater, R.layout.fragment_game_audio_search_related, null, false, component);
  }

  /**
   * For a view already inflated from fragment_game_audio_search_related.
   */
  public static GameAudioSearchRelatedBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameAudioSearchRelatedBinding bindView(@NonNull View view,
                                                       @Nullable Object component) {
    return (GameAudioSearchRelatedBinding)bind(component, view, R.layout.fragment_game_audio_search_related);
  }
}
