/*
 * Runs the content area of the gift panel: a ViewFlipper with three pages, indexed 0 for gift
 * tabs, 1 for package items and 2 for props, plus a bottom bar that shows and edits the count for
 * the current page's selection. Lists arrive through LiveData observers: tab models come from
 * GiftShelfController's view model, and package and prop lists come from GiftExpireController's
 * view model. Each observer is started the first time its page is selected and its list fragment
 * does not yet exist. Selections arrive as EventBus GiftShelfEvent type 5 and are written into
 * selectedGift/selectedNum or selectedPackage/packageNum, which the bottom bar displays and the
 * send path reads. Lifecycle order matters: onAttach injects giftPresenter, onCreate reads the
 * host type and starts list loading, and onViewCreated binds views, builds the delegates and calls
 * readArguments, which selects the first page. onDestroyView tears down popups and the presenter,
 * and onDestroy removes the new-gift listener.
 */
package com.netease.cc.gift.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.gift.di.GiftShelfEvent;
import app.gift.di.SelectSenGiftUserChangeEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.netease.com.componentgift.R;
import cc.netease.com.componentgift.R2;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.tcp.event.base.RoomPacketEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.dagger.CcInjection;
import com.netease.cc.gift.category.GiftTabFragment;
import com.netease.cc.gift.confessiongift.ConfessionGiftDialog;
import com.netease.cc.gift.detailpopwin.DetailInfoPopWinManager;
import com.netease.cc.gift.detailpopwin.model.DetailInfoPopWinEvent;
import com.netease.cc.gift.diy.GiftDiyUtil;
import com.netease.cc.gift.interactgift.InteractGiftDialog;
import com.netease.cc.gift.jumpgift.GiftClickLinkController;
import com.netease.cc.gift.controller.GiftExpireController;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.gift.model.PackageOrPropCategoryViewModel;
import com.netease.cc.gift.newgift.NewGiftManager;
import com.netease.cc.gift.newgift.NewGiftModel;
import com.netease.cc.gift.redpacket.RedPacketManager;
import com.netease.cc.gift.voicegift.VoiceGiftWordBarDelegate;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.gameroom.GamePropConfigModel;
import com.netease.cc.roomdata.gameroom.GameRamData;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.PausableTransformer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.gift.GiftTabStore;
import app.gift.model.GiftTracker;
import app.gift.shelf.GiftShelfTopDetailManager;
import gift.shelf.GiftShelfView;
import app.gift2.DefaultGiftSendCallback;
import app.gift2.GiftSendCallback;
import app.gift2.GiftUtils;
import app.gift2.SendGiftController;
import app.common.TimeUtils;
import app.component.ServiceRegistry;
import app.config4.ConfigHelper;
import app.mirizo.MiriZoManager;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import rom.RomChecker;
import app.stats2.ReportInfo;
import sytavex.SytaVexRoomStatus;
import app.ui.common.AppContext;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import dialog.DialogHelper;
import app.services.ZenvaRioService;
import app.services.SecurityService;
import app.services.UserInfoNavigator;
import telmevia.SolneNiaView;
import user.session.UserDataManager;
import webbrowser.WebBrowserUtil;
import channel.message.GiftTabViewModel;
import giftevent.GiftTipChangeEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the GiftPanelContext that the bottom-bar and tab-bar delegates call back into, and
 * forwards hideContent, getFragment and getTransformer to the GiftPanelView it is built with.
 */
@SuppressLint("NonConstantResourceId")
public class GiftShelfContentFragmentNew extends BaseRxFragment implements GiftPanelContext, ThemeChangeListener {

    private static final String TAG = "GiftShelfContentNewFragment";

    /**
     * Starting value of selectedNum and packageNum, also used as the count when a package can only
     * be sent singly.
     */
    private static final int DEFAULT_COUNT = 1;

    /**
     * args may be null; in that case onCreate and readArguments skip every argument read, so
     * hostType stays null and no page is selected from arguments.
     */
    public static GiftShelfContentFragmentNew newInstance(@Nullable Bundle args, @NonNull GiftPanelView giftView) {
        GiftShelfContentFragmentNew shelfContentFragment = new GiftShelfContentFragmentNew(giftView);
        shelfContentFragment.setArguments(args);
        return shelfContentFragment;
    }

    /**
     * toNick, toUid, videoId and gameType come from arguments and are used only by the
     * sendGiftToUser path in setPackageRedDot.
     */
    private String toNick;  //送礼给某人的昵称
    private int toUid; //要送礼的uid
    private String videoId;  //视频id
    private int gameType;  //游戏类型
    /**
     * Read in onCreate; GiftUtils.isHostTypeSupported(hostType) decides whether gift tabs come
     * from GiftShelfController and whether package and prop lists are refreshed at all.
     */
    private IControllerMgrHost.HostType hostType;

    /**
     * Result of ButterKnife.bind in onViewCreated; released in onDestroyView, so the bound fields
     * below are only usable between those two callbacks.
     */
    public Unbinder unbinder;
    @BindView(R2.id.left_container)
    public RelativeLayout bottomContainer;
    @BindView(R2.id.layout_gift_shelf_container)
    public ConstraintLayout giftShelfContainer;
    /**
     * setCurrentTab passes the tab index straight to setDisplayedChild, so the flipper's child
     * order must be gift, package, prop.
     */
    @BindView(R2.id.view_flipper)
    public ViewFlipper viewFlipper;

    /**
     * Shown by updateDiyMask only while the selected tab-0 gift is a DIY play gift.
     */
    @BindView(R2.id.gift_diy_view_mask)
    public View giftDiyMask;
    @BindView(R2.id.svg_gift_diy_tip)
    public CCSVGAImageView giftDiySvgaTip;
    @BindView(R2.id.root_layout)
    public ConstraintLayout rootLayout;
    @BindView(R2.id.top_bar_layout)
    public RelativeLayout topBarLayout;

    //one of ui delegate
    @Nullable
    private GiftViewPagerHost tabBarDelegate;
    /**
     * Both bar delegates are created in initViews and are null before the view exists, which is
     * why every use is null-checked.
     */
    @Nullable
    private GiftShelfView bottomBarDelegate;
    /**
     * Handed to the send flow through sendGiftCallback.getVoiceGiftWordBar and shown when a
     * GameRoomEvent of type 142 carries a GiftModel.
     */
    @Nullable
    private VoiceGiftWordBarDelegate voiceGiftWordBarDelegate;        //赠送语言输入框delegate

    /**
     * Each title/container pair is driven by updateTabVisibility: the title shows the loading,
     * empty or failed state, and the container is visible only in state 2.
     */
    private TextView packageTitleView;              //背包 title，主要用来显示loading和严重失败错误页
    private FrameLayout packageContainer;           //背包 fragment container
    /**
     * Stays null until updatePackageList gets a non-empty list; while it is null, selecting tab 1
     * calls observePackages again.
     */
    private GiftCategoryFragment packageCategoryFragment;   //背包 fragment，用于显示背包礼物列表， null代表未加载

    private TextView propTitleView;                 //道具 title，主要用来显示loading和严重失败错误页
    private FrameLayout propContainer;              //道具 fragment container
    private GiftCategoryFragment propCategoryFragment;      //道具 fragment，用于显示道具礼物列表， null代表未加载

    private TextView tabTitleView;                  //礼物 title，主要用来显示loading和严重失败错误页
    private FrameLayout tabContainer;               //礼物 fragment container
    /**
     * Created on the first non-empty tab list in updateTabList; while null, selecting tab 0 calls
     * observeInitialGifts.
     */
    private GiftTabFragment giftTabFragment;                //礼物 fragment，用于显示礼物标签和列表， null代表未加载

    /**
     * Registered once by registerGiftListener from readArguments and removed in onDestroy.
     */
    @Nullable
    private NewGiftManager.OnNewGiftListener giftDataListener;        //订阅礼物列表变化的监听器

    /**
     * Set in onCreateView; picks landscape heights, the report status value (2 landscape, 1
     * portrait) and the background drawable.
     */
    private boolean landscape;           //是否是横屏

