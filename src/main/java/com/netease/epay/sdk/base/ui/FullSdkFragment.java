/*
 * Base page fragment for the SDK's full-screen flow: once its view exists, it applies a
 * background, wires the title bar's back button, sets light or dark theming and sets the status
 * bar colour. Navigation (showing another page or going back) is passed to the host only when it
 * is a FragmentLayoutActivity; otherwise these calls do nothing.
 */
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.view.ActivityTitleBar;

import app.util4.MainThreadCallbacks;

import epay.config.ResourceIds.ColorIds;
import epay.config.ResourceIds.DrawableIds;
import epay.config.ResourceIds.ViewIds;

import statusbar.StatusBarUtil;

public class FullSdkFragment extends Fragment {
    public View rootView;

    public void showContentFragment(FullSdkFragment fragment) {
        if (getActivity() instanceof FragmentLayoutActivity) {
            ((FragmentLayoutActivity) getActivity()).setContentFragment(fragment);
        }
    }

    public void goBack(View v) {
        if (getActivity() instanceof FragmentLayoutActivity) {
            ((FragmentLayoutActivity) getActivity()).back(v);
        }
    }

    //需注意，不需要背景时，应该返回不存在的资源ID（小于0）
    public int getBackgroundRes() {
        return DrawableIds.pageBackground;
    }


    /**
     * This only works after onViewCreated has stored rootView, and the generic return type lets
     * callers assign the result without a cast.
     */
    public <T extends View> T findById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 设置页面状态栏颜色
     */
    public void applyStatusBarColor() {
        int navColor = LightDarkSupport.getColor(getContext(), "epaysdk_nav_bg", ColorIds.navBackground);
        // This needs an attached activity, because the colour is written straight to that
        // activity's window.
        StatusBarUtil.setWindowStatusBarColorOnly(getActivity().getWindow(), navColor);
    }

    public void applyThemeMode(View view) {
        if (view == null) {
            // A null argument falls back to the fragment's own view.
            view = getView();
        }
        LightDarkSupport.setLightOrDarkMode(getContext(), view);
    }

    public boolean isFullScreenMode() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainThreadCallbacks.cancelCallbacks(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // An id of zero or below skips the background entirely, so a subclass can opt out.
        if (getBackgroundRes() > 0) {
            rootView.setBackgroundDrawable(getResources().getDrawable(getBackgroundRes()));
            rootView.setContentDescription("epaysdk_bg|GradientDrawable");
        }
        // Back clicks from the title bar are routed through goBack, so they reach the host
        // activity's back handling.
        if (rootView.findViewById(ViewIds.titleBar) != null) {
            ((ActivityTitleBar) rootView.findViewById(ViewIds.titleBar)).setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack(v);
                }
            });
        }

        // A clickable root consumes touches on its empty areas, so they do not reach views beneath
        // this page.
        view.setClickable(true);
        applyThemeMode(view);
        applyStatusBarColor();
    }
}
