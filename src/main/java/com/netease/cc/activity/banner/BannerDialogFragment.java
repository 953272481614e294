/*
 * Displays a web page inside a dialog, with an optional horizontal tab list of activities that
 * switches which link the WebView loads. When hosted by ChannelActivity, onAttach filters the
 * shared game activity config into actConfig. onCreateView then sizes the window for the current
 * orientation, and onViewCreated binds views, reads the arguments into linkUrl and the starting
 * tab, builds the tab list and web clients, and loads the page. linkUrl is shared state: tab
 * clicks, retries, SID2Event reloads and sharing all read or rewrite it. show() and onDismiss
 * toggle GlobalService's interactive flag around the dialog's lifetime, and EventBus registration
 * spans onCreateView to onDestroy.
 */
package com.netease.cc.activity.banner;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ShareTarget;

import com.netease.cc.R;
import com.netease.cc.activity.channel.BaseRoomFragment;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.browser.OpenWebModel;
import com.netease.cc.common.act.ActConfigJsonModel;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID2Event;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.floatwindow.FloatWindowExtHelper;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.js.GameRoomWebHelper;
import com.netease.cc.js.webview.JsWebChromeClient;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.message.share.ShareUtil;
import com.netease.cc.message.share.fragment.ShareChannelDialogFragment;
import com.netease.cc.permission.PermissionActivity;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.gameroom.GameRamData;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.share.ShareChannelItem;
import com.netease.cc.share.ShareTools;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.HttpApi;
import com.netease.cc.util.HttpRequestUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.netease.cc.utils.DeviceInfo;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import app.room.ui.ShareCallback;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.common.RoomManager;

import app.services.AppUpdateService;

import app.component.ServiceRegistry;

import app.util6.ResHelper;

import app.imageload.EmptyImageListener;

import room.ui.RoomUiCallback;

import login.tcp2.Router;

import webview.LongPressWebViewClient;

import scheme2.EmptySchemeAuthListener;

import shareimage.ShareImageUtil;

import rom.RomChecker;

