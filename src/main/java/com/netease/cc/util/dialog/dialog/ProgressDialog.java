/*
 * Full-screen progress overlay: a dialog fragment whose view, built in code, is a match-parent
 * frame with the shared overlay background colour and a centred spinner.
 */
package com.netease.cc.util.dialog.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.basiclib.common.CommonResources;

import app.util6.ResHelper;

/**
 * 全屏到progressDialog
 *
 */
public class ProgressDialog extends FullScreenDialogFragment {
    private static final String TAG = "ProgressDialog";

    /**
     * Creates and shows the dialog at once. The tag joins TAG with the instance's hash code, so
     * several overlays can be added to one manager under distinct tags.
     */
    public static ProgressDialog newInstance(FragmentManager fragmentManager) {
        ProgressDialog dialog = new ProgressDialog();
        dialog.show(fragmentManager, TAG + dialog.hashCode());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root fills its parent and carries the shared overlay background colour.
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(ResHelper.getColor2(CommonResources.Colors.OVERLAY_BACKGROUND));
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ProgressBar progressBar = new ProgressBar(getActivity());
        // The spinner keeps its natural size and is centred by gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        root.addView(progressBar, params);
        return root;
    }
}
