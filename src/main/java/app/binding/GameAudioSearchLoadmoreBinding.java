/*
 * Holds the one SVGA image view of item_game_audio_search_loadmore and offers static ways to bind
 * or inflate that layout into this type. FooterBinding is a concrete subclass that fills
 * loadMoreView from the view with id footer_view. Every factory here routes through
 * ViewDataBinding with DataBindingUtil's default component, unless a component is passed to one of
 * the deprecated overloads.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public abstract class GameAudioSearchLoadmoreBinding extends ViewDataBinding {

    /**
     * Supplied by the subclass from its mapped views; for example, FooterBinding passes
     * bindings[1], the view with id footer_view.
     */
    @NonNull
    public final CCSVGAImageView loadMoreView;

    public GameAudioSearchLoadmoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             CCSVGAImageView loadMoreView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadMoreView = loadMoreView;
    }

    public static GameAudioSearchLoadmoreBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameAudioSearchLoadmoreBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id is fixed, so only a view inflated from item_game_audio_search_loadmore can
        // be bound here.
        return (GameAudioSearchLoadmoreBinding)bind(bindingComponent, view, R.layout.item_game_audio_search_loadmore);
    }

    @NonNull
    public static GameAudioSearchLoadmoreBinding inflateView(@NonNull LayoutInflater inflater) {
        // Goes through the deprecated two-argument overload, which inflates with no parent and
        // does not attach.
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GameAudioSearchLoadmoreBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameAudioSearchLoadmoreBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (GameAudioSearchLoadmoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_game_audio_search_loadmore, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static GameAudioSearchLoadmoreBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (GameAudioSearchLoadmoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_game_audio_search_loadmore, null, false, bindingComponent);
    }
}
