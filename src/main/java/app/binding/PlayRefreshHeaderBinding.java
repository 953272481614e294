/*
 * Holds the binding for the play_refresh_layout_header layout: two animated image views for the
 * loading and refresh states and their RelativeLayout container. The static helpers either bind an
 * existing view or inflate the layout. Those without a component argument supply DataBindingUtil's
 * default and forward to the WithComponent versions, so all paths use one layout id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public abstract class PlayRefreshHeaderBinding extends ViewDataBinding {
    @NonNull
    public final CCSVGAImageView loadingSvga;
    @NonNull
    public final CCSVGAImageView refreshSvga;
    @NonNull
    public final RelativeLayout headerLayout;

    /**
     * loadingSvga and refreshSvga share a type, so they must be passed in this order; if they were
     * swapped the code would still compile, but each field would hold the other view.
     */
    public PlayRefreshHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       CCSVGAImageView loadingSvga, CCSVGAImageView refreshSvga, RelativeLayout headerLayout) {
        // The superclass stores the component, root and observer count before the view fields are
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingSvga = loadingSvga;
        this.refreshSvga = refreshSvga;
        this.headerLayout = headerLayout;
    }

    /**
     * The short form supplies the default component; the view must have been inflated from the
     * header layout.
     */
    public static PlayRefreshHeaderBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayRefreshHeaderBinding bindViewWithComponent(@NonNull View view,
                                                                 @Nullable Object bindingComponent) {
        // bind checks the view against this layout id before creating the binding.
        return bind(bindingComponent, view, R.layout.play_refresh_layout_header);
    }

    @NonNull
    public static PlayRefreshHeaderBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, through the default component.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayRefreshHeaderBinding inflateViewInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent true, the inflated header root is added to viewGroup straight away.
        return inflateViewInGroupWithComponent(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayRefreshHeaderBinding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent,
                                                                           @Nullable Object bindingComponent) {
        // Uses the same layout id as the bind path, so inflated and bound headers expose identical
        // fields.
        return inflateInternal(inflater, R.layout.play_refresh_layout_header, viewGroup, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static PlayRefreshHeaderBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
                                                                    @Nullable Object bindingComponent) {
        // A null parent with false leaves the root detached and without container layout params.
        return inflateInternal(inflater, R.layout.play_refresh_layout_header, null, false, bindingComponent);
    }
}
