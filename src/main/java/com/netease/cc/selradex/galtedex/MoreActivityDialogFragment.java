/*
 * Shows the room's more-activities dialog, with a play-entrance list in one container and a
 * feature list in another. The feature list appears only when the shared view model reports
 * entries. newInstance stores the orientation and target activity id in the arguments.
 * onViewCreated reads them, rounds the corners by orientation, binds the views, shows the play
 * fragment with the id, and observes feature entries from the activity-scoped GalteDexViewModel to
 * toggle the feature area and divider. The dialog closes itself on a configuration change, a
 * game-type event or a tap on the transparent area.
 */
package com.netease.cc.selradex.galtedex;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.CommonDialogs;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.selradex.galtedex.featureentrance.MoreActFeatureFragment;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.RoundRectFrameLayout;

import app.dialog2.SafeDialog;
import app.cydelia.ThemeChangeListener;
import app.ui.common.DensityUtil;
import app.util6.CollectionUtils;
import cydelia.ThemeEvent;
import lordenor.gametype.GameTypeEvent;
import ui.immersion.ImmersionHelper;
import viewmodel.selradex.GalteDexViewModel;

import dialog.DialogHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 直播间更多活动弹窗
public class MoreActivityDialogFragment extends BaseDialogFragment implements ThemeChangeListener {

    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    private static final String KEY_ORIENTATION = "orientation";

    private static final String KEY_ACTIVE_ID = "showingActiveId";

    private View activityContainer;
    private FrameLayout featureContainer;
    private FrameLayout playContainer;
    private View transparentArea;
    private View divider;//分割线

    /**
     * Ten dp converted to pixels once, when the fragment is constructed.
     */
    private int cornerRadius = DensityUtil.dpIntToPx(10);

    private String activeId;//要直接打开的活动id

   /**
    * Both child fragments are created lazily and reused, so calling the show methods again does
    * not create new instances.
    */
   private MoreActPlayFragment playFragment;
    private MoreActFeatureFragment featureFragment;

    /**
     * Does nothing until onViewCreated has bound featureContainer. The target id is passed only
     * when the fragment is first created; later calls reuse it unchanged.
     */
    private void showFeatureFragment() {
        if (featureContainer != null) {
            if (featureFragment == null) {
                featureFragment = new MoreActFeatureFragment();
                featureFragment.setTargetPlayId(activeId);
            }
            DialogHelper.showFragment(getChildFragmentManager(), R.id.fl_primitive,
                    featureFragment);
        }
    }

    /**
     * Unlike the feature fragment, the play id is set on every call, so a reused fragment gets the
     * current activeId. MoreActPlayFragment acts on it only if it is set before its view is
     * created.
     */
    private void showPlayFragment(){
        if(playContainer != null){
            if (playFragment == null){
                playFragment = new MoreActPlayFragment();
            }
            playFragment.setPlayId(activeId);
            DialogHelper.showFragment(getChildFragmentManager(),R.id.fl_play,playFragment);
        }
    }

    private void onTransparentAreaClick(View view){
        dismissAllowingStateLoss();
    }

