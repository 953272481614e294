/*
 * Gives typed access to the views of the fragment_play_room layout: a back image, a top bar, a
 * sliding tab strip and a ViewPager2. Instances come only from the static inflate and bind
 * methods, which pass the layout id to ViewDataBinding; the overloads without a component use
 * DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.cc.cui.slidingbar.CSlidingTabStrip;
import com.netease.cc.main.R;

/**
 * Abstract, so code reaches a binding only through inflate or bind, never by calling the
 * constructor.
 */
public abstract class FragmentPlayRoomBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RelativeLayout rlBar;
    @NonNull
    public final CSlidingTabStrip slidingTabStrip;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * localFieldCount is handed to ViewDataBinding unchanged; the four views are kept as final
     * fields for the binding's life.
     */
    public FragmentPlayRoomBinding(Object databindingComponent, View root, int localFieldCount,
        ImageView ivBack, RelativeLayout rlBar, CSlidingTabStrip slidingTabStrip,
        ViewPager2 viewPager) {
        super(databindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.rlBar = rlBar;
        this.slidingTabStrip = slidingTabStrip;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentPlayRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPlayRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the root view gets no layout params from a
        // parent until the caller adds it somewhere.
        return ViewDataBinding.<FragmentPlayRoomBinding>inflateInternal(inflater, R.layout.fragment_play_room, null, false, component);
    }

    @NonNull
    public static FragmentPlayRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPlayRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated root is added to root.
        return ViewDataBinding.<FragmentPlayRoomBinding>inflateInternal(inflater, R.layout.fragment_play_room, root, attachToRoot, component);
    }

    public static FragmentPlayRoomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPlayRoomBinding bind(@NonNull View view, @Nullable Object component) {
        // view should be the root of an inflated fragment_play_room layout, since the result is
        // cast to this binding.
        return (FragmentPlayRoomBinding)ViewDataBinding.bind(component, view, R.layout.fragment_play_room);
    }
}
