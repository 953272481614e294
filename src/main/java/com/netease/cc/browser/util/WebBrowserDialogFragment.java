/*
 * Shows a web page in a dialog by hosting a GameWebBrowserFragment as a child fragment. The
 * window's size, position, background, dimming and orientation come from a WebBrowserBundle in the
 * arguments. onCreate reads the bundle, appends the current room's parameters to its link and
 * computes the portrait height and landscape width that onCreateDialog applies. onViewCreated
 * decides keyboard fitting, adds the child under a fixed tag, and sets orientation and background.
 * The child reports back through WebBrowserListener to close, reveal or dismiss the dialog, and
 * event-bus subscriptions close it on room or game type changes and, when the bundle asks, on
 * logout.
 */
package com.netease.cc.browser.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.browser.fragment.GameWebBrowserFragment;
import com.netease.cc.browser.fragment.WebBrowserFragment;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.CommonDialogs;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.FitWebViewKeyboardUtil;
import com.netease.cc.util.HttpApi;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.ui.common.SystemUiUtils;

import app.common.ActivityViewUtils;

import app.util6.ResHelper;

import app.component.ServiceRegistry;

import app.dialog2.SafeDialog;

import ui.immersion.ImmersionHelper;

import rom.RomChecker;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import lordenor.gametype.GameTypeEvent;

import webbrowser.WebBrowserUtil;

import browser.WebBrowserListener;

public class WebBrowserDialogFragment extends BaseDialogFragment implements WebBrowserListener {

    public static final String TAG = "WebBrowserDialogFragment";
    private WebBrowserFragment browserFragment;
    private WebBrowserBundle bundle;
    /**
     * Decides whether the keyboard-fitting helper is created; taken from the bundle in
     * onViewCreated unless setFitKeyboard was called first.
     */
    private boolean fitKeyboard;
    private FitWebViewKeyboardUtil keyboardHelper;
    /**
     * Returned as-is from obtainParameter; null unless setExtraParams was called.
     */
    private JSONObject extraParams = null;
    /**
     * Marks that setFitKeyboard set fitKeyboard explicitly, so the bundle value does not overwrite
     * it.
     */
    private boolean fitKeyboardSet = false;
    /**
     * When true, the window starts with its decor view GONE and is then shown or dismissed by the
     * page's visibility reports.
     */
    private boolean hidden = false;
    /**
     * Holds the link as read in readArguments, before appendRoomParams rewrites the bundle's link.
     * getLink2 therefore returns the link without room parameters.
     */
    private String link = "";

    /**
     * Caps the landscape width at one and a half times the screen's smaller side.
     */
    private static final double TWO_THIRDS_RATIO = 2.0 / 3.0;
    /**
     * Both values are computed in computeSizes during onCreate and read when the dialog window is
     * built or resized.
     */
    private int portraitHeight;
    private int landscapeWidth;

    /**
     * Only takes effect if called before onViewCreated.
     */
    public void setFitKeyboard(boolean fitKeyboard) {
        this.fitKeyboard = fitKeyboard;
        this.fitKeyboardSet = true;
    }

    public void setExtraParams(JSONObject extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * Only hides the initial window if called before onCreateDialog.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * The WebBrowserFragment class name is the tag that findBrowserFragment, removeBrowserFragment
     * and reloadBrowser look up. Allowing state loss keeps the commit from throwing after state is
     * saved. Nothing is added when createBrowserFragment returns null.
     */
    private void initBrowserFragment() {
        browserFragment = createBrowserFragment();
        if (browserFragment != null) {
            browserFragment.setListener(this);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.browser_container, browserFragment, WebBrowserFragment.class.getName());
            transaction.commitAllowingStateLoss();
        }
    }

