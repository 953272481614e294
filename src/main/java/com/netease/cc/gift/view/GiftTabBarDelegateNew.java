/*
 * Drives the gift panel's top bar, which has two rows that slide past each other depending on the
 * selected tab. The first row is a sliding category strip with a package entrance. The second row
 * holds the back button, the package and prop tabs and an optional quick entrance. The constructor
 * binds the views, starts the business entrance list, builds the tabs and subscribes to
 * GiftTipViewModel, whose three LiveData tips show or hide the red dots. Tab changes arrive from
 * clicks or from the panel through onTabSelected, and tip refreshes arrive as EventBus events. The
 * fragment's ON_DESTROY unregisters from EventBus and releases the view bindings.
 */
package com.netease.cc.gift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.gift.di.GiftConstants;
import app.gift.di.GiftShelfEvent;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.gift2.GiftShelfController;
import app.gift2.GiftUtils;
import app.cydelia.CydeLiaHelper;
import app.stats2.ReportInfo;
import app.util6.ResHelper;
import app.gift.GiftCategoryAdapter;
import gift.shelf.GiftTipViewModel;
import giftevent.GiftTipChangeEvent;
import lanledex.LanleDexSwitch;
import tabs2.IndicatorDrawer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.slidingbar.CSlidingTabStrip;
import com.netease.cc.cui.slidingbar.CTitleTab;
import com.netease.cc.cui.slidingbar.DefaultTabCreator;
import com.netease.cc.gift.adapter.GiftShelfBusinessAdapter;
import com.netease.cc.gift.detailpopwin.DetailInfoPopWinManager;
import com.netease.cc.gift.model.GiftShelfBusinessViewModel;
import com.netease.cc.gift.lanledex.entrance.tips.QuickEntranceTipsConfig;
import com.netease.cc.gift.lanledex.entrance.tips.LanleDexEntranceTipsManager;
import com.netease.cc.gift.lanledex.setting.fragment.LanleDexSettingDialogFragment;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.utils.DeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import cc.netease.com.componentgift.R;
import cc.netease.com.componentgift.R2;

/**
 * Implements the host callbacks the panel uses for loading state, tip refreshes, view pager
 * binding, tab selection and theme changes, and observes the fragment lifecycle for cleanup.
 */
@SuppressLint("NonConstantResourceId")
public class GiftTabBarDelegateNew extends GiftBaseDelegate implements LifecycleObserver, GiftViewPagerHost {
    private static final String LOG_TAG = "GiftTopBarDelegate";

    /**
     * Every bound field is set during ButterKnife.bind and reset to null by unbind in onDestroy,
     * so code that may run afterwards has to tolerate nulls.
     */
    @BindView(R2.id.btn_back_gift)
    public ImageView backGiftBtn;
    @BindView(R2.id.gift_sliding_tab_layout)
    public CSlidingTabStrip giftSlidingTabLayout;
    @BindView(R2.id.layout_package_entrance)
    public RelativeLayout packageEntranceLayout;
    @BindView(R2.id.tv_package_entrance_tab)
    public TextView packageEntranceBtn;
    @BindView(R2.id.img_package_entrance_red_ball)
    public ImageView packageEntranceRedBall;
    @BindView(R2.id.divider_package_entrance)
    public View packageEntranceDivider;
    @BindView(R2.id.layout_package_tab)
    public RelativeLayout packageBtnLayout;
    @BindView(R2.id.tv_package_tab)
    public TextView packageBtn;
    @BindView(R2.id.img_package_red_ball)
    public ImageView packageRedBall;
    @BindView(R2.id.img_package_indicator)
    public ImageView imgPackageIndicator;
    @BindView(R2.id.layout_prop_tab)
    public RelativeLayout propBtnLayout;
    @BindView(R2.id.tv_prop_tab)
    public TextView propBtn;
    @BindView(R2.id.img_prop_red_ball)
    public ImageView propRedBall;
    @BindView(R2.id.img_prop_indicator)
    public ImageView imgPropIndicator;
    @BindView(R2.id.rv_business_entrance)
    public RecyclerView businessEntranceView;
    @BindView(R2.id.divider_view)
    public View dividerView;
    @BindView(R2.id.layout_top_bar)
    public View topBarView;
    @BindView(R2.id.view_top_bar_touch_dispatch)
    public View topBarTouchDispatchView;
    @BindView(R2.id.stub_quick_entrance)
    public ViewStub quickEntranceStub;
    /**
     * Released in onDestroy; a second unbind throws IllegalStateException, which onDestroy
     * catches.
     */
    private final Unbinder unbinder;
    /**
     * Taken from the fragment's ViewModelProvider in the constructor; both tip refreshes skip
     * their work while it is null.
     */
    private GiftTipViewModel viewModel;
    /**
     * Inflated from quickEntranceStub only in portrait with the switch enabled; otherwise it stays
     * null, and animateViews skips it.
     */
    private TextView quickEntranceView;

