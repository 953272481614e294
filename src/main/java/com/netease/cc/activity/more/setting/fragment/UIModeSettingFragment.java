/*
 * A dialog that lets the user pick a light or dark UI mode with two radio buttons and logs each
 * choice as a click event. show() opens the dialog and logs its own event. onCreateView binds the
 * views through ButterKnife, and onViewCreated checks the button that matches the mode in
 * UIModeConfig. checkChange applies a mode only for the button that becomes checked, and it does
 * nothing while syncingModeButtons is set. onDestroyView releases the bindings.
 */
package com.netease.cc.activity.more.setting.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.config.UIModeConfig;
import com.netease.cc.main.R;


import app.stats2.ClickEventJsonBuilder;

public class UIModeSettingFragment extends BaseDialogFragment {

    @BindView(6838)
    public RadioButton lightModeButton;

    @BindView(6837)
    public RadioButton darkModeButton;

    private Unbinder unbinder;

    /**
     * True only inside syncModeButtons; checkChange returns at once while it is set.
     */
    private boolean syncingModeButtons;

    public static void show(FragmentActivity activity) {
        dialog.DialogHelper.showDialogFragment(activity, new UIModeSettingFragment());
        ClickEventJsonBuilder.newBuilderForEvent("clk_new_5_4_6")
                .addCommonInfo()
                .addLogFromPage("N10029", "261646")
                .send();
    }

    /**
     * Both radio buttons call this. A callback with isChecked false does nothing, so only the
     * button that is being checked applies its mode and sends its event.
     */
    @OnCheckedChanged({6838, 6837})
    public void checkChange(CompoundButton button, boolean isChecked) {
        if (syncingModeButtons) {
            return;
        }
        int id = button.getId();
        if (id == R.id.rb_light_mode) {
            if (isChecked) {
                UIModeConfig.setLightMode();
                ClickEventJsonBuilder.newBuilderForEvent("clk_new_5_4_4")
                        .addCommonInfo()
                        .addLogFromPage("N10029", "261646")
                        .send();
            }
        } else if (id == R.id.rb_dark_mode) {
            if (isChecked) {
                UIModeConfig.setDarkMode();
                ClickEventJsonBuilder.newBuilderForEvent("clk_new_5_4_3")
                        .addCommonInfo()
                        .addLogFromPage("N10029", "261646")
                        .send();
            }
        }
    }

    @OnClick(5727)
    public void onClick() {
        // Back button. dismissAllowingStateLoss also dismisses after the activity's state has been
        // saved.
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DialogHelper.Builder()
                .setActivity(getActivity())
                .setWidth(-1)
                .setHeight(-1)
                .setStyle(R.style.RightInOutDialog)
                .setCancelOnTouchOutside(false)
                .setNavigationBarInset(true)
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_ui_mode_setting, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // unbind throws IllegalStateException when it is called a second time, and the catch
        // absorbs that.
        try {
            unbinder.unbind();
        } catch (Exception e) {
            // bindings may already be cleared
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check listeners are attached already, so checkChange ignores the callbacks that
        // setChecked fires while the buttons are synced to the current mode.
        syncModeButtons();
    }

    /**
     * The check callback runs inside setChecked, so the flag is cleared only after the call
     * returns. Clearing it earlier would make the sync call setLightMode or setDarkMode and send a
     * click event.
     */
    private void syncModeButtons() {
        syncingModeButtons = true;
        if (UIModeConfig.isDarkMode()) {
            darkModeButton.setChecked(true);
        } else {
            lightModeButton.setChecked(true);
        }
        syncingModeButtons = false;
    }
}
