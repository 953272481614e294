/*
 * Presents the gift shelf as a non-cancelable dialog whose style depends on the orientation at
 * creation time. It hosts the shelf content as a child fragment and passes refresh and sendGift
 * through to it. The back key is handled by hand: an open confession dialog closes first, then the
 * top detail popup, and only then the shelf itself. While its view exists, it listens on the main
 * thread for game type, logout and room events that either close the shelf or open interactive and
 * confession dialogs over the content. Tearing down the view closes related popups and service
 * dialogs and posts a shelf toggle event.
 */
package com.netease.cc.gift.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.component.ServiceRegistry;
import app.dialog2.SafeDialog;
import dialog.DialogHelper;
import app.gift.di.GiftShelfEvent;
import app.services.ZenvaRioService;
import app.services.SecurityService;
import app.ui.common.StringUtils;
import app.ui.common.SystemUiUtils;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.gift.confessiongift.ConfessionGiftDialog;
import com.netease.cc.gift.detailpopwin.DetailInfoPopWinManager;
import com.netease.cc.gift.gifteffectopt.GiftEffectWinMgrController;
import com.netease.cc.gift.interactgift.InteractGiftDialog;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.rx2.transformer.PausableTransformer;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.utils.DeviceInfo;

import lordenor.gametype.GameTypeEvent;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.immersion.ImmersionHelper;

public class GiftShelfFragment extends BaseRxDialogFragment implements GiftPanelView {

    public static final String TAG = "GiftShelfFragment";

    private boolean landscape;
    @Nullable
    private GiftPanelContext contentFragment;

    private boolean isGiftDetailShowing() {
        // Asks the popup manager to dismiss its top popup and returns the manager's result;
        // dismiss and onDestroyView call it only for that dismissal.
        return DetailInfoPopWinManager.getInstance().dismissTopPopWin();
    }

    private void dismissGiftDetail() {
        DetailInfoPopWinManager.getInstance().dismissPropAndPreview();
    }

