/*
 * Centered dialog that lists decree boxes through DecreeBoxAdapter, with a close button. The list
 * lives in the fragment arguments, set by newInstance or setDecreeList. refreshList pushes it into
 * the adapter once onCreateView has created one. onCreateDialog sizes the window from the length
 * of the list at the time the dialog is created.
 */
package com.netease.cc.selradex.decree.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.decree.adapter.DecreeBoxAdapter;
import com.netease.cc.selradex.decree.model.NewDecreeBox;

import java.io.Serializable;
import java.util.ArrayList;

import app.ui.common.AppContext2;
import app.util6.ResHelper;
import com.netease.cc.utils.DeviceInfo;

public class DecreeListDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String KEY_DECREE_LIST = "key_decree_list";

    private DecreeBoxAdapter adapter;

    /**
     * Returns null when there are no arguments, no stored value, or a value that is not an
     * ArrayList; the element type is not checked.
     */
    private ArrayList<NewDecreeBox> getDecreeList() {
        if (getArguments() == null) {
            return null;
        }
        Serializable obj = getArguments().getSerializable(KEY_DECREE_LIST);
        if (obj == null) {
            return null;
        }
        if (!(obj instanceof ArrayList)) {
            return null;
        }
        return (ArrayList) obj;
    }

    public static DecreeListDialogFragment newInstance(ArrayList<NewDecreeBox> decreeList) {
        DecreeListDialogFragment fragment = new DecreeListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DECREE_LIST, decreeList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing until both a list and the adapter exist. A list set before onCreateView is only
     * stored, and onViewCreated shows it later.
     */
    private void refreshList() {
        ArrayList<NewDecreeBox> decreeList = getDecreeList();
        if (decreeList != null && adapter != null) {
            adapter.setBoxes(decreeList);
        }
    }

    /**
     * Can be called before or after the view exists. The list is written into the arguments, which
     * are created if needed, and then shown if the adapter is ready. The window height is not
     * recomputed.
     */
    public void setDecreeList(ArrayList<NewDecreeBox> decreeList) {
        if (getArguments() == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_DECREE_LIST, decreeList);
            setArguments(bundle);
        } else {
            getArguments().putSerializable(KEY_DECREE_LIST, decreeList);
        }
        refreshList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            // Allowing state loss lets the close button work even after the host has saved its
            // state.
            dismissAllowingStateLoss();
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.RiseUpDialogWithBgDim);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Shorter side of the screen, used as a height cap so the dialog fits in either
            // orientation.
            int miniWidth = Math.min(DeviceInfo.getScreenWidth(AppContext2.getApplication()),
                    DeviceInfo.getScreenHeight(AppContext2.getApplication()));
            params.width = ResHelper.getDimensionPixelOffset2(R.dimen.game_room_decree_bonus_dialog_width);
            ArrayList<NewDecreeBox> boxList = getDecreeList();
            if (boxList != null) {
                // More than one box gives a fixed height capped by the shorter screen side; for
                // example, a 900px dimension on a 720x1280 screen gives 720. One box, an empty
                // list or no list wraps the content.
                params.height = boxList.size() > 1 ?
                        Math.min(AppContext2.getApplication().getResources().getDimensionPixelOffset(R.dimen.game_room_decree_list_dialog_height),
                                miniWidth) : ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            window.setAttributes(params);
        }
        return dialog;
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_game_room_decree_list, container, false);
        ListView listView = root.findViewById(R.id.list_content);
        // A new adapter is made for each created view, and refreshList fills it.
        adapter = new DecreeBoxAdapter(getActivity());
        listView.setAdapter(adapter);
        ImageView closeBtn = root.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows a list that was stored before the view existed.
        refreshList();
    }
}
