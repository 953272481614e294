/*
 * Abstract data-binding base for the layout R.layout.dialog_team_audio_denoise_setting. It holds
 * final references to two buttons, an image view and two text views, and offers static factory
 * methods. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and
 * every bind overload ends in ViewDataBinding.bind. Both return the concrete subclass cast to this
 * type. Overloads without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package app.selradex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.selradex.R;

/**
 * Databinding类
 */
public abstract class DialogSytaVexDenoiseSettingBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOpen;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Called by the concrete subclass once it has found the views; _localFieldCount goes to
     * ViewDataBinding and the five views are stored as passed, with no checks.
     */
    public DialogSytaVexDenoiseSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnCancel, Button btnOpen, ImageView ivClose, TextView subtitleText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnOpen = btnOpen;
        this.ivClose = ivClose;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public static DialogSytaVexDenoiseSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default binding component and hands off to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSytaVexDenoiseSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with a null parent and
        // attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSytaVexDenoiseSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogSytaVexDenoiseSettingBinding>inflateInternal(inflater, R.layout.dialog_team_audio_denoise_setting, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogSytaVexDenoiseSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null root and attachToRoot false, the caller must add the returned root view to a
        // parent itself.
        return ViewDataBinding.<DialogSytaVexDenoiseSettingBinding>inflateInternal(inflater, R.layout.dialog_team_audio_denoise_setting, null, false, component);
    }

    public static DialogSytaVexDenoiseSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSytaVexDenoiseSettingBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes that view was inflated from this same layout id.
        return (DialogSytaVexDenoiseSettingBinding)ViewDataBinding.bind(component, view, R.layout.dialog_team_audio_denoise_setting);
    }
}
