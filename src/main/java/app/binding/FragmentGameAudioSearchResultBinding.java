/*
 * Holds the sliding tab strip and the search result view pager of
 * fragment_game_audio_search_result as final fields. Static factories inflate that layout or wrap
 * an already inflated view. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones. Those call ViewDataBinding with the layout id and cast the
 * result to this type. FragmentGameAudioSearchResultBindingImpl passes the two views into the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.cui.slidingbar.CSlidingTabStrip;
import com.netease.cc.main.R;
import com.netease.cc.search.view.SearchResultMainViewPager;

public abstract class FragmentGameAudioSearchResultBinding extends ViewDataBinding {

    @NonNull
    public final CSlidingTabStrip tabStrip;
    @NonNull
    public final SearchResultMainViewPager viewPager;

    /**
     * Stores the tab strip and pager as given. _localFieldCount is forwarded to size the base
     * class's observable-field tracking, and FragmentGameAudioSearchResultBindingImpl passes 0.
     */
    public FragmentGameAudioSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CSlidingTabStrip tabStrip
            , SearchResultMainViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabStrip = tabStrip;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentGameAudioSearchResultBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Delegates with no parent view, so the inflated hierarchy is returned unattached.
        return inflateLayout(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGameAudioSearchResultBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, keeping the caller's parent and attach choice.
        return inflateLayout(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentGameAudioSearchResultBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // A non-null root provides the layout parameters and takes the view as a child only when
        // attachToRoot is true.
        return (FragmentGameAudioSearchResultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_game_audio_search_result, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentGameAudioSearchResultBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses no parent and no attachment, so the caller must place the returned root view
        // itself.
        return (FragmentGameAudioSearchResultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_game_audio_search_result, null, false, bindingComponent);
    }

    public static FragmentGameAudioSearchResultBinding bindView(@NonNull View view) {
        // Expects the root view of an inflated fragment_game_audio_search_result layout.
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGameAudioSearchResultBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the binding library which binding to construct for the view.
        return (FragmentGameAudioSearchResultBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_game_audio_search_result);
    }
}