    @NonNull
    private final GiftPanelView giftHost;

    /**
     * The host is required because closePanel, getFragment and getTransformer delegate to it.
     */
    public GiftShelfContentFragmentNew(@NonNull GiftPanelView giftView) {
        giftHost = giftView;
    }

    /**
     * Tab-0 selection; cleared at the start of onTabsChanged and in onDestroyView, where its
     * SALE_ID is first copied to GiftDiyUtil.selectedIndex.
     */
    private GiftModel selectedGift = null;  //当前选中的礼物
    /**
     * Restored from GiftConfig in readArguments, overridden by a non-negative key_default_num, and
     * normalized through resolveNum whenever the gift changes.
     */
    private int selectedNum = DEFAULT_COUNT;        //礼物个数

    /**
     * Count for the selected package; also returned by getSelectedIndex on tab 2.
     */
    private int packageNum = DEFAULT_COUNT;         //背包当前数量

    /**
     * 包裹礼物数量是否有用户手动选取过
     */
    private boolean packageNumManual = false;

    /**
     * Tab-1 selection; onPackagesChanged reconciles it with each new package list and clears it
     * when its SALE_ID is no longer present.
     */
    private GiftModel selectedPackage = null;       //当前选中的背包道具
    private int selectedPackagePos = -1;           //当前选中的背包道具位置


    /**
     * Assigned at the end of setCurrentTab, after the per-tab work, so code inside that method
     * still sees the previous tab here.
     */
    private int currentTab = 0;        //当前标签

    /**
     * Injected in onAttach before super.onAttach; used by initPresenter, onTabsChanged,
     * scrollToTab and onDestroyView, so it must exist before the view is created.
     */
    @Inject
    public GiftShelfTopDetailManager giftPresenter;

    /**
     * Passed to both send calls in setPackageRedDot so the send flow can read this fragment's
     * dialogs, word bar, extra info and current tab, and report back into it.
     */
    private final GiftSendCallback sendGiftCallback = new DefaultGiftSendCallback() {
        @Override
        public ConfessionGiftDialog getConfessionGiftDialog() {
            // Dialogs are looked up in this fragment's child fragment manager, so only dialogs
            // shown there are found.
            return DialogHelper.findDialog(getChildFragmentManager(), ConfessionGiftDialog.class);
        }

        @Nullable
        @Override
        public InteractGiftDialog getInteractGiftDialog() {
            return DialogHelper.findDialog(getChildFragmentManager(), InteractGiftDialog.class);
        }

        @Override
        public void onGiftNull() {
            // Only the package tab turns off load-more when the send flow reports no gift.
            if (currentTab == 1) {
                if (bottomBarDelegate != null) {
                    bottomBarDelegate.setLoadMoreEnabled(false);
                }
            }
        }

        @Override
        public void onLoginRequired() {
            closePanel();
        }

        @Override
        public void onBeforeSend(boolean tenSend,@NonNull  GiftModel selectedGift) {
            // Item fields come from the gift being sent, and the tab name from currentTab at the
            // moment of sending.
            final ReportInfo itemInfo = ReportInfo.create()
                    .put("item_id", selectedGift.SALE_ID)
                    .put("item_name", selectedGift.NAME)
                    .put("tab_name", GiftTabStore.getTabName(currentTab))
                    .put("item_price", selectedGift.PRICE);
            final ReportInfo statusInfo = ReportInfo.create()
                    .put("status", landscape ? 2 : 1);
            // The count is reported only for the normal send, not for the tenSend path.
            if (!tenSend) {
                statusInfo.put("count", selectedNum);
            }
            String eventCode = tenSend ? "clk_new_1_15_14" : "clk_new_1_15_13";
            GiftUtils.trackClickWithParams(eventCode, itemInfo, statusInfo, "点击");
        }

        @Override
        public VoiceGiftWordBarDelegate getVoiceGiftWordBar() {
            return voiceGiftWordBarDelegate;
        }


        @Override
        public void onGiftSent(@NonNull GiftModel selectedGift) {
            // Only gifts whose tag is 3 are forwarded to the tab fragment after a successful send.
            if(selectedGift.tag == 3 && giftTabFragment != null){
                giftTabFragment.onGiftClicked(selectedGift);
            }
        }


        @Override
        public String getExtraInfo() {
            // Returns the key_additions argument, or null when the fragment has no arguments.
            return getArguments() != null ? getArguments().getString("key_additions") : null;
        }

        @Override
        public int getSendMode() {
            // The send mode is the current page index, 0 to 2.
            return currentTab;
        }
    };

    @OnClick({R2.id.top_bar_layout, R2.id.layout_bottom_bar, R2.id.layout_gift_shelf_container, R2.id.gift_diy_view_mask})
    public void onClick(View view) {
        int viewId = view.getId();
        // A bottom-bar click first closes an open word bar; only when none was open does the panel
        // close.
        if (viewId == R.id.layout_bottom_bar) {
            if (!hideWordBarIfShown()) {
                closePanel();
            }
        } else if (viewId == R.id.gift_diy_mask) {
            // Reports the selected gift's status with 2 for landscape and 1 for portrait, then
            // stops the tip animation and pauses the gift manager when the controller exists.
            if (selectedGift != null) {
                GiftTracker.trackGiftStatus(selectedGift.NAME, String.valueOf(selectedGift.SALE_ID), landscape ? 2 : 1);
            }
            GiftShelfController giftShelfController = RoomController.getController(GiftShelfController.class);
            if (giftShelfController != null) {
                giftDiySvgaTip.stopAnimation();
                giftShelfController.pauseGiftManager();
            }
        } else if (viewId == R.id.layout_gift_shelf_container || (viewId == R.id.top_bar_layout)) {
            //消费了点击事件
            closeDetailPopup();
        }
    }

    /**
     * The detail popup is dismissed before the host hides the content.
     */
    private void closePanel() {
        closeDetailPopup();
        giftHost.hideContent();
    }

