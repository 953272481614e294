/*
 * Wraps the item_game_audio_search_related layout, whose only exposed view is titleText, and
 * offers static factories that inflate that layout or bind an existing view of it. The short
 * overloads add DataBindingUtil.getDefaultComponent and forward to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind with the layout id.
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

public abstract class GameAudioSearchItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    /**
     * titleText is final, so it stays tied to one TextView for the binding's lifetime.
     */
    public GameAudioSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    @NonNull
    public static GameAudioSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return GameAudioSearchItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GameAudioSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root with attachToRoot false gives the inflated view layout params from root
        // without adding it; passing true also adds it to root.
        return GameAudioSearchItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameAudioSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GameAudioSearchItemBinding>inflateInternal(inflater, R.layout.item_game_audio_search_related, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static GameAudioSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the layout params of the XML root are dropped.
        return ViewDataBinding.<GameAudioSearchItemBinding>inflateInternal(inflater, R.layout.item_game_audio_search_related, null, false, component);
    }

    public static GameAudioSearchItemBinding bind(@NonNull View view) {
        return GameAudioSearchItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameAudioSearchItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Fails at the cast if view does not come from item_game_audio_search_related.
        return (GameAudioSearchItemBinding)bind(component, view, R.layout.item_game_audio_search_related);
    }
}
