/*
 * Provides a base binding for play_header_layout with three final view fields: a TextView button
 * and two ImageViews. PlayPageTitleBinding fills them from its mapped views through the
 * constructor. The static factories either bind an existing root or inflate the layout, using
 * DataBindingUtil's default component unless a deprecated overload passes a component.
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

import com.netease.cc.main.R;

public abstract class PlayHeaderBinding extends ViewDataBinding {

    @NonNull
    public final TextView myRoomButton;
    @NonNull
    public final ImageView searchButton;
    @NonNull
    public final ImageView titleImage;

    /**
     * Parameter order is myRoomButton, searchButton, titleImage. searchButton and titleImage are
     * both ImageViews, so swapping them in a subclass compiles without any warning.
     */
    public PlayHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView myRoomButton, ImageView searchButton, ImageView titleImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.myRoomButton = myRoomButton;
        this.searchButton = searchButton;
        this.titleImage = titleImage;
    }

    public static PlayHeaderBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayHeaderBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id is fixed to play_header_layout, so the view must be that layout's root.
        return (PlayHeaderBinding)bind(bindingComponent, view, R.layout.play_header_layout);
    }

    @NonNull
    public static PlayHeaderBinding inflateView(@NonNull LayoutInflater inflater) {
        // Reaches the parentless inflate through the overload that takes a component.
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayHeaderBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayHeaderBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PlayHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.play_header_layout, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static PlayHeaderBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached, with no parent to supply layout params.
        return (PlayHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.play_header_layout, null, false, bindingComponent);
    }
}