    /**
     * onViewCreated compares orientation with 0 to choose which corners are rounded; activeId may
     * be null.
     */
    public static MoreActivityDialogFragment newInstance(int orientation,String activeId) {
        Bundle bundle = new Bundle();
        MoreActivityDialogFragment fragment = new MoreActivityDialogFragment();
        bundle.putString(KEY_ACTIVE_ID,activeId);
        bundle.putInt(KEY_ORIENTATION, orientation);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Receives the view model's feature entries. A null or empty list hides both the divider and
     * the feature container; otherwise both are shown and the feature fragment is attached.
     */
    private void updateEntranceVisibility(ArrayList<BaseEntranceModel> entryInfos) {
        if (CollectionUtils.isNullOrEmpty(entryInfos)) {
            UiTools.setViewVisibility(divider, View.GONE);
            UiTools.setViewVisibility(featureContainer, View.GONE);
        } else {
            UiTools.setViewVisibility(divider, View.VISIBLE);
            UiTools.setViewVisibility(featureContainer, View.VISIBLE);
            showFeatureFragment();
        }
    }

    /**
     * When ChannelDataController reports mode eleven, the team-audio layout is used; in every
     * other case the default dialog layout is used.
     */
    private int getLayoutId() {
        int layoutId;

        if (ChannelDataController.getInstance().isModeEleven()) {
            layoutId = R.layout.fragment_team_audio_more_actvitiy_dialog;
        } else {
            layoutId = R.layout.fragment_more_actvitiy_dialog;
        }

        return layoutId;
    }

    /**
     * Falls back to SCREEN_ORIENTATION_UNSPECIFIED when the fragment is not attached to an
     * activity.
     */
    public int getActivityOrientation() {
        if (getActivity() != null) {
            return getActivity().getRequestedOrientation();
        }
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The corner shape was chosen from the orientation given at creation, so the dialog closes
        // instead of laying itself out again.
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new SafeDialog(getActivity(), R.style.RoomDialog);
        // The status bar gets light styling when the chat theme is not dark.
        ImmersionHelper.setDialogLightStatusBar(dialog, !ChannelDataController.getCydeLia().isChatDark());

        dialog.setCanceledOnTouchOutside(true);
        // -1: leave the system UI as it is
        int hideMode = DeviceInfo.hasStatusBar(getActivity()) ? -1
                : View.SYSTEM_UI_FLAG_FULLSCREEN;
        // On devices with a status bar, hideMode is -1 and the system UI is left alone; otherwise
        // the dialog is made fullscreen.
        if (hideMode != -1) {
            CommonDialogs.setSystemUiVisibility(dialog, hideMode);
        }
        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregistering in onDestroy, so both event handlers are
        // live for the fragment's lifetime.
        EventBus.getDefault().register(this);
        View v = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent event) {
        Logger.info("TAG_GAME_TYPE_CHANGE", "MoreActvitiyDialogFragment, RoomGameTypeChangeEvent");
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RoundRectFrameLayout rrfMoreAct = view.findViewById(R.id.rrf_more_act);

        // Without arguments, orientation stays ORIENTATION_UNDEFINED, which equals 0, and activeId
        // stays null.
        int orientation = Configuration.ORIENTATION_UNDEFINED;
        if (getArguments() != null) {
            orientation = getArguments().getInt(KEY_ORIENTATION);
            activeId = getArguments().getString(KEY_ACTIVE_ID,null);
        }
        // A value of 0, whether undefined or missing, rounds one pair of corners; any other value
        // rounds a different pair.
        if (orientation == 0) {
            rrfMoreAct.setCornerRadius(cornerRadius, true, false, true, false);
        } else {
            rrfMoreAct.setCornerRadius(cornerRadius, true, true, false, false);
        }

        featureContainer = (FrameLayout) view.findViewById(R.id.fl_primitive);
        playContainer = view.findViewById(R.id.fl_play);
        transparentArea = view.findViewById(R.id.view_transparent_area);
        transparentArea.setOnClickListener(this::onTransparentAreaClick);
        divider = view.findViewById(R.id.line);
        activityContainer = view.findViewById(R.id.layout_more_activity_container);


        // Runs after activeId is read from the arguments above, because showPlayFragment passes it
        // on.
        showPlayFragment();
        // Scoping the view model to the hosting activity shares its entries with that activity.
        // The view's context must be a FragmentActivity for the cast to succeed.
        ViewModelProviders.of((FragmentActivity) view.getContext()).get(GalteDexViewModel.class).observeFeatureEntries(this, this::updateEntranceVisibility);

        // Applies the current theme once; later changes arrive through ThemeEvent.
        onThemeChanged(ChannelDataController.getCydeLia());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia cydeLia) {
    }
}
