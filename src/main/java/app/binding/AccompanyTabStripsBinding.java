/*
 * Exposes the single tab strip view of the item_accompany_page_tab_strips layout through a base
 * binding type. Each static helper either wraps a view that was already inflated or inflates the
 * layout itself. Every overload without a component argument fills in DataBindingUtil's default
 * component before delegating, so all paths end in ViewDataBinding.bind or inflateInternal with
 * the same layout id.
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
import com.netease.cc.main.play2021.view.PlayPageSubTabStripView;

public abstract class AccompanyTabStripsBinding extends ViewDataBinding {

    /**
     * Set once by the constructor and, being final, never reassigned; callers reach the strip
     * through this field instead of looking it up by id.
     */
    @NonNull
    public final PlayPageSubTabStripView tabStrip;

    public AccompanyTabStripsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        PlayPageSubTabStripView tabStrip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabStrip = tabStrip;
    }

    public static AccompanyTabStripsBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AccompanyTabStripsBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        return (AccompanyTabStripsBinding)bind(bindingComponent, view, R.layout.item_accompany_page_tab_strips);
    }

    @NonNull
    public static AccompanyTabStripsBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AccompanyTabStripsBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AccompanyTabStripsBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (AccompanyTabStripsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_accompany_page_tab_strips, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AccompanyTabStripsBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the root comes back detached. LayoutInflater
        // does not turn its layout_ attributes into layout params until the root is added to a
        // parent.
        return (AccompanyTabStripsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_accompany_page_tab_strips, null, false, bindingComponent);
    }
}
