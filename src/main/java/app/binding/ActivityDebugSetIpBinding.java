/*
 * Declares the typed view holder for the activity_debug_set_ip layout, with two buttons and two
 * text fields as final fields. Its static factories either inflate that layout or wrap a view that
 * is already inflated. The shorter overloads fill in DataBindingUtil's default component and hand
 * off to the deprecated ones. Those call ViewDataBinding with the same layout id and cast the
 * result to this type. ActivityDebugSetIpBindingImpl supplies the four views through the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public abstract class ActivityDebugSetIpBinding extends ViewDataBinding {

    @NonNull
    public final Button resetButton;
    @NonNull
    public final Button setButton;
    @NonNull
    public final EditText ipEdit;
    @NonNull
    public final EditText portEdit;

    /**
     * The views are stored exactly as passed and are never reassigned. _localFieldCount tells the
     * base class how many observable local fields it must watch, and ActivityDebugSetIpBindingImpl
     * passes 0.
     */
    public ActivityDebugSetIpBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button resetButton
            , Button setButton
            , EditText ipEdit
            , EditText portEdit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.resetButton = resetButton;
        this.setButton = setButton;
        this.ipEdit = ipEdit;
        this.portEdit = portEdit;
    }

    @NonNull
    public static ActivityDebugSetIpBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the result comes back detached.
        return inflateLayout(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDebugSetIpBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateLayout(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDebugSetIpBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // A non-null root supplies the layout parameters for the inflated view, and receives the
        // view as a child only when attachToRoot is true.
        return (ActivityDebugSetIpBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_debug_set_ip, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityDebugSetIpBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the caller must add the returned
        // root view to a hierarchy itself.
        return (ActivityDebugSetIpBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_debug_set_ip, null, false, bindingComponent);
    }

    public static ActivityDebugSetIpBinding bindView(@NonNull View view) {
        // The view is expected to be the root of an inflated activity_debug_set_ip layout.
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDebugSetIpBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id passed here tells the binding library which binding class to build for the
        // view.
        return (ActivityDebugSetIpBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_debug_set_ip);
    }
}
