/*
 * Dialog container for the rank panel: newInstance stores the tab name in the arguments,
 * createContentFragment passes it to ContributeFragment, and onCreateDialog builds either a
 * landscape or a portrait dialog depending on the activity's requested orientation.
 */
package com.netease.cc.activity.channel.game.fragment.tab;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.ActivityViewUtils;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.fragment.mainfragment.LandScapeDialogFragment;
import com.netease.cc.activity.channel.game.fragment.tab.item.RankItemData;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.utils.DeviceInfo;

/**
 * 榜单弹窗容器, 内容由 {@link ContributeFragment} 提供
 */
public class ContributeDialogFragment extends LandScapeDialogFragment {
    public static final String TAB_NAME_KEY = "tab_name";

    public static ContributeDialogFragment newInstance(String tabName) {
        ContributeDialogFragment fragment = new ContributeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAB_NAME_KEY, tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Fragment createContentFragment(int orientation) {
        Bundle bundle = getArguments();
        // With no arguments at all, the contribution tab's name is used; with arguments but no tab
        // name, getString gives null, and ContributeFragment then selects the first tab.
        return ContributeFragment.newInstance(bundle != null ? bundle.getString(TAB_NAME_KEY) : RankItemData.TAB_CONTRIBUTION.getRankName());
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        // The requested orientation is checked, not the current screen size. Landscape gets a
        // dialog the full screen height with the landscape style and keyboard adjustment.
        int rotation = DeviceInfo.getRequestedOrientation(getActivity());
        if (DeviceInfo.isLandscapeRotation(rotation)) {
            dialog = ActivityViewUtils.applyFlag(new DialogHelper.Builder(), false)
                    .setActivity(getActivity())
                    .setOrientation(rotation)
                    .setHeight(DeviceInfo.getScreenHeight())
                    .setPresetStyle(R.style.ActLandscapeDialog)
                    .setSystemUiVisibility(4)
                    .setCustomDialog()
                    .setKeyboardAdjust()
                    .create();
        } else {
            // Portrait uses the RankDialog style and sets no height, system UI or keyboard
            // options.
            dialog = new DialogHelper.Builder()
                    .setStyle(R.style.RankDialog)
                    .setActivity(getActivity())
                    .setOrientation(rotation)
                    .setCustomDialog()
                    .create();
        }
        // Both variants close when the user taps outside the dialog.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