import executor.ThreadUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BannerDialogFragment extends BaseRxDialogFragment {
    private WebView webView;

    /**
     * Filtered activity list behind the tab list. It is set in onAttach only for a ChannelActivity
     * host and cleared in onDestroy; while it is null the tab list is never made visible and
     * adapter stays null.
     */
    public ActConfigJsonModel actConfig;
    /**
     * Page URL with room parameters appended but without the app version parameter, which each
     * load adds to a fresh copy. readArguments replaces this default with the "linkurl" argument,
     * which is null if the key is missing.
     */
    private String linkUrl = "";
    private RecyclerView titleList;
    private View titleListRoot;
    private BannerAdapter adapter;
    private TextView titleView;
    private View shareButton;
    private LiveStateLayout webController;
    private ProgressBar progressBar;
    private GameRoomWebHelper webHelper;
    public View topLayout; //全屏状态时是不显示的
    public View lineView;
    public View switchView;
    /**
     * Tab position to select; it stays 0 unless the title_list_index argument or findSelectedIndex
     * changes it.
     */
    private int titleListIndex = 0;
    /**
     * Activity id from the arguments, with -1 meaning none was requested.
     */
    private int selectedActivityId = -1;

    /**
     * Local file path of the share picture, filled in asynchronously by loadSharePic or loadImage,
     * so a share made before any download finishes passes the empty string.
     */
    private String picPath = "";
    private ProgressChromeClient chromeClient;
    /**
     * Schemes intercepted by BannerWebViewClient: recharge and login must equal the URL exactly,
     * while personal only has to occur somewhere in it.
     */
    private static final String RECHARGE_URL = "ccwebview://recharge";
    private static final String PERSONAL_URL = "ccwebview://personal";
    private static final String LOGIN_URL = "ccwebview://login";

    /**
     * When the web helper's scheme authorization is cancelled, the whole dialog closes.
     */
    private EmptySchemeAuthListener webHelperListener = new EmptySchemeAuthListener() {
        @Override
        public void onCancel() {
            dismissAllowingStateLoss();
        }
    };

    /**
     * Must run before webController, readArguments and initTitleList, which all use the views
     * found here; back and close both just dismiss.
     */
    private void bindViews(View view) {
        webView = view.findViewById(R.id.webview_banner);
        progressBar = view.findViewById(R.id.progress_webload);
        View backButton = view.findViewById(R.id.btn_topback);
        titleView = view.findViewById(R.id.text_toptitle);
        View closeButton = view.findViewById(R.id.btn_close);
        shareButton = view.findViewById(R.id.btn_share);
        titleList = view.findViewById(R.id.title_list);
        titleListRoot = view.findViewById(R.id.root_title_list);

        backButton.setOnClickListener(backClickListener);
        closeButton.setOnClickListener(closeClickListener);
        shareButton.setOnClickListener(shareClickListener);
    }

    /**
     * Holds the fragment weakly so the WebView's client does not keep a destroyed fragment alive;
     * once the fragment is collected, progress updates are dropped, including the base class call.
     */
    public static class ProgressChromeClient extends JsWebChromeClient {

        private WeakReference<BannerDialogFragment> fragmentRef;

        public ProgressChromeClient(BannerDialogFragment fragment, Window window) {
            super(fragment.getActivity(), window);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            BannerDialogFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // At 100 the bar hides; any lower value re-shows it if hidden and sets it, e.g. 40
            // makes it visible at 40, and a later 100 hides it again.
            if (newProgress == 100) {
                fragment.progressBar.setVisibility(View.GONE);
            } else {
                if (fragment.progressBar.getVisibility() == View.GONE) {
                    fragment.progressBar.setVisibility(View.VISIBLE);
                }
                fragment.progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    /**
     * Converts an index into the global GameRamData list into the position of the same item in the
     * filtered actConfig list. Example: global [A with browser_style 1, B, C] and index 2 pick C,
     * and filtered [B, C] gives 1. The index is returned unchanged when either config is null, the
     * index is past the global list's end, or the item is not in actConfig; indexOf matches
     * because onAttach puts the same objects into the filtered list.
     */
    private int mapTitleIndex(int index) {
        ActConfigJsonModel gameConfig = GameRamData.mActConfigJsonModel;
        if (gameConfig != null && actConfig != null) {
            List<ActConfigJsonModel.DataBean> activityGameList = gameConfig.getData();
            if (index < activityGameList.size()) {
                ActConfigJsonModel.DataBean curDataBean = activityGameList.get(index);
                int newIndex = actConfig.getData().indexOf(curDataBean);
                if (newIndex != -1) {
                    index = newIndex;
                }
            }
        }
        return index;
    }

    /**
     * Selects a tab by activity id; findSelectedIndex turns the id into a position once actConfig
     * is known.
     */
    public static BannerDialogFragment newInstance(String linkUrl, int selectedActivityId) {
        BannerDialogFragment f = new BannerDialogFragment();
        Bundle args = new Bundle();
        args.putString("linkurl", linkUrl);
        args.putInt("selected_activity_id", selectedActivityId);
        f.setArguments(args);
        return f;
    }

    /**
     * Selects a tab by position in the global activity list, mapped by mapTitleIndex, and supplies
     * a picture URL that readArguments downloads for sharing.
     */
    public static BannerDialogFragment newInstanceWithPic(String linkUrl, String picurl, IntentPath intentPath, int titleListIndex) {
        BannerDialogFragment f = new BannerDialogFragment();
        Bundle args = new Bundle();
        args.putString("linkurl", linkUrl);
        args.putString("picurl", picurl);
        args.putSerializable("intentpath", intentPath);
        args.putInt("title_list_index", titleListIndex);
        f.setArguments(args);
        return f;
    }

    /**
     * Returns the parent only when it is a BaseRoomFragment and the device is in portrait;
     * otherwise it returns null, which is what the float-window start then receives.
     */
    private BaseRoomFragment findRoomFragment() {
        Fragment fragment = getParentFragment();
        if ((fragment != null) && (fragment instanceof BaseRoomFragment) && !DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication())) {
            return (BaseRoomFragment) fragment;
        }
        return null;
    }

    /**
     * Builds the horizontal tab list only when actConfig exists. findSelectedIndex runs before the
     * adapter selects titleListIndex, so a requested activity id overrides the default first tab.
     */
    private void initTitleList() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleList.setLayoutManager(llm);

        if (actConfig != null) {
            titleList.setVisibility(View.VISIBLE);
            titleListRoot.setVisibility(View.VISIBLE);
            findSelectedIndex();
            adapter = new BannerAdapter(getActivity(), actConfig);
            adapter.setListener(new BannerAdapter.OnBannerActionListener() {
                @Override
                public void onItemSelected(int position) {
                    titleList.smoothScrollToPosition(position);
                }

                @Override
                public void onLinkClick(String url) {
                    // Switching tabs clears any error layer and stores the new link with the
                    // current room, channel and sub-channel ids and anchor uid appended. It then
                    // loads that link, adding the version parameter only to the loaded copy.
                    webController.showContent();

                    String anchorUid = ChannelDataController.getInstance().getSessionManager().getAnchorUid();
                    int roomId = ChannelDataController.getInstance().getRoomId();
                    int cid = ChannelDataController.getInstance().getChannelId();
                    int subCid = ChannelDataController.getInstance().getSubChannelId();
                    linkUrl = HttpApi.appendRoomParams(url, roomId, cid, subCid, anchorUid);
                    String dest = HttpRequestUtil.appendAppVersionParam(linkUrl);
                    WebViewUtils.loadUrl(webView, dest);
                }
            });
            titleList.setAdapter(adapter);
            // Selects the starting tab and scrolls to it so it is visible even when it lies beyond
            // the screen edge.
            adapter.select(titleListIndex, false);
            titleList.smoothScrollToPosition(titleListIndex);
        }
    }

    /**
     * Runs at the end of onViewCreated, so the fixed ad title and the hidden share button override
     * whatever the layout showed.
     */
    private void setAdTitle() {
        titleView.setText(R.string.text_ad_title);
        shareButton.setVisibility(View.GONE);
    }

    private String shareTitle = "title need to be here";
    private String shareDesc = "desc need to be here";

    /**
     * Listener fields are built at construction, so they exist before bindViews attaches them.
     * Back and close behave the same, dismissing without the state check so a click after
     * onSaveInstanceState does not throw.
     */
    private final View.OnClickListener backClickListener = this::onBackClick;

    private void onBackClick(View view) {
        dismissAllowingStateLoss();
    }

    private final View.OnClickListener closeClickListener = this::onCloseClick;

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    private final View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the channel picker only while attached. Copy-link puts linkUrl on the
            // clipboard and shows a toast; every other channel shares linkUrl as a web page with
            // shareTitle, shareDesc and picPath. The offered items depend on whether the
            // activity's requested orientation is landscape.
            if (getActivity() != null) {
                ShareChannelDialogFragment fragment = new ShareChannelDialogFragment();
                fragment.showWithChannels(getActivity(), getFragmentManager(), new ShareCallback() {
                    @Override
                    public void onChannelPicked(ShareTools.Channel channel) {
                        if (channel == ShareTools.Channel.COPY_LINK) {
                            ShareUtil.copyText(linkUrl);
                            ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.text_share_copy_link_success),
                                    0);
                        } else {
                            ShareTools.getInstance().shareWebpage(getActivity(), channel, linkUrl, shareTitle, shareDesc, picPath);
                        }
                    }

                    @Override
                    public void onContentReady(ShareTarget shareTarget) {
                    }
                },
                        ShareChannelItem.getLinkShareItemsWithFlag(DeviceInfo.isLandscapeRotation(DeviceInfo.getRequestedOrientation(getActivity()))));
            }
        }
    };

    /**
     * 查询用户选取的活动的下标
     */
    private void findSelectedIndex() {
        // Only searches when no tab position was given and an id was; with a single item, position
        // 0 is already the answer. Example: act ids [5, 9, 12] with selected id 9 set
        // titleListIndex to 1, and an id that is not found leaves 0.
        if (titleListIndex == 0 && selectedActivityId != -1) {
            if (actConfig == null) {
                return;
            }
            if (actConfig.getData().size() > 1) {
                int index = 0;
                for (ActConfigJsonModel.DataBean data : actConfig.getData()) {
                    if (data.getAct_id() == selectedActivityId) {
                        titleListIndex = index;
                        break;
                    }
                    index++;
                }
            }
        }
    }

    /**
     * Portrait layout: top bar shown, switch hidden, window filling the screen with no decor
     * padding, and touches outside cancel the dialog.
     */
    private void applyCompactWindow() {
        topLayout.setVisibility(View.VISIBLE);
        hideSwitchButtons();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * lineView and switchView must already be bound, which onCreateView does before it calls
     * updateWindowLayout.
     */
    public void hideSwitchButtons() {
        Logger.error("jdoe", "hideSwitch", false);
        lineView.setVisibility(View.GONE);
        switchView.setVisibility(View.GONE);
    }

    public void readArguments(Bundle args) {
        linkUrl = args.getString("linkurl");

        // An empty link falls back to the first activity's link, but a missing key yields null,
        // which this equality test does not treat as empty.
        if ("".equals(linkUrl)) {
            if (actConfig != null) {
                List<ActConfigJsonModel.DataBean> configBeanList = actConfig.getData();
                if (configBeanList != null && configBeanList.size() > 0) {
                    linkUrl = configBeanList.get(0).getLink_url();
                }
            }
        }

        // Room context is read at this moment from ChannelDataController, so the URL reflects the
        // room the user is in when the dialog opens.
        String anchorUid = ChannelDataController.getInstance().getSessionManager().getAnchorUid();
        int roomId = ChannelDataController.getInstance().getRoomId();
        int cid = ChannelDataController.getInstance().getChannelId();
        int subCid = ChannelDataController.getInstance().getSubChannelId();


        linkUrl = HttpApi.appendRoomParams(linkUrl, roomId, cid, subCid, anchorUid);
        String picurl = args.getString("picurl");
        // The position is mapped from the global list to actConfig; onAttach has already run, so
        // actConfig is the filtered list when there is one.
        titleListIndex = mapTitleIndex(args.getInt("title_list_index", 0));
        selectedActivityId = args.getInt("selected_activity_id", -1);
        // A null picture URL skips the download and leaves picPath empty.
        loadSharePic(picurl);
    }

    /**
     * Landscape gets the side panel; any other orientation gets the full-window layout.
     */
    public void updateWindowLayout() {
        if (DeviceInfo.isLandscapeOrientation2(getActivity())) {
            applyFullScreenWindow();
        } else {
            applyCompactWindow();
        }
    }

    /**
     * The switch button first tells the current room about the click. Then, 500 ms later on the UI
     * thread, it opens the selected tab's activity through GlobalService with its act id and match
     * flag; nothing opens if no tab is selected.
     */
    public void bindSwitch(View view) {
        switchView = view.findViewById(R.id.img_switch);
        switchView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                RoomUiCallback callback = RoomManager.getInstance().getCurrentRoom();
                if (callback != null) {
                    callback.onSwitchClick();
                }
                ThreadUtil.runOnUiThreadDelayed(this::openSwitchItem, 500);
            }

            private void openSwitchItem() {
                if (adapter.getSelectedItem() != null) {
                    OpenWebModel model = new OpenWebModel();
                    model.setActId(adapter.getSelectedItem().getAct_id());
                    model.setMatch(adapter.getSelectedItem().isMatch);
                    GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                    if (globalService != null) {
                        globalService.handleResult(model);
                    }
                }
            }
        });
    }

    /**
     * Landscape layout anchored bottom-right: width is the screen's smaller side plus the
     * landscape navigation bar, and height is the smaller side less any status bar. Example:
     * smaller side 1080, status bar 72 and navigation bar 126 give a 1206 by 1008 window. Sizing
     * is skipped when the dialog or window is null, but the top bar and switch are still toggled.
     */
    public void applyFullScreenWindow() {
        topLayout.setVisibility(View.GONE);
        showSwitchButtons();
        if (getDialog() != null && getDialog().getWindow() != null) {
            int width = ResHelper.getScreenSmallerSide();

            // leave out the status bar height when there is one
            int statusBarHeight = 0;
            if (DeviceInfo.hasStatusBar(getActivity())) {
                statusBarHeight = DensityUtil.getStatusBarHeight(AppContext2.getApplication());
            }
            int height = width - statusBarHeight;
            WindowManager.LayoutParams
                    params = getDialog().getWindow().getAttributes();
            params.width = DeviceInfo.getLandscapeNavigationBarHeight(getActivity()) + width;
            params.height = height;
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(params);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Counterpart of hideSwitchButtons, used by the landscape layout.
     */
    public void showSwitchButtons() {
        Logger.error("jdoe", "showSwitch", false);
        lineView.setVisibility(View.VISIBLE);
        switchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Proceeds only when the in-app float window setting is on and a dialog window exists. 300
        // ms later the float-window permission is checked; if granted, a float window starts for
        // the room fragment (null in landscape or without a room parent), tagged with this class's
        // simple name. The second callback does nothing.
        if (!AppConfig.getOpenFloatWindowInAppSettingState() || getDialog() == null || getDialog().getWindow() == null)
            return;
        getDialog().getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionUtil.checkFloatWindowPermission(getActivity(), ResHelper.getString4(R.string.toast_permission_float_window_setting_in_app),
                        ResHelper.getString4(R.string.text_permssion_known), new PermissionActivity.PermissionCallback() {
                            @Override
                            public void onResult(Boolean result) {
                                if (result) {
                                    FloatWindowExtHelper.startLordeNorFloatWin(findRoomFragment(),
                                            getClass().getSimpleName());
                                }
                            }
                        }, () -> {
                });
            }
        }, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the web chrome client receives the outcome of activities it
        // launched; before onViewCreated creates the client, results are dropped.
        if (chromeClient != null) {
            chromeClient.onActivityResult2(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a ChannelActivity host gets a tab list, built by copying in order the items with
        // browser_style 0 from the global config. If that config is null the list is empty but
        // actConfig is non-null, so the tab list is still shown.
        if (activity instanceof ChannelActivity) {
            List<ActConfigJsonModel.DataBean> normalList = new ArrayList<>();
            ActConfigJsonModel gameConfig = GameRamData.mActConfigJsonModel;
            if (gameConfig != null) {
                List<ActConfigJsonModel.DataBean> list = gameConfig.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).browser_style == 0) {
                        normalList.add(list.get(i));
                    }
                }
            }
            actConfig = new ActConfigJsonModel();
            actConfig.setData(normalList);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The theme is chosen once, from the orientation at the moment the dialog is created.
        int themeId = DeviceInfo.isLandscapeOrientation2(getActivity()) ? R.style.ActLandscapeDialog :
                R.style.DialogActivityTheme;
        return new Dialog(getActivity(), themeId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // This registration pairs with the unregister in onDestroy. The view returned by
        // RomChecker.findView is the one searched and returned, and topLayout, lineView and
        // switchView are bound before updateWindowLayout needs them.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.activity_banner_title_list, container);
        View adjustedView = RomChecker.findView(getActivity(), view);
        topLayout = adjustedView.findViewById(R.id.layout_common_top);
        lineView = adjustedView.findViewById(R.id.line_view);
        bindSwitch(adjustedView);
        updateWindowLayout();
        return adjustedView;
    }


    @Override
    public void onDestroy() {
        // Tears down the web helper, drops the activity list, stops event delivery and releases
        // the chrome client.
        super.onDestroy();
        if (webHelper != null) {
            webHelper.destroy();
        }
        actConfig = null;
        EventBus.getDefault().unregister(this);
        if (chromeClient != null) chromeClient.release();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the interactive flag that show() set.
        super.onDismiss(dialog);
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.setInteractive(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID2Event event) {
        // Reloads the current linkUrl with a fresh version parameter whenever this event arrives
        // on the main thread.
        WebViewUtils.loadUrl(webView, HttpRequestUtil.appendAppVersionParam(linkUrl));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views come first because webController wraps webView. Arguments are read
        // before the tab list and the first load, which use titleListIndex, selectedActivityId and
        // linkUrl.
        bindViews(view);

        webController = new LiveStateLayout(webView);
        webController.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reopens the selected tab's link when there are tabs, otherwise reloads
                // linkUrl, and then hides the error layer.
                if (adapter != null && adapter.getItemCount() > 0) {
                    adapter.openSelectedLink();
                } else {
                    WebViewUtils.loadUrl(webView, HttpRequestUtil.appendAppVersionParam(linkUrl));
                }
                webController.showContent();
            }
        });

        Bundle arg = getArguments();
        if (arg != null) {
            readArguments(arg);
        }

        // The helper is attached and its handlers registered before the first load.
        webHelper = new GameRoomWebHelper(getActivity(), webView);
        webHelper.setWebHelperListener(webHelperListener);
        webHelper.registerHandle();

        initTitleList();

        // Progress reporting is only set up when a dialog exists.
        if (getDialog() != null) {
            chromeClient = new ProgressChromeClient(this, getDialog().getWindow());
            webView.setWebChromeClient(chromeClient);
        }

        webView.setWebViewClient(new BannerWebViewClient(this));
        // First load; the version parameter is added only to the loaded copy, not stored in
        // linkUrl.
        WebViewUtils.loadUrl(webView, HttpRequestUtil.appendAppVersionParam(linkUrl));
        setAdTitle();
        getDialog().getWindow().setWindowAnimations(R.style.Banner_Dialog_Them);
    }

    /**
     * A weak reference again keeps the client from holding the fragment. Finishing a page shows
     * the content layer, and a load error shows the error layer that the retry listener clears.
     */
    public static class BannerWebViewClient extends LongPressWebViewClient {
        private WeakReference<BannerDialogFragment> fragmentRef;

        public BannerWebViewClient(BannerDialogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            BannerDialogFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.webController.showContent();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            BannerDialogFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.webController.showError();
        }

        @Override
        public void onReceivedSslError(WebView webView, final SslErrorHandler handler,
                                       SslError sslError) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Checks run in order, and true means the URL was handled here instead of loaded. CC
            // schemes open in-app, mqqopensdkapi URIs go through UiTools, personal URLs open a
            // user page, recharge starts payment or login, login opens login, .apk URLs go to the
            // update service, and anything else falls to the base class. Empty URLs or a collected
            // fragment return false so the WebView loads normally.
            BannerDialogFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return false;
            }
            if (StringUtils.isNotEmpty(url)) {
                if (CcSchemeHelper.isCcScheme(url)) {
                    CcSchemeParseHelper.openScheme(fragment.getActivity(), url);
                    return true;
                } else if (url.startsWith("mqqopensdkapi://")) {
                    return UiTools.openUri(AppContext2.getApplication(), url, true);
                } else if (url.contains(PERSONAL_URL)) {
                    // The uid is the text after the last slash, e.g. ".../personal/12345" opens
                    // user 12345.
                    int index = url.lastIndexOf("/");
                    String uniqueId = url.substring(index + 1);
                    int uid = StringUtils.toInt(uniqueId);
                    Router.openUserInfo(uid, -2);
                    return true;
                } else if (RECHARGE_URL.equals(url)) {
                    // Logged-in users go to payment; everyone else is sent to login instead.
                    if (UserConfig.isTcpLogin()) {
                        PaymentLauncher.startPayment(fragment.getActivity());
                    } else {
                        Router.openLogin();
                    }
                    return true;
                } else if (LOGIN_URL.equals(url)) {
                    Router.openLogin();
                    return true;
                } else if (StringUtils.isNotEmpty(url) && url.endsWith(".apk")) {
                    AppUpdateService updateService = ServiceRegistry.getService(AppUpdateService.class);
                    if (updateService != null) {
                        updateService.download(url);
                    }
                    // Returns true even without an update service, so the WebView never navigates
                    // to the package.
                    return true;
                } else {
                    return handleUrl(webView, url);
                }
            }
            return false;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment with commitAllowingStateLoss so showing it after the state is saved
        // does not throw, then marks GlobalService interactive until onDismiss.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.setInteractive(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        // Only events of type 83 close the dialog; all others are ignored.
        if (83 == event.type) {
            dismissAllowingStateLoss();
        }
    }

    private void loadSharePic(String url) {
        if (url == null) {
            return;
        }
        Logger.debug("TAG_GAME_ROOM_PLAY_TAB", "initSharePicPath picUrl = " + url, false);

        // Downloads the picture on an IO thread and handles the result on the main thread, bound
        // to the fragment's lifetime; a missing file or an error falls back to loadImage.
        BaseImgUtils.downloadObservable(url).compose(RxTransformers.getIoMainTransformer()).compose(bindToEnd2()).subscribe(new NoErrorConsumer<Pair<String, File>>() {
            @Override
            public void onNext(Pair<String, File> pair) {
                if (pair.second == null || !pair.second.exists()) {
                    loadImage(url);
                    return;
                }
                picPath = pair.second.getAbsolutePath();
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                loadImage(url);
            }
        });
    }

    private void loadImage(@NonNull final String imageUrl) {
        // Sets picPath to the default share picture at once, so sharing has an image even if the
        // retry fails. Once the image loads into memory, the download is tried again, and a file
        // that exists replaces the default path.
        picPath = ShareImageUtil.getDefaultSharePicPath();
        ImgLoadUtils.loadNoViewWithTarget(imageUrl, new EmptyImageListener() {
            @Override
            public void onLoadComplete(String loadImageUrl, View view, Bitmap loadedBitmap) {
                super.onLoadComplete(loadImageUrl, view, loadedBitmap);
                if (loadedBitmap != null) {
                    if (StringUtils.isNotEmpty(imageUrl)) {
                        BaseImgUtils.downloadObservable(imageUrl).compose(RxTransformers.getIoMainTransformer()).compose(bindToEnd2())
                                .subscribe(new NoErrorConsumer<Pair<String, File>>() {
                                    @Override
                                    public void onNext(Pair<String, File> pair) {
                                        if (pair.second == null || !pair.second.exists()) {
                                            return;
                                        }
                                        picPath = pair.second.getAbsolutePath();
                                    }
                                });
                    }
                }
            }
        });
    }
}