    private void addContentFragment() {
        if (contentFragment == null) {
            // Created only once; the shelf's own arguments and this panel are passed through to
            // the content.
            GiftShelfContentFragmentNew fragment = GiftShelfContentFragmentNew.newInstance(getArguments(), this);
            // 初始化content Fragment
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_shelf_root_layout, fragment).commitNowAllowingStateLoss();
            contentFragment = fragment;
        }
    }

    private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of the back key is consumed. Other keys, and the press itself, return
        // false and go to default handling, which cannot close the dialog because it is
        // non-cancelable.
        if ((KeyEvent.KEYCODE_BACK == keyCode) && (KeyEvent.ACTION_UP == event.getAction())) {
            ConfessionGiftDialog confessionGiftDialog = DialogHelper.findDialog(getChildFragmentManager(), ConfessionGiftDialog.class);
            if (confessionGiftDialog != null) {
                // An open confession dialog is closed first; otherwise the shelf closes only when
                // the popup dismissal call returns false.
                DialogHelper.dismissDialog(getChildFragmentManager(), confessionGiftDialog);
            } else if (!isGiftDetailShowing()) {
                hideContent();
            }
            return true;
        } else {
            return false;
        }
    }

    public static GiftShelfFragment newInstance(int giftTab, int giftId, int num, String additions) {
        GiftShelfFragment fragment = new GiftShelfFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_selected_gift_tab", giftTab);
        bundle.putInt("key_selected_gift_id", giftId);
        bundle.putInt("key_default_num", num);
        // additions is stored only when non-empty, so getAdditions returns null for an empty value
        // as well as when it is absent.
        if (StringUtils.isNotEmpty(additions)) {
            bundle.putString("key_additions", additions);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GiftShelfFragment newInstanceForHost(IControllerMgrHost.HostType type, int giftTab,
                                                       int giftId, int giftNum, String videoId, int toUid, String toNick, int gameType) {
        GiftShelfFragment fragment = new GiftShelfFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_selected_gift_tab", giftTab);
        bundle.putInt("key_selected_gift_id", giftId);
        bundle.putInt("key_default_num", giftNum);
        bundle.putInt("key_game_type", gameType);
        bundle.putInt("key_to_uid", toUid);
        bundle.putString("key_to_nick", toNick);
        bundle.putString("key_video_id", videoId);
        // The host type is stored with putSerializable alongside the primitive arguments.
        bundle.putSerializable("key_host_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @NonNull
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void hideContent() {
        // Allows state loss so events arriving after the activity saved its state can still close
        // the shelf.
        dismissAllowingStateLoss();
    }

    @Override
    public <T> PausableTransformer<T> getTransformer() {
        return bindToEnd2();
    }

    public String getAdditions() {
        if (getArguments() != null) {
            return getArguments().getString("key_additions");
        } else {
            return null;
        }
    }

    @Override
    public View getRootView() {
        return getView();
    }

    @Override
    public void dismiss() {
        // Closes the top detail popup before the dialog itself goes.
        isGiftDetailShowing();
        super.dismiss();
    }

    @Override
    public void refresh() {
        if (contentFragment != null) {
            contentFragment.refreshTabs();
        }
    }

    @Override
    public void sendGift(GiftModel giftModel, int selectedGiftCount, String source) {
        if (contentFragment != null) {
            contentFragment.sendGift(giftModel, selectedGiftCount, source);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The dialog style is picked from the orientation only at creation, so any configuration
        // change closes the shelf instead of keeping a mismatched style.
        hideContent();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() == null) {
            // Without an activity there is no orientation or context for the styled dialog, so the
            // default dialog is returned.
            return super.onCreateDialog(savedInstanceState);
        }
        landscape = DeviceInfo.isLandscapeOrientation2(getActivity());
        Dialog dialog = new SafeDialog(getActivity(),
                landscape ? R.style.gift_shelf_dialog_landscape : R.style.gift_shelf_dialog_portrait);
        // Status bar icons use the light style unless the chat theme is dark.
        boolean isLightTheme = !ChannelDataController.getCydeLia().isChatDark();
        ImmersionHelper.setDialogLightStatusBar(dialog, isLightTheme);
        // Being non-cancelable keeps default back handling from closing the dialog; the key
        // listener below decides instead.
        setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            // ADJUST_PAN moves the window up when the keyboard opens instead of resizing it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            if (DeviceInfo.isLandscapeOrientation2(getActivity())) {
                // The navigation bar is hidden only in landscape.
                SystemUiUtils.hideNavigationBar2(window);
            }
        }

        dialog.setOnKeyListener(
                (dialog1, keyCode, event) -> GiftShelfFragment.this.handleBackKey(dialog1, keyCode, event));

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_shelf, container, false);

        landscape = DeviceInfo.isLandscapeOrientation2(getActivity());

        addContentFragment();

        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBusRegisterUtil.register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters first so no event handler runs while the view is being torn down.
        EventBusRegisterUtil.unregister(this);
        isGiftDetailShowing();
        ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
        if (zenvaRioService != null) {
            zenvaRioService.dismissZenvaRioConsumeDialog();
        }
        SecurityService securityService = ServiceRegistry.getService(SecurityService.class);
        if (securityService != null) {
            securityService.destroySecurityDialog();
        }
        DetailInfoPopWinManager.getInstance().dismissTopPopWin();
        // Posts a toggle event with true once the popups and service dialogs are closed; the popup
        // manager is released last because the earlier steps still use it.
        GiftShelfEvent.forToggle(true).post3();
        DetailInfoPopWinManager.getInstance().release();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent event) {
        // Any game type change closes the shelf.
        hideContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the dialog as visible to the effect controller between onStart and onStop, keyed
        // by TAG.
        GiftEffectWinMgrController.notifyDialogState(TAG, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        GiftEffectWinMgrController.notifyDialogState(TAG, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // Logging out closes the shelf.
        hideContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        switch (event.type) {
            case 83:
            case 84:
                // Both of these room event types close any detail popup and then the shelf.
                dismissGiftDetail();
                hideContent();
                break;
            case 143:
                // Needs a GiftModel payload and a content fragment whose child manager will host
                // the dialog.
                if (event.object instanceof GiftModel && contentFragment instanceof Fragment) {
                    GiftModel giftModel = (GiftModel) event.object;
                    if (getView() != null) {
                        View view = getView().findViewById(R.id.fragment_easter_egg_container_stub);
                        // A ViewStub can be inflated only once; after that the id no longer finds
                        // a ViewStub, so the stub is inflated only on the first event.
                        if (view instanceof ViewStub) {
                            ((ViewStub) view).inflate();
                        }
                        InteractGiftDialog.show(((Fragment) contentFragment).getChildFragmentManager(), R.id.fragment_easter_egg_container_stub, giftModel);
                    }
                }
                break;
            case 131:
                if (event.object != null) {
                    GiftModel giftModel = (GiftModel) event.object;
                    if (getView() != null) {
                        // Same one-time stub inflation as above; the confession dialog is then
                        // placed in that container.
                        View view = getView().findViewById(R.id.fragment_easter_egg_container_stub);
                        if (view instanceof ViewStub) {
                            ((ViewStub) view).inflate();
                        }
                        if (contentFragment instanceof Fragment) {
                            ConfessionGiftDialog.showDialog(((Fragment) contentFragment).getChildFragmentManager(), R.id.fragment_easter_egg_container_stub, giftModel);
                        }
                    }
                }
                break;
        }
    }
}
