/*
 * Base dialog fragment that hosts a content fragment, supplied by a subclass, in a dialog that
 * follows the activity's requested orientation. onCreateDialog builds the dialog through
 * DialogHelper, with flags chosen by whether the activity has a status bar. onCreateView creates a
 * FrameLayout with a fixed id, wraps it through ActivityViewUtils and places the fragment from
 * createContentFragment into it. A configuration change while the activity requests a portrait
 * rotation dismisses the dialog.
 */
package com.netease.cc.activity.channel.game.fragment.mainfragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.utils.DeviceInfo;

import app.common.ActivityViewUtils;

public abstract class LandScapeDialogFragment extends BaseDialogFragment {
    /**
     * Container created in onCreateView; it is null before then, or if there was no activity.
     */
    private FrameLayout contentLayout;

    public int getOrientation() {
        if (this.getActivity() != null) {
            return this.getActivity().getRequestedOrientation();
        }
        // Returns -1 when detached. This value is passed as it is to the dialog builder and to
        // createContentFragment.
        return -1;
    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    public abstract Fragment createContentFragment(int orientation);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DeviceInfo.isPortraitRotation (this.getOrientation())) {
            this.dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean fullScreen = DeviceInfo.hasStatusBar(this.getActivity());
        // The visibility value is picked by fullScreen and passed to the builder unchanged.
        int systemUiVisibility = fullScreen ? -1 : 4;
        DialogHelper.Builder builder = new DialogHelper.Builder();
        return ActivityViewUtils.applyFlag(builder, fullScreen)
                .setActivity(this.getActivity())
                .setOrientation(this.getOrientation())
                .setSystemUiVisibility(systemUiVisibility)
                .setImmersiveStatusBar()
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without an activity the default view is returned and no content fragment is added.
        if (this.getActivity() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        contentLayout = new FrameLayout(this.getActivity());
        // The fixed id lets the child transaction below target this container.
        contentLayout.setId(R.id.layout_land_scape_dialog_fragment);
        View view = ActivityViewUtils.findViewForActivity(this.getActivity(), contentLayout);

        FragmentManager fragmentManager = this.getChildFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.layout_land_scape_dialog_fragment,
                                this.createContentFragment(getOrientation()));
            // replace swaps out any fragment already in the container, and committing while
            // allowing state loss lets this run even after state has been saved.
            transaction.commitAllowingStateLoss();
        }
        return view;
    }
}
