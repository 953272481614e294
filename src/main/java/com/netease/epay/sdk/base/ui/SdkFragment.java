/*
 * Base dialog fragment for SDK pages, shown as a titleless, non-cancelable dialog. Its style and
 * layout depend on whether the subclass implements FullScreenFragment, MatchParentFragment or is a
 * LoadingFragment. It manages the soft keyboard (ADJUST_RESIZE, delayed show, hiding on pause) and
 * applies the light or dark theme to the created view. show() reuses or skips an instance already
 * registered under the tag, and dismissAllowingStateLoss does nothing while the host is detached,
 * finishing or destroyed.
 */
package com.netease.epay.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.Logger;

import ui.FullScreenFragment;
import ui.MatchParentFragment;

import app.util4.MainThreadCallbacks;

import resources.R;

public class SdkFragment extends DialogFragment {

    public void postFocusAndShowKeyboard(final View v) {
        // Focus and keyboard are applied 100 ms later through the view's message queue, not
        // immediately.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.requestFocus();
                JsonUtils.setSoftInputVisible(v, true);
            }
        }, 100);
    }

    public void hideSoftKeyboard(View view) {
        if (getActivity() == null) {
            return;
        }
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean hide = false;
            int index = 0;
            // 最多尝试6次隐藏软键盘
            while (!hide && index <= 5) {
                index++;
                hide = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Requires an existing dialog with a window, so call it once the dialog is created. The result
     * is a full-width, content-height sheet anchored to the bottom.
     */
    public void applyBottomDialogLayout() {
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.epaysdk_loading_anim;
        window.setAttributes(layoutParams);
        // An empty ColorDrawable replaces the default dialog background.
        window.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // ADJUST_RESIZE resizes the dialog window when the keyboard opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logFormat("FragmentLifecycle #onCreate fragment: %s", getClass().getCanonicalName());
        if (this instanceof FullScreenFragment) {
            setStyle(STYLE_NO_TITLE, R.style.epaysdk_BaseFullDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.epaysdk_BaseDialog);
        }
        // Back presses and outside touches do not dismiss the dialog, so every subclass must
        // dismiss itself.
        setCancelable(false);
    }

    @Override
    public void onPause() {
        if (getView() instanceof ViewGroup) {
            // getFocusedChild returns the direct child that holds or contains focus; if nothing is
            // focused it is null and nothing is hidden.
            hideSoftKeyboard(((ViewGroup) getView()).getFocusedChild());
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainThreadCallbacks.cancelCallbacks(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout is set in onStart, when the dialog window exists. Only MatchParentFragment
        // subclasses are stretched to fill the screen.
        if (this instanceof MatchParentFragment) {
            if (getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // Full-screen and loading fragments keep their own background; all others get the
            // alert background.
            if (!(this instanceof FullScreenFragment) && !(this instanceof LoadingFragment)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(getResources().getDrawable(R.drawable.epaysdk_alert_bg));
                } else {
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.epaysdk_alert_bg));
                }

                view.setContentDescription("epaysdk_alert_bg|GradientDrawable");
            }
            applyNightMode(view);
        }
    }

    public void applyNightMode(View view) {
        View targetView = view;
        // A null view falls back to the fragment's root view.
        if (targetView == null) {
            targetView = getView();
        }
        LightDarkSupport.setLightOrDarkMode(getContext(), targetView);
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Example: if another instance under the same tag has no visible dialog, that existing
        // instance is shown and this one never attaches. If it is showing and not being removed,
        // nothing happens. If this instance is already added but its dialog is not created yet,
        // nothing happens either.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            DialogFragment df = (DialogFragment) fragment;
            if (df.getDialog() == null || !df.getDialog().isShowing() || df.isRemoving()) {
                if (df != this) {
                    df.show(fm, tag);
                } else if (!isAdded() || getDialog() != null) {
                    // An added one without its dialog yet shows it when its host starts.
                    super.show(fm, tag);
                }
            }
        } else {
            super.show(fm, tag);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Dismissal is skipped when the host is gone or finishing. For an SdkActivity host it is
        // also skipped once that activity reports destroyed; other hosts dismiss directly.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        if (!(getActivity() instanceof SdkActivity)) {
            super.dismissAllowingStateLoss();
            return;
        }
        if (!((SdkActivity) getActivity()).isDestroyed()) {
            super.dismissAllowingStateLoss();
        }
    }
}