    private void adjustBackground() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // The default is white in landscape or half-size mode and color_66000000 otherwise. A
        // bundle color for the current orientation overrides it, with "#" added when missing, so
        // "ff336699" becomes "#ff336699". A value that fails to parse is logged and the default is
        // kept.
        boolean landscape = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication());
        int bgColor = ResHelper.getColor2(
                (landscape || isHalfSize()) ? R.color.white : R.color.color_66000000
        );
        try {
            if (bundle != null) {
                String colorStr = landscape ? bundle.getLandscapeBgColor() : bundle.getPortraitBgColor();
                if (StringUtils.isNotEmpty(colorStr)) {
                    bgColor = colorStr.startsWith("#") ?
                            StringUtils.parseColor(colorStr) :
                            StringUtils.parseColor(String.format("#%s", colorStr));
                }
            }
        } catch (IllegalArgumentException ex) {
            Logger.warn(TAG, "adjustBackground", ex, true);
        }
        window.setBackgroundDrawable(new ColorDrawable(bgColor));
    }

    private void applyOrientation() {
        if (bundle == null) {
            return;
        }
        // Only the fixed portrait and landscape values are applied; any other value leaves the
        // activity's orientation unchanged.
        int orientation = bundle.getOrientation();
        if ((orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                || (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(orientation);
            }
        }
    }

    private WebBrowserFragment findBrowserFragment() {
        return (WebBrowserFragment) getChildFragmentManager()
                .findFragmentByTag(WebBrowserFragment.class.getName());
    }

    /**
     * Portrait ignores notFullscreen and always uses the same style.
     */
    private int getDialogStyle(boolean landscape, boolean notFullscreen) {
        return landscape ?
                notFullscreen ? R.style.NotFullActLandscapeDialog : R.style.ActLandscapeDialog
                : R.style.NotFullscreenBrowserPortraitBgDialog;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.bundle = WebBrowserUtil.fromBundle(bundle);
            link = this.bundle.getLink();
            appendRoomParams(this.bundle);
        }
    }

    /**
     * With a positive ratio, the portrait height is the ratio times the smaller screen side,
     * capped at the larger side. The landscape width is the smaller of (smaller side / ratio) and
     * (smaller side / two thirds). On a 1080 by 2340 screen, ratio 1.2 gives a height of 1296 and
     * a width of min(900, 1620) = 900; ratio 0.5 gives 540 and min(2160, 1620) = 1620. Without a
     * ratio, the height is the activity's available height and the width is the smaller side plus
     * the activity inset.
     */
    private void computeSizes() {
        if (bundle != null && bundle.getBrowserRatio() > 0d) {
            portraitHeight = (int) (bundle.getBrowserRatio() * ResHelper.getScreenSmallerSide());
            portraitHeight = Math.min(portraitHeight, ResHelper.getScreenLargerSide());
            landscapeWidth = (int) Math.min(ResHelper.getScreenSmallerSide() / bundle.getBrowserRatio(), ResHelper.getScreenSmallerSide() / TWO_THIRDS_RATIO);
        } else {
            portraitHeight = CommonDialogs.getAvailableHeight(getActivity());
            landscapeWidth = ResHelper.getScreenSmallerSide() + ActivityViewUtils.getActivityInset(getActivity());
        }
    }

    private boolean shouldDim() {
        return bundle != null && bundle.isDimEnabled();
    }

    private boolean isHalfSize() {
        return bundle != null && bundle.isHalfSize();
    }

    /**
     * Becoming visible undoes the GONE that onCreateDialog set for hidden dialogs; becoming
     * invisible dismisses the dialog rather than hiding it again.
     */
    private void onBrowserVisibilityChange(boolean visible) {
        if (visible) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.getDecorView().setVisibility(View.VISIBLE);
            }
        } else {
            dismissAllowingStateLoss();
        }
    }

    private boolean shouldShowVideoBarOnDismiss() {
        // Defaults to true when there is no bundle.
        return bundle == null || bundle.isNeedShowVideoBarWhenDismiss();
    }

    public static WebBrowserDialogFragment newInstance(@NotNull WebBrowserBundle bundle) {
        WebBrowserDialogFragment fragment = new WebBrowserDialogFragment();
        fragment.setArguments(bundle.build());
        return fragment;
    }

    @Nullable
    private WebBrowserFragment createBrowserFragment() {
        if (bundle != null) {
            WebBrowserFragment fragment = GameWebBrowserFragment.newInstance(bundle);
            if (getDialog() != null) {
                return fragment.setWindow(getDialog().getWindow());
            } else if (getActivity() != null) {
                return fragment.setWindow(getActivity().getWindow());
            }
        }
        return null;
    }

    /**
     * Rewrites the bundle's link in place with the current room id, channel id, sub-channel id and
     * anchor uid from ChannelDataController. A missing bundle or an empty link is left untouched.
     */
    public static void appendRoomParams(WebBrowserBundle bundle) {
        if (bundle != null && StringUtils.isNotEmpty(bundle.getLink())) {
            String sid = ChannelDataController.getInstance().getSessionManager().getAnchorUid();
            int roomId = ChannelDataController.getInstance().getRoomId();
            int cid = ChannelDataController.getInstance().getChannelId();
            int subCid = ChannelDataController.getInstance().getSubChannelId();
            String link = HttpApi.appendRoomParams(bundle.getLink(), roomId, cid, subCid, sid);
            bundle.setLink(link);
        }
    }

    /**
     * Runs from onDestroyView before the superclass teardown, so the child is removed along with
     * its container view.
     */
    private void removeBrowserFragment() {
        FragmentManager manager = getChildFragmentManager();
        Fragment browserFragment = manager.findFragmentByTag(WebBrowserFragment.class.getName());
        if (browserFragment != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(browserFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * A MATCH_PARENT height counts as the screen's larger side, and nothing changes when the
     * current height already equals the request. Requesting exactly the larger side stores
     * MATCH_PARENT in the attributes; any other value is stored in pixels. On a 2340 screen
     * starting from MATCH_PARENT, 2340 does nothing, while 1296 stores 1296 and lays the window
     * out at that height.
     */
    private void setWindowHeight(int height) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attribs = window.getAttributes();
        if (attribs == null) {
            return;
        }
        int screenHeight = ResHelper.getScreenLargerSide();
        int origHeight = attribs.height == WindowManager.LayoutParams.MATCH_PARENT ? screenHeight : attribs.height;
        if (origHeight != height) {
            if (height == screenHeight) {
                attribs.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                attribs.height = height;
            }
            window.setLayout(attribs.width, height);
        }
    }

    @NonNull
    public String getLink2() {
        if (link == null) {
            return "";
        }
        return link;
    }

    public void reloadBrowser() {
        FragmentManager manager = getChildFragmentManager();
        // Does nothing when no WebBrowserFragment child is present.
        Fragment fragment = manager.findFragmentByTag(WebBrowserFragment.class.getName());
        if (fragment instanceof WebBrowserFragment) {
            ((WebBrowserFragment) fragment).reloadPage();
        }
    }

    @Override
    public void closeWindow() {
        dismissAllowingStateLoss();
    }

    // A hidden dialog shows itself once its page turns visible, and closes when it hides.
    @Override
    public void onVisible(boolean visible) {
        if (hidden) {
            onBrowserVisibilityChange(visible);
        }
    }

    @Override
    public void onSize(int width, int height, int x, int y) {
    }

    @Override
    public void onTicket(String ticket) {
    }

    // In portrait, switches the window between the half-size height and the full screen height
    public void onHalfSizeChanged(boolean isShow) {
        boolean landscape = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication());
        if (!landscape) {
            setWindowHeight(isShow ? portraitHeight : ResHelper.getScreenLargerSide());
        }
    }

    public void updatePosition(int x, int y, int callerX, int callerY) {
    }

    @Override
    public JSONObject obtainData(JSONObject params) {
        return null;
    }

    @Override
    public JSONObject obtainParameter() {
        return extraParams;
    }

    public void onUrlChanged(String url) {
    }

    /**
     * Adds the dialog with a state-loss-tolerant commit, so showing after state is saved does not
     * throw; a null manager is ignored. The global service, if registered, is then marked
     * interactive.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null) {
            service.setInteractive(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the child browser fragment when one was created.
        if (browserFragment != null) {
            browserFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegisterUtil.register(this);
        readArguments();
        computeSizes();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Landscape windows are landscapeWidth wide and as tall as the smaller screen side, pinned
        // to the bottom-end corner and flagged fullscreen. Portrait windows span the full width
        // and use portraitHeight in half-size mode or the full height otherwise, sitting at the
        // bottom center. Touching outside cancels the dialog, and a 0.6 dim is added only when the
        // bundle enables it.
        boolean isLandscape = DeviceInfo.isLandscapeOrientation2(getActivity());
        int dialogStyle = getDialogStyle(isLandscape, false);
        Dialog dialog = new SafeDialog(getActivity(), dialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            if (shouldDim()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.6f);
            }
            window.setWindowAnimations(R.style.activity_Anim_fade_in_out);
            WindowManager.LayoutParams params = window.getAttributes();
            if (isLandscape) {
                if (params != null) {
                    params.width = landscapeWidth;
                    params.height = ResHelper.getScreenSmallerSide();
                    params.gravity = Gravity.END | Gravity.BOTTOM;
                    params.systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    window.setAttributes(params);
                }
            } else {
                if (params != null) {
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = isHalfSize() ? portraitHeight : WindowManager.LayoutParams.MATCH_PARENT;
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
                window.setAttributes(params);
                // Only a full-height portrait window colors the status bar with the bundle's notch
                // color.
                if (!isHalfSize()) {
                    ImmersionHelper.setDialogStatusBarColor(dialog, bundle.getNotchStatusBarColor(), true);
                }
            }
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Removes the decor view's padding so the content reaches the window edges.
                decorView.setPadding(0, 0, 0, 0);
            }
            // When the activity reports an inset, the status bar is set non-light and the
            // navigation bar is hidden.
            if (RomChecker.getInset(getActivity()) > 0) {
                ImmersionHelper.setDialogLightStatusBar(dialog, false);
                SystemUiUtils.hideNavigationBar2(window);
            }
            // A hidden dialog's decor stays GONE until onVisible(true) reveals it.
            if (hidden) {
                window.getDecorView().setVisibility(View.GONE);
            }
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RelativeLayout layout = new RelativeLayout(inflater.getContext());
        View view = ActivityViewUtils.findViewForActivity(getActivity(), layout);
        // The browser_container id is the target of the replace in initBrowserFragment.
        layout.setId(R.id.browser_container);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown; the keyboard helper is released only when
        // keyboard fitting is on.
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
        if (keyboardHelper != null && fitKeyboard) {
            keyboardHelper.release();
        }
    }

    @Override
    public void onDestroyView() {
        // The child fragment is removed before the superclass destroys the view.
        removeBrowserFragment();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        // Only type 83 events dismiss. canDismissOnRoomChange returns true here, so every such
        // event closes the dialog.
        if (event.type == 83 && canDismissOnRoomChange()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bundle decides keyboard fitting unless setFitKeyboard was called earlier.
        if (!fitKeyboardSet) {
            fitKeyboard = bundle.isFitKeyboard();
        }
        if (fitKeyboard) {
            keyboardHelper = new FitWebViewKeyboardUtil(this);
        }
        // Runs once the view exists, because the child is placed into the browser_container view
        // and adjustBackground needs the window built in onCreateDialog.
        initBrowserFragment();
        applyOrientation();
        adjustBackground();
    }

    public boolean canDismissOnRoomChange() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent event) {
        // Any game type change closes the dialog while canDismissOnRoomChange allows it.
        if (canDismissOnRoomChange()) {
            Logger.info("TAG_GAME_TYPE_CHANGE", "WebBrowserDialogFragment, RoomGameTypeChangeEvent");
            dismissAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent eventType) {
        WebBrowserFragment fragment = findBrowserFragment();
        // A page helper flagged noRefreshWithLogin keeps the dialog open. Otherwise the dialog
        // closes only when the bundle asks to dismiss on logout and the user is no longer logged
        // in over TCP.
        if (fragment != null && fragment.getWebHelper() != null && fragment.getWebHelper().noRefreshWithLogin) {
            return;
        }
        if (bundle != null && bundle.isDismissOnLogout() && !UserConfig.isTcpLogin()) {
            dismissAllowingStateLoss();
        }
    }
}