    /**
     * Views are bound before any setup step reads them. EventBus registration comes last, so tip
     * events find viewModel already set. The fragment's view must already exist, because
     * observeViewModel asks for its view lifecycle owner, which throws otherwise.
     */
    public GiftTabBarDelegateNew(GiftPanelContext helper, View root, @NonNull List<GiftTabModel> tabModels) {
        super(helper);
        getLifecycle().addObserver(this);
        unbinder = ButterKnife.bind(this, root);
        setupViews();
        setupTabs(tabModels);
        observeViewModel(helper);
        EventBusRegisterUtil.register(this);
    }

    /**
     * Forwards every touch from the overlay view to the top bar and returns true, so the overlay
     * keeps receiving the rest of the gesture.
     */
    private boolean onTopBarTouch(View v, MotionEvent event) {
        topBarView.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Observer targets for the three tips: any tip drives the entrance dot, the first tip the
     * package dot and the second tip the prop dot.
     */
    private void updatePackageEntranceRedBall(Boolean show) {
        UiTools.setViewsVisible(show, packageEntranceRedBall);
    }

    private void updatePackageRedBall(Boolean show) {
        UiTools.setViewsVisible(show, packageRedBall);
    }

    private void updatePropRedBall(Boolean show) {
        UiTools.setViewsVisible(show, propRedBall);
    }

    /**
     * Clears both second-row tabs so that at most one stays highlighted after onTabSelected
     * applies the new selection.
     */
    private void resetTabStates() {
        updateTabState(false, packageBtn, packageBtnLayout, imgPackageIndicator);
        updateTabState(false, propBtn, propBtnLayout, imgPropIndicator);
    }

    /**
     * Updates this bar first, then informs the panel; the tracking status is 1 in portrait and 0
     * in landscape.
     */
    private void onTabClicked(int tabIndex, String label) {
        onTabSelected(tabIndex);
        panelContext.setCurrentTab(tabIndex);
        GiftUtils.trackClick(label, "main_info", ReportInfo.create().put("status", !DeviceInfo.isLandscapeOrientation2(getActivity()) ? 1 : 0).getParams(), "\u70b9\u51fb");
    }

    /**
     * Selected means 16sp bold text with the indicator visible; unselected means 14sp regular text
     * with the indicator GONE, the same sizes applyTabTheme gives the strip tabs.
     */
    private void updateTabState(boolean isSelected, @NonNull TextView tab, @NonNull RelativeLayout tabLayout, @NonNull ImageView indicator) {
        tab.setTextSize(isSelected ? 16 : 14);
        tab.setSelected(isSelected);
        tab.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tabLayout.setSelected(isSelected);
        indicator.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes strip tabs use the theme's normal and chosen colors and draws the indicator in the
     * main text color; it is skipped once unbind has cleared the strip.
     */
    private void applyTabTheme(@NonNull CydeLia cydeLia) {
        if (giftSlidingTabLayout != null) {
            giftSlidingTabLayout.setTabCreator(new DefaultTabCreator() {
                @NotNull
                @Override
                public View createTab(@NonNull Context context, int pos, @NonNull CharSequence text) {
                    CTitleTab tabView = new CTitleTab(context);
                    tabView.setText(text);
                    tabView.setTextNormalColor(cydeLia.giftNew.tabNormalColor);
                    tabView.setTextNormalSizeInSP(14);
                    tabView.setTextChooseColor(cydeLia.giftNew.tabChooseColor);
                    tabView.setTextChooseSizeInSP(16);
                    tabView.setTextChooseBold(true);
                    return tabView;
                }
            });
            IndicatorDrawer drawer = new IndicatorDrawer(cydeLia.common.mainTxtColor, DensityUtil.dpIntToPx(10), DensityUtil.dpToPxScreen(2.5f));
            giftSlidingTabLayout.setTabIndicatorDrawer(drawer);
        }
    }

    /**
     * Returns the strip and the package entrance to translationX 0 at full opacity, and pushes the
     * second row one screen width to the right, fading it out and then hiding it. It does nothing
     * while setLoading has hidden the entrance.
     */
    private void showDefaultTabs() {
        if (unbinder == null || entranceHidden) return;
        animateViews(true, 0, 1.0f, giftSlidingTabLayout, packageEntranceLayout);
        animateViews(false, DeviceInfo.getScreenWidth(), 0, backGiftBtn, packageBtnLayout, propBtnLayout, quickEntranceView);
        LanleDexEntranceTipsManager.getInstance().dismissGiftShelfTip();
    }

    /**
     * Mirror of showDefaultTabs: the strip row slides one screen width to the left while the
     * second row slides in, and the shelf tip is then anchored to the quick entrance.
     */
    private void showPackageTabs() {
        if (unbinder == null || entranceHidden) return;
        packageBtn.setText(R.string.package_btn_text);
        animateViews(false, -DeviceInfo.getScreenWidth(), 0, giftSlidingTabLayout, packageEntranceLayout);
        animateViews(true, 0, 1.0f, backGiftBtn, packageBtnLayout, propBtnLayout, quickEntranceView);
        LanleDexEntranceTipsManager.getInstance().showGiftShelfTip(quickEntranceView, getFragment());
    }

    /**
     * Static accessor used by the quick entrance click listener; it returns null until
     * observeViewModel has run.
     */
    public static GiftTipViewModel getViewModel(GiftTabBarDelegateNew giftTabBarDelegateNew) {
        return giftTabBarDelegateNew.viewModel;
    }

    /**
     * 初始化业务入口
     */
    private void initBusinessEntrance() {
        // A detached fragment has no activity, so in that case the business list is never set up.
        if(getActivity() == null){
           return;
        }
        // Scoped to the fragment, so any other code asking with the same fragment gets this same
        // instance.
        GiftShelfBusinessViewModel businessViewModel = ViewModelProviders.of(getFragment()).get(GiftShelfBusinessViewModel.class);
        businessEntranceView.setHasFixedSize(true);
        businessEntranceView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
        GiftShelfBusinessAdapter giftShelfBusinessAdapter = new GiftShelfBusinessAdapter();
        businessEntranceView.setAdapter(giftShelfBusinessAdapter);
        int sources = GiftUtils.getRoomSource(getActivity());
        businessViewModel.loadBusinessInfo(sources);
        // Observed with the fragment itself as owner; each emitted list replaces the adapter's
        // data.
        businessViewModel.getBusinessInfos().observe(getFragment(), businessInfos -> {
            this.updateBusinessEntrances(giftShelfBusinessAdapter, businessInfos);
        });
        businessEntranceView.setVisibility(View.VISIBLE);
    }

    private void compactTabLayout() {
        // Portrait only. The tab width dimension divided by 5.5 serves as a unit; if the screen's
        // smaller side holds fewer than 6.5 of these units, the strip is made to end before the
        // package entrance. For example, a 550px width gives a 100px unit, so a 600px side gives
        // 6.0 and compacts, while a 700px side gives 7.0 and does not.
        if (DeviceInfo.isLandscapeOrientation2(getActivity())) return;
        int uiWidth = ResHelper.getDimensionPixelOffset2(R.dimen.gift_panel_tab_width);
        if (ResHelper.getScreenSmallerSide() / (uiWidth / 5.5f) < 6.5f) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftSlidingTabLayout.getLayoutParams();
            params.addRule(RelativeLayout.START_OF, R.id.layout_package_entrance);
            Logger.info(LOG_TAG, "compactTabLayout");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindTopBarTouch() {
        topBarTouchDispatchView.setOnTouchListener((v, event) -> this.onTopBarTouch(v, event));
    }

    /**
     * Animates each view's translationX and alpha to the given targets. Null views are skipped,
     * and in mode eleven the prop tab is left as it is. A view is made visible when its animation
     * starts, so a GONE view can slide in; when hiding, the view is set GONE at the end.
     */
    private void animateViews(boolean isVisible, int translateX, float alpha, View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view == null || (ChannelDataController.getInstance().isModeEleven() && view == propBtnLayout)) continue;
            view.animate()
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            UiTools.setViewVisibility(view, View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if(!isVisible){
                                UiTools.setViewVisibility(view, View.GONE);
                            }
                        }
                    })
                    .translationX(translateX)
                    .alpha(alpha)
                    .start();
        }
    }

    private void setupViews() {
        initBusinessEntrance();
    }

    /**
     * Requires portrait, LanleDexSwitch enabled and the stub still present; inflating replaces the
     * stub with the text view, so this can run only once.
     */
    private void initQuickEntrance() {
        if (DeviceInfo.isLandscapeOrientation2(getActivity())) return;
        if (!LanleDexSwitch.getEnabled()) {
            Logger.info(LOG_TAG, "canShowEntrance:false");
            return;
        }
        if (quickEntranceStub == null) {
            Logger.warn(LOG_TAG, "initQuickEntrance but quickEntranceStub is null!");
            return;
        }
        quickEntranceView = (TextView) quickEntranceStub.inflate();
        CydeLia cydeLia = ChannelDataController.getCydeLia();
        CydeLiaHelper.setTextAndHintColor(quickEntranceView, cydeLia.common.mainTxtColor);
        CydeLiaHelper.tintCompoundDrawables(quickEntranceView, cydeLia.common.mainTxtColor);
        // A click dismisses the shelf tip, records that the entrance was clicked, clears the
        // entrance tip in the view model and opens the settings dialog.
        quickEntranceView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                LanleDexEntranceTipsManager.getInstance().dismissGiftShelfTip();
                QuickEntranceTipsConfig.setHasClkGiftShelfEntrance(true);
                if (getViewModel(GiftTabBarDelegateNew.this) != null) {
                    getViewModel(GiftTabBarDelegateNew.this).updateEntranceTip(false);
                }
                LanleDexSettingDialogFragment.show5(getFragment().getFragmentManager(), 2);
            }
        });
    }

    /**
     * The tips are observed with the view lifecycle owner, so delivery stops once the fragment's
     * view is destroyed.
     */
    private void observeViewModel(GiftPanelContext helper) {
        Fragment fragment = helper.getFragment();
        LifecycleOwner owner = fragment.getViewLifecycleOwner();
        viewModel = ViewModelProviders.of(fragment)
                .get(GiftTipViewModel.class);
        viewModel.getAnyTip().observe(owner, this::updatePackageEntranceRedBall);
        viewModel.getFirstTip().observe(owner, this::updatePackageRedBall);
        viewModel.getSecondTip().observe(owner, this::updatePropRedBall);
    }

    /**
     * Starts on the default row. quickEntranceView is still null at that point, so that first hide
     * skips it, because the quick entrance is inflated last.
     */
    private void setupTabs(@NonNull List<GiftTabModel> tabModels) {
        bindTopBarTouch();
        showDefaultTabs();
        applyTabTheme(ChannelDataController.getCydeLia());
        giftSlidingTabLayout.setTabDataAdapter(new GiftCategoryAdapter(tabModels));
        compactTabLayout();
        initQuickEntrance();
    }

    /**
     * True only when the shelf controller is registered and reports a red point.
     */
    private boolean isPropEntranceEnabled() {
        GiftShelfController controller = RoomController.getController(GiftShelfController.class);
        return controller != null && controller.hasRedPoint();
    }

    /**
     * A null list is ignored. Each element is cast to BusinessInfo and reported with its id and a
     * status of 1 in portrait or 0 in landscape; for id abc in portrait the payload is
     * {"id":"abc","status":1}.
     */
    private void updateBusinessEntrances(GiftShelfBusinessAdapter giftShelfBusinessAdapter, List businessInfos) {
        if (businessInfos == null) {
            return;
        }
        giftShelfBusinessAdapter.setBusinessInfos(businessInfos);
        giftShelfBusinessAdapter.notifyDataSetChanged();
        int status = DeviceInfo.isLandscapeOrientation2(getActivity()) ? 0 : 1;
        for (Object obj : businessInfos) {
            GiftShelfBusinessViewModel.BusinessInfo info = (GiftShelfBusinessViewModel.BusinessInfo) obj;
            GiftUtils.showWarning(GiftConstants.MOB_GAME_CLICK_140, StringUtils.format("{\"id\":\"%s\",\"status\":%d}", info.id, status));
        }
    }

    /**
     * Field initializers run before the constructor body, so this is false when setupTabs first
     * calls showDefaultTabs.
     */
    private boolean entranceHidden = false;

    /**
     * While loading, the package entrance is GONE and both row animations are blocked, while tab
     * highlight changes still apply.
     */
    @Override
    public void setLoading(boolean loading) {
        entranceHidden = loading;
        UiTools.setViewVisibility(packageEntranceLayout, loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshPackageTip() {
        if (viewModel != null) {
            boolean show = GiftConfig.getGameHasNewPackage() ||
                    GiftConfig.getPackageHasOverdue(UserConfigAccessor.getUid());
            viewModel.updateFirstTip(show);
        }
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        if (viewPager != null) {
            Logger.info(LOG_TAG, "bindViewPager");
            giftSlidingTabLayout.setViewPager(viewPager);
        } else {
            giftSlidingTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabSelected(int tab) {
        if (tab < 0) {
            Logger.warn(LOG_TAG, "onTabSelected tab:%s invalid", tab);
            return;
        }
        resetTabStates();
        switch (tab) {
            case 0:
                showDefaultTabs();
                break;
            case 1:
                updateTabState(true, packageBtn, packageBtnLayout, imgPackageIndicator);
                showPackageTabs();
                break;
            case 2:
                updateTabState(true, propBtn, propBtnLayout, imgPropIndicator);
                showPackageTabs();
                break;
        }
    }

    @OnClick({R2.id.btn_back_gift, R2.id.layout_package_tab, R2.id.layout_prop_tab, R2.id.tv_package_entrance_tab})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back_gift) {
            onTabClicked(0, "clk_new_1_15_10");
            EventBus.getDefault().post(GiftShelfEvent.forClear());
        } else if (id == R.id.layout_package_tab) {
            onTabClicked(1, "clk_new_1_15_28");
        } else if (id == R.id.layout_prop_tab) {
            onTabClicked(2, "clk_new_1_15_23");
        } else if (id == R.id.tv_package_entrance_tab) {
            panelContext.setCurrentTab(1);
        }
        DetailInfoPopWinManager.getInstance().dismissTopPopWin();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        EventBusRegisterUtil.unregister(this);
        try {
            unbinder.unbind();
        } catch (IllegalStateException e) {
            Logger.error(LOG_TAG, e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftTipChangeEvent event) {
        if (event.type == 0) {
            refreshPackageTip();
        } else if (event.type == 1) {
            refreshPropTip();
        }
    }

    @Override
    public void refreshPropTip() {
        if (viewModel != null) {
            boolean show = GiftConfig.getGameHasNewProp() ||
                    GiftConfig.getPropHasOverdue(UserConfigAccessor.getUid()) || isPropEntranceEnabled();
            viewModel.updateSecondTip(show);
        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia cydeLia) {
        if (cydeLia != null) {
            TextView[] textViews = {packageBtn, propBtn, packageEntranceBtn};
            for (TextView v : textViews) {
                CydeLiaHelper.setTextStateColors(v, cydeLia.giftNew.tabNormalColor, cydeLia.giftNew.tabChooseColor);
            }
            ImageView[] indicators = {imgPackageIndicator, imgPropIndicator};
            for (ImageView indicator : indicators) {
                CydeLiaHelper.tintBackground(indicator, cydeLia.common.mainTxtColor);
            }
            applyTabTheme(cydeLia);
            CydeLiaHelper.setImageTint(backGiftBtn, cydeLia.common.mainTxtColor);
            CydeLiaHelper.setViewBackgroundColor(dividerView, cydeLia.bottom.dividerColor);
            CydeLiaHelper.setViewBackgroundColor(packageEntranceDivider, cydeLia.bottom.dividerColor);
            CydeLiaHelper.setTextAndHintColor(quickEntranceView, cydeLia.common.mainTxtColor);
            CydeLiaHelper.tintCompoundDrawables(quickEntranceView, cydeLia.common.mainTxtColor);
        }
    }
}
