/*
 * Exposes the four views of the activity_game_audio_search layout as public final fields filled
 * once by the constructor: the search input, its clear button, the hint text and a
 * HomeSearchFragmentLayout container. Static inflate and bind methods either create a binding for
 * that one layout or wrap an existing view, then cast it to this type. When no component is given,
 * they use DataBindingUtil.getDefaultComponent().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.search.view.HomeSearchFragmentLayout;

public abstract class GameAudioSearchBinding extends ViewDataBinding {

    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final TextView searchHint;
    @NonNull
    public final HomeSearchFragmentLayout searchLayout;

    /**
     * Parameters run searchInput, clearButton, searchLayout, searchHint, which differs from the
     * field declaration order. A caller passing views by position must follow this signature, not
     * the field list.
     */
    public GameAudioSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText searchInput, ImageView clearButton, HomeSearchFragmentLayout searchLayout, TextView searchHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.searchLayout = searchLayout;
        this.searchHint = searchHint;
    }

    // binding inflate methods
    @NonNull
    public static GameAudioSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GameAudioSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Builds a detached view tree: no parent and attachToRoot false.
        return (GameAudioSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_game_audio_search, null, false, bindingComponent);
    }
    @NonNull
    public static GameAudioSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GameAudioSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When root is null it supplies no layout params, and attachToRoot has no parent to attach
        // the inflated view to.
        return (GameAudioSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_game_audio_search, root, attachToRoot, bindingComponent);
    }
    public static GameAudioSearchBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GameAudioSearchBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (GameAudioSearchBinding)bind(bindingComponent, view, R.layout.activity_game_audio_search);
    }
}
