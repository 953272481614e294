/*
 * Gives typed access to the cancel button, confirm button and description text of the
 * dialog_anchor_cooperation_privacy layout. Its static factories either inflate that layout or
 * wrap a view already inflated from it. Every factory path ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with the same layout id, and the overloads without a component argument
 * take one from DataBindingUtil.getDefaultComponent. The view fields are set once, in the
 * constructor, by a concrete subclass, and an instance of that subclass is what these factories
 * return.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public abstract class AnchorCooperationPrivacyDialogBinding extends ViewDataBinding {

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView descText;

    /**
     * Subclasses pass in the views they located in the inflated tree. _localFieldCount tells the
     * superclass how many observable fields to track.
     */
    public AnchorCooperationPrivacyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton, Button confirmButton, TextView descText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.descText = descText;
    }

    @NonNull
    public static AnchorCooperationPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout params of the XML root are not applied until
        // the caller adds the view to a parent.
        return AnchorCooperationPrivacyDialogBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AnchorCooperationPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return AnchorCooperationPrivacyDialogBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AnchorCooperationPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AnchorCooperationPrivacyDialogBinding>inflateInternal(inflater, R.layout.dialog_anchor_cooperation_privacy, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AnchorCooperationPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AnchorCooperationPrivacyDialogBinding>inflateInternal(inflater, R.layout.dialog_anchor_cooperation_privacy, null, false, component);
    }

    public static AnchorCooperationPrivacyDialogBinding bind(@NonNull View view) {
        return AnchorCooperationPrivacyDialogBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AnchorCooperationPrivacyDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of a dialog_anchor_cooperation_privacy
        // inflation.
        return (AnchorCooperationPrivacyDialogBinding)bind(component, view, R.layout.dialog_anchor_cooperation_privacy);
    }
}
