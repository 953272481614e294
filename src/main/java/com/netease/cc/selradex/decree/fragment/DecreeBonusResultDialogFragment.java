/*
 * Centered dialog that reports a decree bonus result for a nickname. It comes in two forms: with a
 * bonus text and a button that opens a room panel, or without a bonus. newInstance stores the
 * type, nickname and bonus in the fragment arguments. onCreateView picks the layout from the type
 * and binds its views, and onViewCreated then copies the argument values into them. Every button
 * closes the dialog.
 */
package com.netease.cc.selradex.decree.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.selradex.R;

import app.ui.common.StringUtils;

import room.controller.RoomPanelController;

import app.component.ServiceRegistry;

import app.util6.ResHelper;

public class DecreeBonusResultDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String KEY_TYPE = "key_type";
    private static final String KEY_NICKNAME = "key_nickname";
    private static final String KEY_BONUS = "key_bonus";

    /**
     * Values for KEY_TYPE; a missing type is read as TYPE_NO_BONUS.
     */
    public static final int TYPE_WITH_BONUS = 0;
    public static final int TYPE_NO_BONUS = 1;

    private TextView nicknameView;
    private TextView bonusView;

    /**
     * Layout text is overwritten only by a non-null nickname or a non-empty bonus. bonusView stays
     * null with the no-bonus layout, so the bonus is then ignored.
     */
    private void showResult() {
        if (getArguments() == null) {
            return;
        }

        String nickname = getArguments().getString(KEY_NICKNAME);
        if (nickname != null && nicknameView != null) {
            nicknameView.setText(nickname);
        }
        String bonus = getArguments().getString(KEY_BONUS);
        if (StringUtils.isNotEmpty(bonus) && bonusView != null) {
            bonusView.setText(bonus);
        }
    }

    /**
     * Arguments are kept in the Bundle so the values come back when the system recreates the
     * fragment.
     */
    public static DecreeBonusResultDialogFragment newInstance(int type, String nickname, String bonus) {
        DecreeBonusResultDialogFragment fragment = new DecreeBonusResultDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_NICKNAME, nickname);
        bundle.putString(KEY_BONUS, bonus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_show_package) {
            // Asks the registered RoomPanelController, if there is one, to change seat with (1,
            // -1) before closing.
            RoomPanelController roomPanelController = ServiceRegistry.getService(RoomPanelController.class);
            if (roomPanelController != null) {
                roomPanelController.onSeatChanged(1, -1);
            }
            dismiss();
        } else if (id == R.id.btn_close) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Tapping outside cancels the dialog. The width comes from a dimension resource and the
        // height wraps the content.
        Dialog dialog = new Dialog(getActivity(), R.style.RiseUpDialogWithBgDim);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;

            params.width = ResHelper.getDimensionPixelOffset2(R.dimen.game_room_decree_bonus_dialog_width);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(params);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (getArguments() == null) {
            view = inflater.inflate(R.layout.fragment_game_decree_bonus_result_dialog_none, container, false);
        } else {
            int type = getArguments().getInt(KEY_TYPE, TYPE_NO_BONUS);
            if (type == TYPE_WITH_BONUS) {
                view = inflater.inflate(R.layout.fragment_game_decree_bonus_result_dialog, container, false);
                bonusView = view.findViewById(R.id.tv_bonus);
                Button btn_show_package = view.findViewById(R.id.btn_show_package);
                btn_show_package.setOnClickListener(this);
            } else {
                view = inflater.inflate(R.layout.fragment_game_decree_bonus_result_dialog_none, container, false);
            }
        }

        nicknameView = view.findViewById(R.id.tv_nickname);
        Button btnClose = view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views that showResult fills.
        showResult();
    }
}
