/*
 * Hosts a rank list inside the landscape dialog base class. The index and manage flag from
 * newInstance pass straight to RankListFragment through the arguments, and the dialog window comes
 * from DialogHelper.Builder using the host activity's orientation.
 */
package com.netease.cc.activity.channel.game.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.game.fragment.mainfragment.LandScapeDialogFragment;
import com.netease.cc.activity.channel.game.fragment.tab.RankListFragment;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.utils.DeviceInfo;

public class IntimacyListDialogFragment extends LandScapeDialogFragment {

    public static IntimacyListDialogFragment newInstance(int index, boolean manage) {
        IntimacyListDialogFragment fragment = new IntimacyListDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        arguments.putBoolean("manage", manage);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Fragment createContentFragment(int index) {
        // The index parameter is ignored; the whole argument bundle, holding "index" and "manage",
        // goes to the rank list unchanged.
        return RankListFragment.newInstance(getArguments());
    }

    @Override
    @Nullable
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stays -1 unless the activity's requested orientation is landscape, in which case 4 is
        // passed to the builder; getActivity() must be non-null here.
        int visibility = -1;
        if (DeviceInfo.isLandscapeRotation(getActivity().getRequestedOrientation())) {
            visibility = 4;
        }
        return new DialogHelper.Builder()
                .setActivity(getActivity())
                .setOrientation(getOrientation())
                .setSystemUiVisibility(visibility)
                .setCustomDialog()
                .setWidenForNotch()
                .setKeyboardAdjust()
                .create();
    }
}
