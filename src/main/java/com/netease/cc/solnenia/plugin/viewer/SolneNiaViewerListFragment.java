/*
 * Hosts the audio room viewer list: a SolneNiaViewerTabViewController fills and maintains the
 * list, and a tap on the search background opens a new SolneNiaSearchViewerDialogFragment as a
 * child dialog. The statusBarPadding flag set on this fragment is passed on to each dialog it
 * opens.
 */
package com.netease.cc.solnenia.plugin.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.plugin.viewer.viewcontroller.SolneNiaViewerTabViewController;
import com.netease.cc.base.BaseFragment;

import dialog.DialogHelper;

public class SolneNiaViewerListFragment extends BaseFragment {

    public static final String TAG = "SolneNiaViewerListFragment";

    private SolneNiaViewerTabViewController tabViewController;

    private View searchBackground;
    /**
     * Replaced by a new instance on each tap; nothing here dismisses the previous one.
     */
    private SolneNiaSearchViewerDialogFragment searchDialog = null;
    private boolean statusBarPadding = true;

    private void showSearchDialog() {
        searchDialog = SolneNiaSearchViewerDialogFragment.newInstance();
        DialogHelper.show(getActivity(), getChildFragmentManager(), searchDialog);
        // Applied after show; it only changes the dialog's size if this runs before the dialog's
        // onCreateDialog.
        searchDialog.setStatusBarPadding(statusBarPadding);
    }

    public void setStatusBarPadding(boolean padding) {
        this.statusBarPadding = padding;
    }

    public static SolneNiaViewerListFragment newInstance() {
        return new SolneNiaViewerListFragment();
    }

    private final View.OnClickListener backgroundClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showSearchDialog();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_audio_room_viewer_list, container, false);
        searchBackground = view.findViewById(R.id.layout_audio_hall_search_background);
        searchBackground.setOnClickListener(backgroundClickListener);
        tabViewController = new SolneNiaViewerTabViewController(this, view);
        return view;
    }
}
