/*
 * Exposes the back button, two ConstraintLayout panels, two RecyclerViews and the title text of
 * the fragment_more_settings layout as non-null final fields. Its static factories either inflate
 * that layout or bind an existing view of it. The convenience overloads add
 * DataBindingUtil.getDefaultComponent and forward to the deprecated overloads, which call
 * inflateInternal or ViewDataBinding.bind with the layout id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.main.R;

public abstract class MoreSettingsFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ConstraintLayout firstPanel;

    @NonNull
    public final ConstraintLayout secondPanel;

    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters arrive in a fixed order. firstPanel and secondPanel share a type, as do firstList
     * and secondList, so a swapped pair in a subclass would compile and bind the wrong view.
     */
    public MoreSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButton, ConstraintLayout firstPanel, ConstraintLayout secondPanel, RecyclerView firstList, RecyclerView secondList, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.firstList = firstList;
        this.secondList = secondList;
        this.titleText = titleText;
    }

    @NonNull
    public static MoreSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: a null parent, attachToRoot false and the default component.
        return MoreSettingsFragmentBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MoreSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params for the inflated tree, and attachToRoot decides whether the
        // tree is also added to root.
        return MoreSettingsFragmentBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MoreSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MoreSettingsFragmentBinding>inflateInternal(inflater, R.layout.fragment_more_settings, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static MoreSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MoreSettingsFragmentBinding>inflateInternal(inflater, R.layout.fragment_more_settings, null, false, component);
    }

    public static MoreSettingsFragmentBinding bind(@NonNull View view) {
        // Binds an already inflated fragment_more_settings tree instead of inflating a new one.
        return MoreSettingsFragmentBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MoreSettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid only for a view that is the root of fragment_more_settings.
        return (MoreSettingsFragmentBinding)bind(component, view, R.layout.fragment_more_settings);
    }
}
