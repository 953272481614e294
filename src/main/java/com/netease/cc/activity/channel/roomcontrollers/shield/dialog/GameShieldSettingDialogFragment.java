/*
 * Shows the room shield settings in a dialog. onCreateView returns an empty FrameLayout, and
 * onViewCreated gives it to a RoomShieldViewContainer in the portrait-dialog style, which
 * inflates, binds and shows the toggle rows. It then subscribes to the shared msgEffectItemVisible
 * live data, so the message-effect row can appear or disappear while the dialog is open. The
 * container needs rootLayout, so it can only be built after onCreateView has run.
 */
package com.netease.cc.activity.channel.roomcontrollers.shield.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.roomcontrollers.shield.view.RoomShieldViewContainer;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.ui.DialogHelper;

public class GameShieldSettingDialogFragment extends BaseDialogFragment {
    private FrameLayout rootLayout;
    private RoomShieldViewContainer shieldContainer;

    /**
     * Uses this dialog's view lifecycle as the owner. Without a parent nothing is observed, and
     * the message-effect row keeps the visibility it got at bind time.
     */
    private void observeMsgEffectVisibility(){
        if (getParentFragment() != null) {
            RoomShieldDataManager.getInstance().msgEffectItemVisible
                    .observe(getViewLifecycleOwner(), this::onMsgEffectVisibilityChanged);
        }
    }

    /**
     * Null values are ignored, and so are updates that arrive before shieldContainer exists;
     * otherwise only the message-effect row's visibility changes.
     */
    private void onMsgEffectVisibilityChanged(Boolean isVisible){
        if (isVisible != null && shieldContainer != null) {
            shieldContainer.setMsgEffectItemVisible(isVisible);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogHelper.Builder builder = new DialogHelper.Builder().setOrientation(LinearLayout.VERTICAL)
                .setActivity(getActivity())
                .setCustomDialog();
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The dialog or its window can be absent here. When present, the window background becomes
        // fully transparent (colour 0), so only the shield panel's own background shows.
        if (getDialog() != null && getDialog().getWindow() != null){
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // Kept in a field because onViewCreated hands it to the container as the layout that holds
        // the panel.
        rootLayout = new FrameLayout(getContext());
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shieldContainer = new RoomShieldViewContainer(rootLayout);
        shieldContainer.setupView(RoomShieldViewContainer.ShieldViewType.TYPE_PORT_DIALOG);
        // Observing comes last, so the first value delivered already finds shieldContainer built.
        observeMsgEffectVisibility();
    }


}
