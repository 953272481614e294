/*
 * Declares six views of activity_find_lordanor as public final fields: an image, a frame, a linear
 * layout, a constraint container, a refresh layout and a title. It also provides inflate and bind
 * factories for that layout. Public overloads add DataBindingUtil's default component and forward
 * to deprecated overloads, which inflate or bind through ViewDataBinding and cast the result to
 * this type. Callers use the fields directly, so each view reference is fixed once the binding is
 * built.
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

/**
 * Abstract holder for the activity_find_lordanor views. A subclass supplies each view from its
 * bindings array.
 */
public abstract class ZenraTorActivityBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView lordanorImage;
    @NonNull
    public final android.widget.FrameLayout lordanorFrame;
    @NonNull
    public final android.widget.LinearLayout lordanorList;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout lordanorContainer;
    @NonNull
    public final com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout lordanorRefreshLayout;
    @NonNull
    public final android.widget.TextView lordanorTitle;

    public ZenraTorActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView lordanorImage
        , android.widget.FrameLayout lordanorFrame
        , android.widget.LinearLayout lordanorList
        , androidx.constraintlayout.widget.ConstraintLayout lordanorContainer
        , com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout lordanorRefreshLayout
        , android.widget.TextView lordanorTitle
        ) {
        // Base state is set first; each field is then assigned once and never reassigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.lordanorImage = lordanorImage;
        this.lordanorFrame = lordanorFrame;
        this.lordanorList = lordanorList;
        this.lordanorContainer = lordanorContainer;
        this.lordanorRefreshLayout = lordanorRefreshLayout;
        this.lordanorTitle = lordanorTitle;
    }

    @NonNull
    public static ZenraTorActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument overload with a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ZenraTorActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a null root, attachToRoot has no effect and the view is returned detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ZenraTorActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The cast holds only if activity_find_lordanor maps to a subclass of this type.
        return (ZenraTorActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_find_lordanor, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ZenraTorActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Same cast as the two-argument form, with root and attachToRoot passed on to the
        // inflater.
        return (ZenraTorActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_find_lordanor, root, attachToRoot, component);
    }

    public static ZenraTorActivityBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_find_lordanor layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ZenraTorActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base binding found for view and activity_find_lordanor; component may be null.
        return (ZenraTorActivityBinding)bind(component, view, R.layout.activity_find_lordanor);
    }
}