    /**
     * Applies a selection from a GiftShelfEvent to the state of the tab it came from; a null model
     * changes nothing.
     */
    private void handleGiftSelected(int selectedPos, int selectedTab, GiftModel giftModel) {
        if (giftModel == null) {
            return;
        }
        boolean isSyncSelectedGiftToConfig = false;

        // Tab 0 resolves the count against the new gift before storing it; with fixed options {1,
        // 10, 66} and a previous count of 5, resolveNum returns 1.
        if (selectedTab == 0) {
            boolean onlyOne = GiftUtils.isOnlyOne(giftModel);
            selectedNum = resolveNum(giftModel, selectedNum);
            selectedGift = giftModel;
            updateDiyMask();

            if (bottomBarDelegate != null) {
                bottomBarDelegate.showGiftTip(onlyOne, true, selectedNum);
                bottomBarDelegate.showGiftDetail(giftModel);
            }
            isSyncSelectedGiftToConfig = true;
        } else if (selectedTab == 1) {

            // With no package selected the old position counts as -1, so picking any real position
            // clears the manual-count flag.
            int oldSelectedPackagePos = selectedPackage == null ? -1 : selectedPackagePos;
            if (oldSelectedPackagePos != selectedPos) {
                packageNumManual = false;
            }

            boolean onlyOne = GiftUtils.isOnlyOne(giftModel);
            // A single-only package always gets 1; otherwise the count is snapped or kept by
            // resolvePackageNum against this item's stock and options.
            int resolvedNum = onlyOne ? 1 : resolvePackageNum(packageNum, giftModel);

            selectedPackage = giftModel;
            selectedPackagePos = selectedPos;
            packageNum = resolvedNum;

            if (bottomBarDelegate != null) {
                bottomBarDelegate.showGiftTip(onlyOne, true, packageNum);
            }

            // Selecting a package clears its expired marker by SALE_ID.
            GiftExpireController giftExpireController = RoomController.getController(GiftExpireController.class);
            if (giftExpireController != null) {
                giftExpireController.removeExpiredItem(giftModel.SALE_ID);
            }
        } else if (selectedTab == 2) {
            // The prop tab needs an activity for its dialogs and pages; without one it returns
            // before the config sync at the end.
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity == null) {
                return;
            }
            // A gold packet with red packets enabled opens the send page and closes the panel; the
            // animation flag is turned off first.
            if (RoomPacketEvent.isGoldPacket(giftModel.packetType) && RedPacketManager.getInstance().isEnabled()) {
                GiftConfig.setNeedShowRedPacketAnimation(false);
                RedPacketManager.getInstance().showSendPage(fragmentActivity, fragmentActivity.getSupportFragmentManager());
                closePanel();
            } else if (RoomPacketEvent.isMiriZo(giftModel.packetType) && MiriZoManager.getInstance() != null) {
                MiriZoManager.getInstance().showSendDialog(fragmentActivity, fragmentActivity.getSupportFragmentManager());
                closePanel();
            } else {
                // Web-action props with a known config open the game prop page and close the
                // panel, but execution continues so the expired marker is still removed.
                GamePropConfigModel gamePropConfigModel = DetailInfoPopWinManager.getGamePropBySaleId(giftModel.SALE_ID);
                //跳转到游戏道具商店
                if (giftModel.isAcitionOpenWeb() && gamePropConfigModel != null) {
                    DetailInfoPopWinManager.getInstance().dismissTopPopWin();
                    WebBrowserUtil.openGameProp(fragmentActivity, gamePropConfigModel);
                    closePanel();
                }
                GiftExpireController giftExpireController = RoomController.getController(GiftExpireController.class);
                if (giftExpireController != null) {
                    giftExpireController.removeExpiredItem(giftModel.SALE_ID);
                }
            }
        }
        // Only tab 0 sets the flag, so selecting a package or prop resets the saved game-gift
        // choice in GiftConfig.
        syncSelectedGameGift(isSyncSelectedGiftToConfig);
    }

    /**
     * Triggered by GiftTipChangeEvent type 2; refreshes the tab-bar tip and drops the highlighted
     * item in the package list.
     */
    private void refreshPackageTab() {
        if (tabBarDelegate != null) {
            tabBarDelegate.refreshPackageTip();
        }
        if (packageCategoryFragment != null) {
            packageCategoryFragment.clearSelection();
        }
    }

    /**
     * Triggered by GiftTipChangeEvent type 3; the same as refreshPackageTab for the prop page.
     */
    private void refreshPropTab() {
        if (tabBarDelegate != null) {
            tabBarDelegate.refreshPropTip();
        }
        if (propCategoryFragment != null) {
            propCategoryFragment.clearSelection();
        }
    }

    /**
     * With no activity nothing is updated; an empty or null list detaches the tab bar's view pager
     * and shows the empty state.
     */
    private void updateTabList(List<GiftTabModel> tabModels) {
        if (getActivity() == null) {
            return;
        }
        if (CollectionUtils.isNullOrEmpty(tabModels)) {
            if (tabBarDelegate != null) {
                tabBarDelegate.setViewPager(null);
            }
            updateTabVisibility(tabContainer, tabTitleView, 0, 1);
        } else {
            // Carries tab 0 and the current selectedGift so the list can highlight it when built
            // or updated.
            GiftSelectedInfo selectedInfo = new GiftSelectedInfo(0, selectedGift);
            if (giftTabFragment == null) {
                giftTabFragment = GiftTabFragment.newInstance(selectedInfo, tabModels);
                // addFragment commits synchronously, so the fragment is already added when its
                // view pager is handed to the tab bar below.
                addFragment(R.id.gift_tab_container, giftTabFragment, "gift_category_fragment");
            } else {
                giftTabFragment.setGiftListWithSelection(tabModels, selectedInfo, true);
            }
            if (tabBarDelegate != null) {
                tabBarDelegate.setViewPager(giftTabFragment.getViewPager());
            }
            updateTabVisibility(tabContainer, tabTitleView, 0, 2);
        }
    }

    private void updatePackageList(ArrayList<GiftModel> packageModels) {
        if (CollectionUtils.isNullOrEmpty(packageModels)) {
            // An empty list while tab 1 is shown hides the count tip and stops the refreshing
            // state.
            if (currentTab == 1) {
                if (bottomBarDelegate != null) {
                    bottomBarDelegate.showGiftTip(false, false, packageNum);
                    bottomBarDelegate.setRefreshing(false);
                }
            }
            updateTabVisibility(packageContainer, packageTitleView, 1, 1);
        } else {
            if (packageCategoryFragment == null) {
                GiftSelectedInfo selectedInfo = new GiftSelectedInfo(1, selectedPackage);
                // The first non-empty list creates the fragment and fills it before it is added.
                packageCategoryFragment = GiftCategoryFragment.newDefaultInstance(1, selectedInfo);
                packageCategoryFragment.replaceGiftList(packageModels);
                addFragment(packageContainer.getId(), packageCategoryFragment, "package_category_fragment");
                // The model is read back from selectedInfo after the fragment is built; only one
                // with a positive SALE_ID replaces selectedPackage.
                GiftModel selected = selectedInfo.giftModel;
                if (selected != null && selected.SALE_ID > 0) {
                    selectedPackage = selected;
                }
            } else {
                // The changed flag tells the fragment whether the list size differs from what
                // getGiftCount reports.
                boolean changed = packageModels.size() != packageCategoryFragment.getGiftCount();
                GiftSelectedInfo selectedInfo = new GiftSelectedInfo(1, selectedPackage);
                packageCategoryFragment.setGiftListWithSelection(packageModels, selectedInfo, changed);
            }

            // While tab 1 is shown, the count is re-resolved against the updated stock, e.g.
            // options {1, 10, 66} and stock 8 give 8.
            if (currentTab == 1) {
                if (selectedPackage != null) {
                    boolean onlyOne = GiftUtils.isOnlyOne(selectedPackage);
                    packageNum = onlyOne ? DEFAULT_COUNT : resolvePackageNum(packageNum, selectedPackage);

                    if (bottomBarDelegate != null) {
                        bottomBarDelegate.showGiftTip(onlyOne, true, packageNum);
                    }
                }
            }
            updateTabVisibility(packageContainer, packageTitleView, 1, 2);
        }
    }

    /**
     * Prop selections start empty because the GiftSelectedInfo passed here carries no model.
     */
    private void updatePropList(ArrayList<GiftModel> propModels) {
        if (CollectionUtils.isNullOrEmpty(propModels)) {
            updateTabVisibility(propContainer, propTitleView, 2, 1);
        } else {
            if (propCategoryFragment == null) {
                GiftSelectedInfo selectedInfo = new GiftSelectedInfo(2);
                propCategoryFragment = GiftCategoryFragment.newDefaultInstance(2, selectedInfo);
                propCategoryFragment.replaceGiftList(propModels);
                addFragment(propContainer.getId(), propCategoryFragment, "prop_category_fragment");
            } else {
                propCategoryFragment.setGiftList(propModels, true);
            }
            updateTabVisibility(propContainer, propTitleView, 2, 2);
        }
    }

    /**
     * Posts the shelf event and updates overlays on the main thread after an IO hop, bound to the
     * fragment's end; in landscape it also turns the mic off.
     */
    private void refreshOnResume() {
        io.reactivex.Observable.just("").compose(RxTransformers.getIoMainTransformer()).compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(@NonNull String s) {
                        GiftShelfEvent.forView(rootLayout, true).post3();
                        updateOverlayState();
                        if (landscape) {
                            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                            if (globalService != null) {
                                globalService.setMicEnabled(false);
                            }
                        }
                    }
                });
        // The security check runs on a background thread, and its result is ignored.
        RxUtils.singleOnBackground(this::checkSecurityInfo)
                .subscribe();
    }

    /**
     * 保存用户选中的礼物及个数，isSync为false时重置
     */
    private void syncSelectedGameGift(boolean isSync) {
        // With isSync true but no selected gift, nothing is written and the previously saved id
        // and count stay.
        if (isSync) {
            if (selectedGift != null) {
                GiftConfig.setSelectedGameGiftID(selectedGift.SALE_ID);
                GiftConfig.setSelectedGameGiftNum(selectedNum);
            }
        } else {
            GiftConfig.resetSelectedGameGift();
        }
    }

    /**
     * Both overlay flags are true only on the prop tab; called after currentTab changes and on
     * resume.
     */
    private void updateOverlayState() {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null) {
            solneNiaView.setLoading(currentTab == 2);
        }
        SytaVexRoomStatus sytaVexRoomStatus = ServiceRegistry.getService(SytaVexRoomStatus.class);
        if (sytaVexRoomStatus != null) {
            sytaVexRoomStatus.setContainerVisible(currentTab == 2);
        }
    }

    /**
     * commitNowAllowingStateLoss runs the add immediately and does not throw when state is already
     * saved.
     */
    private void addFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @Nullable String tag) {
        getChildFragmentManager().beginTransaction()
                .add(containerViewId, fragment, tag)
                .commitNowAllowingStateLoss();
    }

    /**
     * Observes with the view lifecycle owner, so it must run after the view exists and stops when
     * the view is destroyed; it returns without observing when getGiftLiveData gives null.
     */
    private void observeInitialGifts() {
        GiftTabViewModel giftViewModel = getGiftLiveData();
        if (giftViewModel == null) {
            return;
        }
        giftViewModel.getGiftTabs()
                .observe(getViewLifecycleOwner(), this::onTabsChanged);
    }

    /**
     * Returns without observing when the expire controller or its view model is missing, leaving
     * the package page in its initial state.
     */
    private void observePackages() {
        GiftExpireController giftExpireController = RoomController.getController(GiftExpireController.class);
        if (giftExpireController == null) {
            return;
        }
        PackageOrPropCategoryViewModel giftViewModel = giftExpireController.getGiftViewModel();
        if (giftViewModel == null) {
            return;
        }
        giftViewModel.getPackageGifts()
                .observe(getViewLifecycleOwner(), this::onPackagesChanged);
    }

    /**
     * Same as observePackages but for the prop list.
     */
    private void observeProps() {
        GiftExpireController giftExpireController = RoomController.getController(GiftExpireController.class);
        if (giftExpireController == null) {
            return;
        }
        PackageOrPropCategoryViewModel giftViewModel = giftExpireController.getGiftViewModel();
        if (giftViewModel == null) {
            return;
        }
        giftViewModel.getPropGifts()
                .observe(getViewLifecycleOwner(), this::onPropsChanged);
    }

    /**
     * Only landscape overrides the shelf and flipper heights; portrait keeps the heights from the
     * layout.
     */
    private void adjustLayoutHeights() {
        if (landscape) {
            ViewGroup.LayoutParams container = giftShelfContainer.getLayoutParams();
            container.height = ResHelper.getDimensionPixelOffset2(R.dimen.gift_shelf_container_height_landscape);

            ViewGroup.LayoutParams flipper = viewFlipper.getLayoutParams();
            flipper.height = ResHelper.getDimensionPixelOffset2(R.dimen.gift_view_flipper_height_landscape);

            giftShelfContainer.setLayoutParams(container);
            viewFlipper.setLayoutParams(flipper);
            RomChecker.applyLayoutOffset(false, rootLayout);
        }
    }

    /**
     * Both the DIY availability check and the online switch (default 1) must pass; once they do,
     * the tip animation starts whether or not the mask is shown.
     */
    private void updateDiyMask() {
        if (!GiftDiyUtil.isGiftDiyAvailable()) {
            return;
        }
        if (OnlineAppConfig.getIntValue("enable_hand_paint_diy_gift", 1) != 1) {
            return;
        }
        boolean isDiyGiftSelected = selectedGift != null && selectedGift.isDiyPlayGift();
        if (isDiyGiftSelected) {
            UiTools.setViewVisibility(giftDiyMask, View.VISIBLE);
        } else {
            UiTools.setViewVisibility(giftDiyMask, View.GONE);
        }
        giftDiySvgaTip.startAnimation();
    }

    /**
     * Returns true when the word bar was visible and has been hidden, so onClick stops there.
     */
    private boolean hideWordBarIfShown() {
        if (voiceGiftWordBarDelegate != null && voiceGiftWordBarDelegate.isVisible()) {
            voiceGiftWordBarDelegate.hide();
            return true;
        }
        return false;
    }

    /**
     * The returned dismissal result is not used by any caller in this class.
     */
    private boolean closeDetailPopup() {
        return DetailInfoPopWinManager.getInstance().dismissTopPopWin();
    }

    /**
     * Called only after a send call returns true in setPackageRedDot.
     */
    private void dismissDetailPopup() {
        DetailInfoPopWinManager.getInstance().dismissPropAndPreview();
    }

    // tabState: -1 加载失败，0 加载中，1 无内容，2 显示内容
    private void updateTabVisibility(View content, TextView title,
                                     int tabType,
                                     int tabState) {
        // tabType selects the empty text (0 gift, 1 package, 2 prop); only state -1 leaves a click
        // listener, which retries and moves the tab to the loading state.
        switch (tabState) {
            case -1:
                title.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_gift_load_failed, 0, 0);
                title.setText(R.string.text_gift_load_failed);
                title.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                title.setOnClickListener(v -> onTabRetry(tabType, content, title, v));
                break;
            case 0:
                title.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_gift_loading, 0, 0);
                title.setText(R.string.text_gift_loading);
                title.setVisibility(View.VISIBLE);
                title.setOnClickListener(null);
                content.setVisibility(View.GONE);
                break;
            case 1:
                title.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_gift_empty, 0, 0);
                int textId;
                if (tabType == 0) {
                    textId = R.string.text_gift_empty;
                } else if (tabType == 1) {
                    textId = R.string.text_package_empty;
                } else if (tabType == 2) {
                    textId = R.string.text_prop_empty;
                } else {
                    textId = -1;
                }
                title.setText(ResHelper.getText3(textId));
                title.setVisibility(View.VISIBLE);
                title.setOnClickListener(null);
                content.setVisibility(View.GONE);
                break;
            case 2:
                // State 2 touches the title only when it is visible, then shows the content.
                if (title.getVisibility() == View.VISIBLE) {
                    title.setVisibility(View.GONE);
                    title.setOnClickListener(null);
                }
                content.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getGiftCount() {
        return currentTab;
    }

    /**
     * Returns null when the host type is supported or GiftShelfController is missing; in both
     * cases observeInitialGifts observes nothing.
     */
    private GiftTabViewModel getGiftLiveData() {
        //礼物列表data
        GiftTabViewModel giftViewModel = null;
        if (!GiftUtils.isHostTypeSupported(hostType)) {
            GiftShelfController giftShelfController = RoomController.getController(GiftShelfController.class);
            if (giftShelfController == null) {
                return null;
            }
            giftViewModel = giftShelfController.getGiftTabViewModel();
        }
        return giftViewModel;
    }

    /**
     * Single-only gifts give 1; fixed options give expectNum if it is one of them, else the first
     * option (options {1, 10, 99}: 10 stays 10, 5 becomes 1); empty options give 1; other gifts
     * defer to GiftUtils.getAvailableCount.
     */
    private int resolveNum(@NonNull GiftModel giftModel, int expectNum) {
        if (GiftUtils.isOnlyOne(giftModel)) {
            return 1;
        } else if (GiftUtils.isOptionsFixed(giftModel)) {
            int[] options = giftModel.getOptions();
            if (options != null && options.length > 0) {
                for (int item : options) {
                    if (item == expectNum) {
                        return item;
                    }
                }
                return options[0];
            } else {
                return 1;
            }
        } else {
            return GiftUtils.getAvailableCount(false, giftModel, expectNum);
        }
    }

    /**
     * Example with options {1, 10, 66, 188}: stock 8 is at most options[1], so 8; stock 200 is at
     * least 188, so 188; stock 70 stops the loop at i=2 because 66 <= 70 < 188, so 66.
     */
    private int resolvePackageNum(int expectNum, GiftModel item) {
        if (item != null && !GiftUtils.isOnlyOne(item)) {
            if (packageNumManual) {
                return expectNum;
            }
            // A single option {5} with stock 3 passes none of the checks below and falls through
            // to getAvailableCount.
            int[] options = item.getOptions();
            //默认使用最接近的小值
            if (options != null && options.length > 0) {
                //数量不超过第二档时直接使用数量
                if (options.length > 1) {
                    if (item.cn <= options[1]) {
                        return item.cn;
                    }
                }
                //如果数量大于等于最大值，显示最大值
                if (item.cn >= options[options.length - 1]) {
                    return options[options.length - 1];
                }
                //找最接近的小值
                for (int i = 0; i < options.length; i++) {
                    if (item.cn >= options[i]) {
                        if (i + 1 >= options.length || item.cn < options[i + 1]) {
                            return options[i];
                        }
                    }
                }
            }
            return GiftUtils.getAvailableCount(false, item, expectNum);
        }
        return 1;
    }

    /**
     * Restores the saved count first so argument values can override it, and clears the saved
     * package id before any argument is read.
     */
    private void readArguments() {
        //恢复上次选择的礼物个数
        selectedNum = GiftConfig.getSelectedGameGiftNum();
        GiftConfig.setSelectedGamePackageID(0);
        if (getArguments() != null) {
            videoId = getArguments().getString("key_video_id");
            toUid = getArguments().getInt("key_to_uid");
            toNick = getArguments().getString("key_to_nick");
            gameType = getArguments().getInt("key_game_type");
            int selectedTab;
            // A supported host type always opens on tab 0; otherwise a missing key gives -1, which
            // leaves the flipper unchanged but still stores -1 as currentTab.
            if (GiftUtils.isHostTypeSupported(hostType)) {
                selectedTab = 0;
            } else {
                selectedTab = getArguments().getInt("key_selected_gift_tab", -1);
            }
            setCurrentTab(selectedTab);

            int giftNum = getArguments().getInt("key_default_num", -1);
            if (giftNum >= 0) {
                selectedNum = giftNum;
            }

            int giftId = getArguments().getInt("key_selected_gift_id", -1);
            // The argument gift id seeds the gift-tab initial id only for tab 0, and the saved
            // package id only for tab 1; onTabsChanged and onPackagesChanged read them back.
            if (giftId > 0 && selectedTab == 0) {
                GiftConfig.setGitTabInitId(giftId);
            } else {
                GiftConfig.setGitTabInitId(0);
            }

            //把背包礼物id保存到config
            if (giftId > 0 && selectedTab == 1) {
                GiftConfig.setSelectedGamePackageID(giftId);
            } else {
                GiftConfig.setSelectedGamePackageID(0);
            }
        }
        // Registered even without arguments; the guard in registerGiftListener prevents a second
        // listener when the view is recreated.
        registerGiftListener();
    }

    /**
     * Runs before readArguments in initViews, so the presenter receives selectedNum before it is
     * restored from config; the presenter is also registered on EventBus here.
     */
    private void initPresenter(View rootView) {
        giftPresenter.showDetail(getFragment().getParentFragment(), this, rootLayout, selectedNum);
        giftPresenter.init((ViewStub) rootView.findViewById(R.id.stub_gift_detail));
        EventBusRegisterUtil.register(giftPresenter);
    }

    private void registerGiftListener() {
        if (giftDataListener == null) {
            giftDataListener = this::onGiftListChanged;
            NewGiftManager.getInstance().addListener(giftDataListener);
        }
    }

    /**
     * Picks the first non-null gift in the first non-empty tab, reports it with scene 2, and
     * re-resolves the count from DEFAULT_COUNT, discarding any earlier count.
     */
    private void selectDefaultGift(List<GiftTabModel> tabModels) {
        selectedGift = null;
        if (CollectionUtils.isNotEmpty(tabModels)) {
            outer:
            for (int i = 0; i < tabModels.size(); i++) {
                GiftTabModel tabModel = tabModels.get(i);
                if (tabModel == null) {
                    continue;
                }
                List<GiftModel> gifts = tabModel.getGifts();
                if (CollectionUtils.isNullOrEmpty(gifts)) {
                    continue;
                }
                for (GiftModel gift : gifts) {
                    if (gift == null) {
                        continue;
                    }
                    boolean isLandscape = DeviceInfo.isLandscapeOrientation2(getContext());
                    selectedGift = gift;
                    updateDiyMask();
                    GiftUtils.trackGiftSelect(tabModel.category, gift, i, isLandscape, 2);
                    break outer;
                }
            }
        }
        selectedNum = resolveNum(selectedGift, DEFAULT_COUNT);
    }

    /**
     * Finds the gift whose SALE_ID equals giftId; the outer break relies on selectedGift being
     * null on entry, which onTabsChanged guarantees. Only scene 3 is reported.
     */
    private void selectGiftById(List<GiftTabModel> tabModels, int giftId, int scene) {
        if (CollectionUtils.isNullOrEmpty(tabModels)) {
            return;
        }
        outer:
        for (int i = 0; i < tabModels.size(); i++) {
            GiftTabModel tabModel = tabModels.get(i);
            if (tabModel == null) {
                continue;
            }
            List<GiftModel> gifts = tabModel.getGifts();
            if (CollectionUtils.isNullOrEmpty(gifts)) {
                continue;
            }
            for (GiftModel gift : gifts) {
                if (gift == null) {
                    continue;
                }
                if (giftId == gift.SALE_ID) {
                    selectedGift = gift;
                    updateDiyMask();
                    selectedNum = resolveNum(selectedGift, selectedNum);
                    if (scene == 3) {
                        boolean isLandscape = DeviceInfo.isLandscapeOrientation2(getContext());
                        GiftUtils.trackGiftSelect(tabModel.category, selectedGift, i, isLandscape, scene);
                    }
                    break;
                }
            }
            if (selectedGift != null) {
                break;
            }
        }
    }

    /**
     * Order matters: views and delegates are built before readArguments, because setCurrentTab,
     * which it calls, uses viewFlipper, bottomContainer and both delegates.
     */
    private void initViews(View rootView) {
        adjustLayoutHeights();
        bottomBarDelegate = new GiftBottomBarDelegateNew(this, rootView);
        voiceGiftWordBarDelegate = new VoiceGiftWordBarDelegate(this, rootView);
        bottomContainer.setVisibility(View.VISIBLE);


        // The tab bar starts from tab models read from the channel config database for the
        // activity's room source.
        List<GiftTabModel> giftTabModels = ChannelConfigDBUtil.getGameTypeCategoryGifts(GiftUtils.getRoomSource(getActivity()));
        tabBarDelegate = new GiftTabBarDelegateNew(this, rootView, giftTabModels);
        // A supported host type shows the tab bar as loading, since tab models are not observed
        // from GiftShelfController in that case.
        if (GiftUtils.isHostTypeSupported(hostType)) {
            tabBarDelegate.setLoading(true);
        }

        topBarLayout.setVisibility(View.VISIBLE);
        tabContainer = rootView.findViewById(R.id.gift_tab_container);
        tabTitleView = rootView.findViewById(R.id.tv_gift_tab_state);

        View packageLayout = rootView.findViewById(R.id.layout_package);
        packageTitleView = packageLayout.findViewById(R.id.tv_state);
        packageContainer = packageLayout.findViewById(R.id.package_container);

        View otherLayout = rootView.findViewById(R.id.layout_prop);
        propTitleView = otherLayout.findViewById(R.id.tv_state);
        propContainer = otherLayout.findViewById(R.id.prop_container);
        // In mode eleven the prop page is hidden, and onPropsChanged ignores prop lists as well.
        if (ChannelDataController.getInstance().isModeEleven()) {
            otherLayout.setVisibility(View.GONE);
        }

        initPresenter(rootView);
        readArguments();
        if (isLuckyTipsShown() && bottomBarDelegate != null) {
            bottomBarDelegate.showCount(currentTab);
        }
    }

    /**
     * False when the tips were already shown today for this user; otherwise true only if
     * GlobalService exists and reports that it is playing.
     */
    private boolean isLuckyTipsShown() {
        long showTime = GiftConfig.getNewLuckyGiftTipsShowTime(UserDataManager.getUidStr());
        long currentTime = System.currentTimeMillis();
        if (TimeUtils.isSameDay(currentTime, showTime)) {
            return false;
        }
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        return globalService != null && globalService.isPlaying();
    }

    /**
     * The previous selection is dropped first so selectGiftById and the fallback below start
     * clean.
     */
    private void onTabsChanged(List<GiftTabModel> tabModels) {
        selectedGift = null;

        if (tabModels != null) {

            boolean isFromPoint = false;
            int pointId = GiftConfig.getGitTabInitId(0);
            // Without an explicit id, the saved game gift is used only if its reset date equals
            // today's yyyy-MM-dd, and that pick is reported as scene 3 instead of 2.
            if (pointId == 0) {
                String currentDate = DateUtils2.formatCurrent("yyyy-MM-dd");
                String lastResetDate = GiftConfig.getGameSelectedGiftResetDate();
                if (currentDate.equals(lastResetDate)) {
                    pointId = GiftConfig.getSelectedGameGiftID();
                    isFromPoint = true;
                }
            }
            //指定选中某个id
            if (pointId != 0) {
                selectGiftById(tabModels, pointId, isFromPoint ? 3 : 2);
            }
            //如果没有指定选中或者根据指定id没有找到相应礼物，选择默认选中的礼物
            if (pointId == 0||selectedGift==null) {
                selectDefaultGift(tabModels);
            }
            // The presenter gets the selection before the list is rebuilt; it may be null when
            // every tab is empty.
            giftPresenter.dispatchGift(selectedGift);
            updateTabList(tabModels);
            // The bottom bar and tab-index event are updated only while the gift page is shown; a
            // single-only gift forces the count to 1.
            if (currentTab == 0) {
                if (bottomBarDelegate != null) {
                    boolean onlyOne = GiftUtils.isOnlyOne(selectedGift);
                    if (onlyOne) {
                        selectedNum = 1;
                        bottomBarDelegate.updateRedDot(true, DEFAULT_COUNT);
                    } else {
                        bottomBarDelegate.updateRedDot(false, selectedNum);//文字不展示
                    }
                    bottomBarDelegate.showGiftDetail(selectedGift);
                }
                EventBus.getDefault().post(GiftShelfEvent.forTabIndex(0, true, selectedGift == null ? 0 : selectedGift.SALE_ID));
            }
        }
    }

    /**
     * Reconciles the held package with a new list; null lists are ignored. The give-up flag starts
     * true only if a package was selected, and a matching SALE_ID clears it.
     */
    private void onPackagesChanged(List<GiftModel> toShow) {
        if (toShow == null) {
            return;
        }

        boolean packageGiveUp = selectedPackage != null;

        //selectedPackage是否在toShow存在
        int savedId = GiftConfig.getSelectedGamePackageID();
        for (int i = 0, toShowSize = toShow.size(); i < toShowSize; i++) {
            GiftModel item = toShow.get(i);
            if (item != null && item.SALE_ID > 0) {
                // While lucky tips are shown, the first valid item becomes the selection; the
                // match check that follows then finds it at once.
                if (isLuckyTipsShown() && i == 0) {
                    selectedPackage = item;
                    selectedPackagePos = i;
                }
                if (selectedPackage != null) {
                    if (item.SALE_ID == selectedPackage.SALE_ID) {
                        packageGiveUp = false;
                        // If the current count exceeds the new stock, load-more is turned off; the
                        // stock is copied into the held model and the count re-resolved.
                        if (bottomBarDelegate != null && packageNum > item.cn) {
                            bottomBarDelegate.setLoadMoreEnabled(false);
                        }
                        selectedPackage.cn = item.cn;
                        packageNum = resolvePackageNum(packageNum, selectedPackage);
                        break;
                    }
                } else {
                    // With nothing selected, the item whose id readArguments saved in GiftConfig
                    // is picked.
                    if (savedId == item.SALE_ID) {
                        selectedPackage = item;
                        packageNum = resolvePackageNum(packageNum, item);
                        selectedPackagePos = i;
                        break;
                    }
                }
            }
        }
        // The previous selection is gone from the list: a toast is shown, the count goes back to 1
        // and the selection is cleared.
        if (packageGiveUp) {
            ToastUtil.show(AppContext.getApplication(), ResHelper.getString4(R.string.text_package_gift_not_found), Toast.LENGTH_SHORT);
            packageNum = 1;
            selectedPackage = null;
            if (bottomBarDelegate != null) {
                bottomBarDelegate.setLoadMoreEnabled(false);
                bottomBarDelegate.setRefreshing(false);
            }
        }
        // The cast requires the LiveData to deliver an ArrayList.
        updatePackageList((ArrayList<GiftModel>) toShow);
    }

    private void onPropsChanged(List<GiftModel> toShow) {
        if (toShow == null) {
            return;
        }
        if (ChannelDataController.getInstance().isModeEleven()) {
            return;
        }
        updatePropList((ArrayList<GiftModel>) toShow);
    }

    /**
     * Only tabs 1 and 2 are ever set to the failed state, so they are the ones that trigger a
     * refresh here; every tab then shows loading until the next list or result arrives.
     */
    private void onTabRetry(int tabType, View content, TextView title, View v) {
        GiftExpireController giftExpireController = RoomController.getController(GiftExpireController.class);
        if (tabType == 1) {
            if (giftExpireController != null) {
                giftExpireController.refreshPackageList();
            }
        } else if (tabType == 2) {
            if (giftExpireController != null) {
                giftExpireController.refreshPropList();
            }
        }
        updateTabVisibility(content, title, tabType, 0);
    }

    /**
     * Any change in the new-gift list clears the gift tab's highlighted item; the list itself is
     * not read.
     */
    private void onGiftListChanged(ArrayList<NewGiftModel> list) {
        if (giftTabFragment != null) {
            giftTabFragment.clearSelection();
        }
    }

    /**
     * False shows the failed state with retry, true refreshes the tab-bar tip, and null is
     * ignored.
     */
    private void onPropLoadResult(Boolean aBoolean) {
        if (Boolean.FALSE.equals(aBoolean)) {
            updateTabVisibility(propContainer, propTitleView, 2, -1);
            Logger.info(TAG, "prop load failed");
        } else if (Boolean.TRUE.equals(aBoolean)) {
            if (tabBarDelegate != null) {
                tabBarDelegate.refreshPropTip();
            }
        }
    }

    private void onPackageLoadResult(Boolean aBoolean) {
        if (Boolean.FALSE.equals(aBoolean)) {
            updateTabVisibility(packageContainer, packageTitleView, 1, -1);
            Logger.info(TAG, "package load failed");
        } else if (Boolean.TRUE.equals(aBoolean)) {
            if (tabBarDelegate != null) {
                tabBarDelegate.refreshPackageTip();
            }
        }
    }

    /**
     * Returns 0 only so it can run as a background Single; it records whether the host type is
     * supported before the security check.
     */
    private Integer checkSecurityInfo() throws Exception {
        AppConfig.setCurrentPlayLiveGift(GiftUtils.isHostTypeSupported(hostType));
        SecurityService securityService = ServiceRegistry.getService(SecurityService.class);
        if(securityService != null){
            securityService.checkSecurityInfoFromGift();
        }
        return 0;
    }

    /**
     * 刷新背包和道具列表，并监听其加载结果
     */
    private void observeLoadState() {
        // Called from onCreate, before any view exists, so the observers below use the fragment
        // itself as owner and stay active until onDestroy.
        resetPropState();
        if (!GiftUtils.isHostTypeSupported(hostType)) {
            GiftExpireController giftExpireController = RoomController.getController(GiftExpireController.class);
            if (giftExpireController != null) {
                giftExpireController.refreshPackageList();
                giftExpireController.refreshPropList();
                PackageOrPropCategoryViewModel giftViewModel = giftExpireController.getGiftViewModel();
                if (giftViewModel == null) {
                    return;
                }
                giftViewModel.getPropRedDot().observe(this, this::onPropLoadResult);
                giftViewModel.getPackageRedDot().observe(this, this::onPackageLoadResult);
            }
        }
    }


    /**
     * Asks GiftShelfController to load gifts with false; nothing happens when the controller is
     * missing.
     */
    private void resetPropState() {
        GiftShelfController giftShelfController = RoomController.getController(GiftShelfController.class);
        if (giftShelfController != null) {
            giftShelfController.loadGifts(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection happens before super.onAttach so giftPresenter is set before any later
        // callback uses it.
        CcInjection.injectFragment(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hostType must be read here because observeLoadState, called next, and the view setup
        // both branch on it.
        if (getArguments() != null) {
            hostType = (IControllerMgrHost.HostType) getArguments().getSerializable("key_host_type");
        }
        observeLoadState();
        DetailInfoPopWinManager.getInstance().setGiftView(giftHost);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_gift_shelf_new, container, false);
        // Orientation is read at inflation, before onViewCreated builds the delegates that depend
        // on it.
        landscape = DeviceInfo.isLandscapeOrientation2(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before initViews because it reads bottomContainer, viewFlipper and the
        // other bound fields.
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        // Registration comes after the views are built, and onDestroyView unregisters, so the
        // @Subscribe handlers run only while views exist.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the one-time registration done from readArguments.
        if (giftDataListener != null) {
            NewGiftManager.getInstance().removeListener(giftDataListener);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops events from reaching views that are being torn down.
        EventBusRegisterUtil.unregister(this);
        closeDetailPopup();

        ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
        if (zenvaRioService != null) {
            zenvaRioService.dismissZenvaRioConsumeDialog();
        }
        SecurityService securityService = ServiceRegistry.getService(SecurityService.class);
        if (securityService != null) {
            securityService.destroySecurityDialog();
        }
        DetailInfoPopWinManager.getInstance().dismissTopPopWin();
        DetailInfoPopWinManager.getInstance().release();
        giftPresenter.onDestroy();

        // The selected gift's SALE_ID is kept in GiftDiyUtil.selectedIndex, or -1 with no
        // selection, before the field is cleared.
        GiftDiyUtil.selectedIndex = selectedGift != null ? selectedGift.SALE_ID : -1;
        selectedGift = null;
        try {
            // An IllegalStateException from unbinding is logged rather than thrown.
            unbinder.unbind();
        } catch (IllegalStateException e) {
            Logger.error(TAG, e.getMessage());
        }

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectSenGiftUserChangeEvent event) {
        // Passes the event's number to the bottom bar as its selected tab.
        if (bottomBarDelegate != null && event != null) {
            int num = event.getNum();
            bottomBarDelegate.setSelectedTab(num);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfoNavigator userInfoNavigator = ServiceRegistry.getService(UserInfoNavigator.class);
        if(userInfoNavigator!=null){
            userInfoNavigator.fetchUserCTicket();
        }
        // The user ticket fetch is started first, then the main-thread and background refresh
        // work.
        refreshOnResume();
    }

    @Override
    public void selectGift(int mode, GiftModel giftModel) {
        // Uses the SendGiftController from com.netease.cc.gift.controller, a different class from
        // the imported SendGiftController that setPackageRedDot uses for sending.
        com.netease.cc.gift.controller.SendGiftController giftEffectController =
                RoomController.getController(com.netease.cc.gift.controller.SendGiftController.class);
        // Effects are shown only when combos are not disabled, mode is positive and a model is
        // given.
        if (giftEffectController != null && !giftEffectController.isComboGiftDisabled()) {
            if (mode > 0 && giftModel != null) {
                giftEffectController.showGiftEffects(mode, giftModel);
            }
        }
    }

    @Override
    public int getSelectedIndex() {
        // Tab 0 reports selectedNum; tabs 1 and 2 both report packageNum.
        return currentTab == 0 ? selectedNum : packageNum;
    }

    @Override
    public void scrollToTab(int tag) {
        giftPresenter.notifyPositionChanged(tag);
    }

    @Override
    public GiftModel getSelectedGift() {
        // The prop tab has no tracked selection, so it returns null.
        switch (currentTab) {
            case 0:
                return selectedGift;
            case 1:
                return selectedPackage;
        }
        return null;
    }

    @Override
    public int getTabCount() {
        // On tab 0 the count is set to 0 and the gift's max is returned; on tab 1 the count is set
        // to 0 and the package stock is returned; otherwise 0 with no state change.
        int overCount = 0;
        if (currentTab == 0 && selectedGift != null) {
            selectedNum = 0;
            overCount = selectedGift.max;
            if (bottomBarDelegate != null) {
                bottomBarDelegate.updateRedDot(false, 0);
            }
            return overCount;
        }
        if (currentTab == 1 && selectedPackage != null) {
            packageNum = 0;
            if (bottomBarDelegate != null) {
                bottomBarDelegate.updateRedDot(false, 0);
            }
            overCount = selectedPackage.cn;
        }
        return overCount;
    }

    @Override
    public void setPropVisible(boolean over, int updateCount) {
        if (currentTab == 0) {
            if (selectedGift != null) {
                // A negative updateCount keeps the current count; the value is passed through
                // getAvailableCount with the over flag before it is stored and shown.
                selectedNum = GiftUtils.getAvailableCount(over, selectedGift, updateCount < 0 ? selectedNum : updateCount);
                if (bottomBarDelegate != null) {
                    bottomBarDelegate.updateRedDot(false, selectedNum);
                }
            }
        } else if (currentTab == 1) {
            if (selectedPackage != null) {
                packageNum = GiftUtils.getAvailableCount(over, selectedPackage, updateCount < 0 ? packageNum : updateCount);
                if (bottomBarDelegate != null) {
                    bottomBarDelegate.updateRedDot(false, packageNum);
                }
                // Marks the package count as user-chosen so later list updates keep it.
                packageNumManual = true;
            }
        }
    }

    @Override
    public void setEntranceVisible(boolean over, int updateCount) {
        // Always passes true as the over flag to setPropVisible, then sends through
        // setPackageRedDot only when over is true.
        setPropVisible(true, updateCount);
        if (over) {
            setPackageRedDot(false);
        }
    }

    /**
     * Performs the send: a supported host type sends selectedGift and selectedNum to the target
     * user and video regardless of the page; otherwise the current page's selection and count go
     * to sendGift.
     */
    @Override
    public void setPackageRedDot(boolean over) {
        SendGiftController sendGiftController = RoomController.getController(SendGiftController.class);
        if (sendGiftController == null) {
            Logger.warn(TAG, "onSendGift but sendGiftController is null!");
            return;
        }
        if (GiftUtils.isHostTypeSupported(hostType)) {
            if (!sendGiftController.sendGiftToUser(selectedGift, selectedNum, videoId, gameType, toUid, toNick,
                    sendGiftCallback)) {
                Logger.warn(TAG, "onSendGiftPlayback return false");
                return;
            }
        } else {
            // On tab 2 getSelectedGift returns null, and packageNum is the count passed.
            if (!sendGiftController.sendGift(getSelectedGift(),
                    currentTab == 0 ? selectedNum : packageNum,
                    sendGiftCallback)) {
                Logger.warn(TAG, "onSendGift return false");
                return;
            }
        }

        // The detail popup is closed only after a send call returns true.
        dismissDetailPopup();
    }

    @Override
    public void refreshTabs() {
        if (bottomBarDelegate != null) {
            bottomBarDelegate.onRefreshComplete();
        }
    }

    @Override
    @NonNull
    public Fragment getFragment() {
        // Returns the host's fragment, not this one; initPresenter passes that fragment's parent
        // to the presenter.
        return giftHost.getFragment();
    }

    @Override
    public <T> PausableTransformer<T> getTransformer() {
        return giftHost.getTransformer();
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void setCurrentTab(int currentItemPos) {
        // A negative index skips the flipper but still notifies the tab bar and is stored as
        // currentTab; the bottom container is hidden on the prop page.
        if (currentItemPos >= 0) {
            if (bottomBarDelegate != null) {
                bottomContainer.setVisibility(currentItemPos == 2 ?
                        View.GONE : View.VISIBLE);
            }
            viewFlipper.setDisplayedChild(currentItemPos);
        }
        if (tabBarDelegate != null) {
            tabBarDelegate.onTabSelected(currentItemPos);
        }
        // Each page starts observing its data only while its list fragment does not exist.
        if (currentItemPos == 0) {
            if (giftTabFragment == null) {
                observeInitialGifts();
            }
            // Single-only gifts force the count to 1 before the bar is updated.
            boolean onlyOne = GiftUtils.isOnlyOne(selectedGift);
            if (onlyOne) {
                selectedNum = 1;
            }
            if (bottomBarDelegate != null) {
                bottomBarDelegate.setSwipeEnabled(true);
                bottomBarDelegate.updateRedDot(onlyOne, selectedNum);
                bottomBarDelegate.setRefreshing(true);
            }
        } else if (currentItemPos == 1) {

            if (packageCategoryFragment == null) {
                observePackages();
            }

            if (bottomBarDelegate != null) {
                bottomBarDelegate.setSwipeEnabled(true);
                // The tip and the refreshing state depend on whether a package is selected.
                bottomBarDelegate.showGiftTip(GiftUtils.isOnlyOne(selectedPackage), selectedPackage != null, packageNum);
                bottomBarDelegate.setRefreshing(selectedPackage != null);
            }

            // When GiftConfig reports a new package, the TCP manager's gift type is set to 1; new
            // props below set it to 2.
            if (GiftConfig.getGameHasNewPackage()) {
                GiftTcpManager.getInstance().setGiftType(1);
            }
        } else if (currentItemPos == 2) {

            if (propCategoryFragment == null) {
                observeProps();
            }

            if (GiftConfig.getGameHasNewProp()) {
                GiftTcpManager.getInstance().setGiftType(2);
            }
            // Prop config is requested only when none is cached in GameRamData.
            if (GameRamData.getGamePropConfigList() == null) {
                GiftExpireController giftExpireController = RoomController.getController(GiftExpireController.class);
                if (giftExpireController != null) {
                    giftExpireController.requestPropConfigList();
                }
            }
            GiftConfig.setNewRedPacketAutoSelect(false);
            if (bottomBarDelegate != null) {
                bottomBarDelegate.setSwipeEnabled(false);
            }
        }
        // Stored after the per-tab work so the overlay, lucky-tip count and events below see the
        // new tab.
        currentTab = currentItemPos;
        updateOverlayState();
        if (isLuckyTipsShown() && bottomBarDelegate != null) {
            bottomBarDelegate.showCount(currentTab);
        }
        // Posts the tab change and records an exposure for the requested index.
        EventBus.getDefault().post(GiftShelfEvent.forTab(currentTab, true));
        boolean isLandscape = DeviceInfo.isLandscapeOrientation2(getActivity());
        GiftUtils.trackExposure(currentItemPos, isLandscape, false);
    }

    @Override
    public void sendGift(GiftModel selectedGift, int num, String msg) {
        // Nothing is sent here: the method logs and may re-enable load-more. Stock -1 or any
        // positive stock allows it, while 0 does not, e.g. cn 0 keeps allowSend false.
        boolean allowSend = false;
        if (bottomBarDelegate != null && getActivity() != null && selectedGift != null) {
            int count = selectedGift.cn;
            if (count != -1 && count <= 0) {
                allowSend = false;
            } else {
                allowSend = true;
            }
            Logger.infoFormat(TAG, "displaySentGiftEffect gift:%s, num:%s, fromWhere:%s", selectedGift.NAME, num, msg);
            // Load-more is re-enabled only for an allowed gift whose SALE_ID is not 1004 and only
            // when msg is the empty string.
            if (allowSend && selectedGift.SALE_ID != 1004 && "".equals(msg)) {
                bottomBarDelegate.setLoadMoreEnabled(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftShelfEvent event) {
        // Only type-5 events carrying a GiftSelectedInfo with a model are handled; after the state
        // update, the matching list fragment re-highlights the item.
        if (event.type == 5 && event.data instanceof GiftSelectedInfo) {
            GiftSelectedInfo selectedInfo = (GiftSelectedInfo) event.data;
            if (selectedInfo.giftModel == null) {
                return;
            }
            handleGiftSelected(selectedInfo.selectedPos, selectedInfo.selectedTab, selectedInfo.giftModel);
            if (selectedInfo.selectedTab == 0) {
                if (giftTabFragment != null) {
                    giftTabFragment.restoreSelection(selectedInfo);
                }
            } else if (selectedInfo.selectedTab == 1) {
                if (packageCategoryFragment != null) {
                    packageCategoryFragment.restoreSelection(selectedInfo);
                }
            } else if (selectedInfo.selectedTab == 2) {
                if (propCategoryFragment != null) {
                    propCategoryFragment.restoreSelection(selectedInfo);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DetailInfoPopWinEvent event) {
        // Action 0 closes the detail popup and 5 closes the panel; 2 requires an Integer object
        // for the link request; 3 opens the configured activity URL full size and does nothing
        // when it is empty.
        switch (event.action) {
            case 0:
                closeDetailPopup();
                break;
            case 5:
                closePanel();
                break;
            case 2:
                GiftClickLinkController giftClickLinkController =
                        RoomController.getController(GiftClickLinkController.class);
                if (giftClickLinkController != null) {
                    giftClickLinkController.sendLinkRequest((Integer) event.object);
                }
                break;
            case 3:
                if (StringUtils.isNotEmpty(ConfigHelper.getGiftBaixiaoshengActivityUrl())) {
                    WebBrowserBundle arg = new WebBrowserBundle();
                    arg.setLink(ConfigHelper.getGiftBaixiaoshengActivityUrl())
                            .setIntentPath(IntentPath.REDIRECT_APP)
                            .setHideCloseBtnOnLandscape(true)
                            .setHalfSize(false);
                    GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                    if (globalService != null) {
                        globalService.openWebBrowserDirect(getActivity(), arg);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftTipChangeEvent event) {
        // Type 2 refreshes the package tab and type 3 the prop tab; other types are ignored.
        if (event.type == 2) {
            refreshPackageTab();
        } else if (event.type == 3) {
            refreshPropTab();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        // Only type 142 with a GiftModel object and an existing word bar shows the word bar for
        // that gift.
        if (event.type == 142) {
            if (event.object instanceof GiftModel && voiceGiftWordBarDelegate != null) {
                voiceGiftWordBarDelegate.show((GiftModel) event.object);
            }
        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // A null theme changes nothing; otherwise the background is chosen by dark and landscape,
        // e.g. a dark theme in landscape gives bg_gift_shelf_dark_landscape, and the three state
        // titles take the theme's secondary text color.
        if (theme != null) {
            int normalBg = theme.isDark() ?
                    (landscape ? R.drawable.bg_gift_shelf_dark_landscape : R.drawable.bg_gift_shelf_dark) :
                    (landscape ? R.drawable.bg_gift_shelf_landscape : R.drawable.bg_gift_shelf);
            CydeLiaHelper.setBackgroundRes(giftShelfContainer, normalBg);
            if (tabBarDelegate != null) {
                tabBarDelegate.onThemeChanged(theme);
            }
            if (bottomBarDelegate != null) {
                bottomBarDelegate.onThemeChanged(theme);
            }
            CydeLiaHelper.setTextAndHintColor(tabTitleView, theme.common.secondaryAnnTxtColor);
            CydeLiaHelper.setTextAndHintColor(packageTitleView, theme.common.secondaryAnnTxtColor);
            CydeLiaHelper.setTextAndHintColor(propTitleView, theme.common.secondaryAnnTxtColor);
        }
    }
}
