/*
 * Shows a tabbed rank panel: a ViewPager built by RankPagerAdapter over the RankItemData entries
 * that may appear in dialogs, with a sliding tab strip whose question-mark icons open a rule page
 * or tips. Setup runs once per created view, on the first onResume after onViewCreated resets the
 * flag. It builds the pager, observes the seven-day rank model of the current room fragment,
 * applies a theme and registers for ThemeEvent. Every onResume then rebuilds the adapter.
 * onThemeChanged stores the theme and restyles the tab area from the selected tab and the model's
 * skin type. It runs again on page changes, theme events and skin-type changes.
 */
package com.netease.cc.activity.channel.game.fragment.tab;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.common.RoomManager;
import app.config5.ApiUrls;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.game.fragment.tab.item.RankItemData;
import com.netease.cc.activity.channel.game.fragment.tab.sevendayrank.SevenDayRankTipsDialogFragment;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.cui.tip.CCustomTip;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.channel.CybeMexModel;
import com.netease.cc.roomdata.cydelia.compact.CydeLiaCompact;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.GradientTextView;
import com.netease.cc.widget.slidingtabstrip.CommonSlidingTabStrip;
import com.netease.cc.widget.slidingtabstrip.GradientRedPointTextView;

import solnenia.sevendayrank.SevenDayRankViewModel;

import dialog.DialogHelper;

import rank.ui.RankPagerAdapter;

import rankconfig.ContributionTipsConfig;

import room.ui.RoomFragmentCallback;
import room.ui.RoomUiCallback;

import cydelia.ThemeEvent;

import webbrowser.WebBrowserUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public  class ContributeFragment extends BaseRxFragment implements ThemeChangeListener {

    /**
     * Argument holding the rank name of the tab to select when the pager is set up or refreshed.
     */
    public static final String TAB_NAME_KEY = "tab_name";
    public static final String DARK_STYLE_KEY = "dark_style";

    private ViewPager viewPager;
    private RankPagerAdapter pagerAdapter;
    private CCustomTip tipView;
    private CommonSlidingTabStrip tabStrip;
    private View headerShadowView;
    private RelativeLayout tabLayout;
    /**
     * Last theme given to onThemeChanged, or null. Page changes and skin changes re-apply this
     * stored value.
     */
    private @Nullable CydeLia cydeLia;

    /**
     * Static accessor, used by the anonymous page listener in onCreateView to read the stored
     * theme.
     */
    public static CydeLia getCydeLia(ContributeFragment fragment) {
        return fragment.cydeLia;
    }

    /**
     * Starts at 0 and is only updated when the contribution tab is styled with skin enabled;
     * onRankModelChanged compares against it.
     */
    private int currentSkinType;   //记录当前的皮肤类型

    /**
     * Only acts on GradientRedPointTextView tabs that have a gradient text view. It sets the text
     * to 18dp, shows the question-mark icon with the given click handler, and makes the icon
     * visible or GONE.
     */
    private void setTabIconClickListener(View tabView, @NonNull View.OnClickListener listener, boolean needVisible) {
        if (tabView instanceof GradientRedPointTextView) {
            GradientRedPointTextView tab = (GradientRedPointTextView) tabView;
            GradientTextView tv = tab.gradientTextView;
            ImageView imageView = tab.pointImage;
            if (tv != null) {
                ViewUtils.setTextSize(tv, DensityUtil.dpIntToPx(18));
                imageView.setImageResource(R.drawable.icon_question_mark);
                imageView.setOnClickListener(listener);
                if(needVisible){
                    imageView.setVisibility(View.VISIBLE);
                }else{
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Non-null only when hosted in ChannelActivity and the current room implements
     * RoomFragmentCallback. The seven-day view model is looked up against this fragment, so all
     * readers share one model.
     */
    private @Nullable Fragment getCurrentRankFragment() {
        if(getActivity() instanceof ChannelActivity){
            RoomUiCallback currentRoom = RoomManager.getInstance().getCurrentRoom();
            if(currentRoom instanceof RoomFragmentCallback){
                return ((RoomFragmentCallback) currentRoom).getRoomFragment();
            }
        }
        return null;
    }

    /**
     * Reset in onViewCreated and set in the first onResume, so each new view is set up exactly
     * once.
     */
    private boolean initialized = false;
    private String tabName;
    /**
     * Refilled in place by loadRankItems, so the adapter built in setupViewPager keeps pointing at
     * the current contents.
     */
    private List<RankItemData> rankItems = new ArrayList<>();

    /**
     * Returns the first index whose rank name equals tabName, else 0. For example, with items [A,
     * B, C] and tabName "B" the result is 1; a null or unknown tabName gives 0.
     */
    private int getSelectedTabIndex() {
        if (rankItems != null && rankItems.size() > 0) {
            for (int index = 0; index < rankItems.size(); index++) {
                if (rankItems.get(index).getRankName().equals(tabName)) {
                    return index;
                }
            }
        }
        return 0;
    }

    /**
     * Keeps enum declaration order, dropping entries whose canShowDialog is false, and returns the
     * same list instance.
     */
    private List<RankItemData> loadRankItems() {
        rankItems.clear();
        for (RankItemData i : RankItemData.values()) {
            if (i.canShowDialog()) {
                rankItems.add(i);
            }
        }
        return rankItems;
    }

    /**
     * Latest seven-day rank model. It is seeded in setupViewPager and replaced by the observer,
     * and onThemeChanged reads it to pick the contribution skin.
     */
    private CybeMexModel rankModel;

    /**
     * Returns the model's introduce text from the room fragment's view model. It returns an empty
     * string when there is no room fragment or no current value; showContributionTips then falls
     * back to a string resource.
     */
    private String getIntroduceText(){
        Fragment fragment = getCurrentRankFragment();
        if(fragment!=null){
            SevenDayRankViewModel viewModel = SevenDayRankViewModel.getViewModel(fragment);
            CybeMexModel rankModel = viewModel.getCybeMexData().getValue();
            if (rankModel != null) {
                return rankModel.introduceText;
            }
        }
        return "";
    }

    /**
     * 设置 TabStrip 中对应位置的 Fragment / 皮肤 / 数据处理
     */

    private void setupViewPager() {
        // Pager, adapter, model observation, tab selection and icons are set up here in that
        // order; the icons depend on the tabs that setViewPager creates.
        pagerAdapter = new RankPagerAdapter(getChildFragmentManager(), rankItems);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2); //设置缓存的View数目
        tabStrip.setVisibility(View.VISIBLE);
        if (getActivity() instanceof ChannelActivity) {
            ChannelActivity activity = (ChannelActivity) getActivity();
            if (activity.getGameRoomF() != null) {
                Fragment fragment = getCurrentRankFragment();
                if(fragment!=null){
                    SevenDayRankViewModel viewModel = SevenDayRankViewModel.getViewModel(fragment);
                    // Bound to the view lifecycle, so the observation ends with this view and a
                    // recreated view observes afresh.
                    viewModel.getCybeMexData().observe(getViewLifecycleOwner(), this::onRankModelChanged);
                    // Seeded with the current value so the theme applied right after setup in
                    // onResume already sees the skin settings.
                    rankModel = viewModel.getCybeMexData().getValue();
                }
            }
        }
        tabStrip.setViewPager(viewPager, getSelectedTabIndex());
        // Posted to run after setViewPager returns, when the tab views can be looked up by index.
        tabStrip.post(() -> updateTabIcons());
    }

    /**
     * Re-themes only when a non-null model brings a different skin type. For example, if
     * currentSkinType is 0 and the new model has skinType 2, onThemeChanged runs with the stored
     * theme, which does nothing if that theme is null.
     */
    private void onRankModelChanged(CybeMexModel model){
        rankModel = model;
        if(rankModel!=null&& rankModel.skinType!= currentSkinType){
            onThemeChanged(cydeLia);
        }
    }

    /**
     * The bless tab always shows an icon that opens the rule page. The contribution icon shows
     * unless ContributionTipsConfig hides it. The fascinate tab gets an icon only in mode eight.
     * Other tabs are left unchanged.
     */
    private void updateTabIcons() {
        if (tabStrip == null || getActivity() == null) {
            return;
        }
        int tabCount = tabStrip.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabStrip.getTabView(i);
            if (tabView != null) {
                String tabName = getTabName(i);
                if (RankItemData.TAB_BLESS.getRankName().equals(tabName)) {
                    setTabIconClickListener(tabView, view -> openRulePage(view), true);
                } else if (RankItemData.TAB_CONTRIBUTION.getRankName().equals(tabName)) {
                    boolean isNeedVisible = !ContributionTipsConfig.shouldHideTips();
                    setTabIconClickListener(tabView, view -> showContributionTips(view),isNeedVisible);
                } else if (RankItemData.TAB_FASCINATE.getRankName().equals(tabName) && ChannelDataController.getInstance().isModeEight()){
                    setTabIconClickListener(tabView, view -> showFascinateTip(view), true);
                }
            }
        }
    }

    /**
     * Listener for the fascinate tip: fills the tip layout's tv_tips text view with the fascinate
     * rank text.
     */
    private static void bindFascinateTip(CCustomTip tip, View contentView) {
        TextView content = contentView.findViewById(R.id.tv_tips);
        content.setText(ResHelper.getString4(R.string.txt_fascinate_rank_tips));
    }

    /**
     * Defaults darkStyle to false.
     */
    public static ContributeFragment newInstance(String tabName) {
        return newInstance(tabName, false);
    }

    /**
     * @param darkStyle 是否使用深色样式的榜单
     * */
    public static ContributeFragment newInstance(String tabName, boolean darkStyle) {
        ContributeFragment fragment = new ContributeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAB_NAME_KEY, tabName);
        bundle.putBoolean(DARK_STYLE_KEY, darkStyle);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Does nothing until setupViewPager has created an adapter. It reloads the items, replaces the
     * adapter, reselects the tab named by tabName and applies ChannelDataController's theme. The
     * first onResume therefore builds the adapter twice and ends with this theme rather than the
     * compact one.
     */
    private void refreshAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter = new RankPagerAdapter(getChildFragmentManager(), loadRankItems());
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager, getSelectedTabIndex());
            tabStrip.post(() -> updateTabIcons());
            onThemeChanged(ChannelDataController.getCydeLia());
        }
    }


    /**
     * 打开 TAB_BLESS 的规则页面
     */

    private void openRulePage(View view) {
        // Opens the bless rule page as a full-size web dialog without a close button, managed by
        // the child fragment manager.
        WebBrowserBundle bundle = new WebBrowserBundle().setLink(ApiUrls.rootUrl(ApiConstants.BLESS_RANK_RULE_URL))
                .setHideCloseBtn(true)
                .setHalfSize(false);
        WebBrowserUtil.showDialogInManager(getActivity(), getChildFragmentManager(), bundle);
    }

    /**
     * 创建魅力值榜示说明
     */
    private void showFascinateTip(View v) {
        // The previous tip is dismissed first, so at most one fascinate tip is shown at a time.
        if (this.tipView != null) {
            this.tipView.dismiss();
        }
        // The tip is tied to this fragment's lifecycle, anchored to the tapped icon and shifted up
        // 20dp, with no arrow and a transparent background.
        this.tipView = new CCustomTip.CustomTipBuilder()
                .lifecycle(ContributeFragment.this)
                .anchorView(v)
                .position(1)
                .outsideTouchable(true)
                .yOffset(-DensityUtil.dpIntToPx(20))
                .showArrow(false)
                .alignEdge(0)
                .contentBackground(ResHelper.getColorDrawable(R.color.transparent))
                .setLayoutId(R.layout.layout_fascinate_rank_tips)
                .setListener(ContributeFragment::bindFascinateTip)
                .build();
        this.tipView.show();
    }


    /**
     * 创建奉献榜示说明
     */

    private void showContributionTips(View v) {
        // The server-provided introduce text is preferred; the resource text is used when it is
        // null or empty.
        String introduceText = getIntroduceText();
        if(StringUtils.isEmpty(introduceText)){
            introduceText = ResHelper.getString4(R.string.text_contribution_rank_footer_value);
        }
        DialogHelper.showDialog(getActivity(), getChildFragmentManager(), SevenDayRankTipsDialogFragment.newInstance(introduceText,v));
    }




    /**
     * 更新Tab问号图标颜色（TAB_BLESS 和 TAB_CONTRIBUTION）
     */

    private void applyTabColors(@NonNull CydeLia cydeLia) {
        // Tints only the visible question icons of the bless and contribution tabs. Bless:
        // selected gives firstBlessColor, otherwise secondaryTxtColor. Contribution: selected
        // gives mainTxtColor; when bless is selected it gets secondBlessColor, otherwise
        // secondaryTxtColor. For example, with bless selected, the contribution icon gets
        // secondBlessColor.
        if (tabStrip == null) {
            return;
        }
        if (tabStrip == null || getActivity() == null) {
            return;
        }
        int tabCount = tabStrip.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabStrip.getTabView(i);
            if (tabView instanceof GradientRedPointTextView) {
                String tabName = getTabName(i);
                if (RankItemData.TAB_BLESS.getRankName().equals(tabName)
                        || RankItemData.TAB_CONTRIBUTION.getRankName().equals(tabName)) {
                    GradientRedPointTextView tab = (GradientRedPointTextView) tabView;
                    int color = Color.WHITE;
                    ImageView imageView = tab.pointImage;
                    if (tabName.equals(RankItemData.TAB_BLESS.getRankName())) {
                        color = tabName.equals(getCurrentTabName()) ?
                                cydeLia.rank.firstBlessColor :
                                cydeLia.common.secondaryTxtColor;
                    } else if (tabName.equals(RankItemData.TAB_CONTRIBUTION.getRankName())) {
                        color = tabName.equals(getCurrentTabName()) ?
                                cydeLia.common.mainTxtColor :
                                RankItemData.TAB_BLESS.getRankName().equals(getCurrentTabName()) ?
                                        cydeLia.rank.secondBlessColor :
                                        cydeLia.common.secondaryTxtColor;
                    }
                    if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
                        imageView.setColorFilter(color);
                    }
                }
            }
        }
    }

    /**
     * 更新Tab相关主题颜色
     */
    private void applyTabStripTheme(@NonNull CydeLia cydeLia) {
        // Sets the selected and unselected tab text colors from the common palette, then tints the
        // icons with the same theme.
        if (tabStrip != null) {
            tabStrip.setTabChoseTextColor(cydeLia.common.mainTxtColor);
            tabStrip.setTextColor(cydeLia.common.secondaryTxtColor);
            applyTabColors(cydeLia);
        }
    }

    @Nullable
    public String getCurrentTabName() {
        // Needs viewPager, so it may only be called after onCreateView.
        int selectItemIndex = viewPager.getCurrentItem();
        return getTabName(selectItemIndex);
    }

    /**
     * Falls back to the contribution name only when rankItems is empty; otherwise the position
     * must be within the list.
     */
    public String getTabName(int position) {
        String tabName = RankItemData.TAB_CONTRIBUTION.getRankName();
        if (rankItems.size() > 0) {
            tabName = rankItems.get(position).getRankName();
        }
        return tabName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Items are loaded before any tab lookup, so getTabName and getSelectedTabIndex work as
        // soon as the pager exists.
        loadRankItems();
        if (getArguments() != null) {
            tabName = getArguments().getString(TAB_NAME_KEY);
        }

        View view = inflater.inflate(R.layout.fragment_room_intimacy_list_game, null);
        headerShadowView = view.findViewById(R.id.view_header_shadow);
        viewPager = view.findViewById(R.id.view_pager_contribution_list);
        tabStrip = view.findViewById(R.id.tab_contribution_list);
        tabLayout = view.findViewById(R.id.layout_tab_contribution_list);
        // Tab colors and background depend on the selected tab, so each page change re-applies the
        // stored theme.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onThemeChanged(getCydeLia(ContributeFragment.this));
            }
        });
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in the first onResume after the view is created.
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Theme events are delivered on the main thread because they touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
    }


    @Override
    public void onResume() {
        super.onResume();

        if (!initialized) {
            initialized = true;
            setupViewPager();

            // Initial theme from CydeLiaCompact; refreshAdapter below re-applies
            // ChannelDataController's theme right after.
            onThemeChanged(CydeLiaCompact.getCompactTheme());

            // Registered only inside the guard, so repeated resumes do not register twice.
            EventBusRegisterUtil.register(this);
        }

        refreshAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated view has new pager and tab views, so the next onResume must run setup again.
        initialized = false;
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia cydeLia) {
        // Stored before the null check, so a null theme clears the stored one and later
        // re-applications do nothing.
        this.cydeLia = cydeLia;
        if (cydeLia == null) {
            return;
        }
        String tabName = getCurrentTabName();

        // The header shadow is hidden by default; only the contribution tab with skin type 0 shows
        // it again. The corner radius is 15dp in mode seven and 0 otherwise.
        UiTools.setViewVisibility(headerShadowView, View.GONE);
        // 有背景色部分的圆角半径
        int dp_2d5 = ChannelDataController.getInstance().isModeSeven() ? DensityUtil.dpIntToPx(15) : 0;

        // Contribution tab: with skin enabled and type 0, it gets the shadow gradient and the page
        // background. Any other skin type uses that type's seven-day background. With skin
        // disabled, it falls back to the plain page background.
        if (RankItemData.TAB_CONTRIBUTION.getRankName().equals(tabName)) {
            if (rankModel != null && rankModel.isEnableSkin()) {
                // The skin type is recorded only here. For example, skinType 3 selects
                // sevenDayBgColors[3] below.
                currentSkinType = rankModel.skinType;
                if (currentSkinType == 0) {
                    CydeLiaHelper.setGradientColorsWithRadius(headerShadowView, cydeLia.common.dividerBlockColor, 0, dp_2d5);
                    UiTools.setViewVisibility(headerShadowView, View.VISIBLE);
                    CydeLiaHelper.setTopRoundedBackground(tabLayout, cydeLia.common.pageBgColor, dp_2d5);
                    applyTabStripTheme(cydeLia);
                } else {
                    //皮肤控制
                    CydeLiaHelper.setTopRoundedBackground(tabLayout, cydeLia.rank.sevenDayBgColors[currentSkinType], dp_2d5);
                    // A non-dark room theme is replaced by a dark CydeLia for the text and icons
                    // on the skinned background.
                    applyTabStripTheme(cydeLia.isDark() ? cydeLia : new CydeLia("dark"));
                }

            } else {
                CydeLiaHelper.setTopRoundedBackground(tabLayout, cydeLia.common.pageBgColor, dp_2d5);
                applyTabStripTheme(cydeLia);
            }
        } else if (RankItemData.TAB_BLESS.getRankName().equals(tabName)) {
            //TAB_BLESS 的样式这里单独处理
            UiTools.setViewVisibility(headerShadowView, View.GONE);
            // The bless tab uses its own drawable background and bless colors for the tab text.
            // The icons use a dark theme when the room theme is not dark.
            tabLayout.setBackground(ResHelper.getDrawable4(cydeLia.rank.blessBg));
            if (tabStrip != null) {
                tabStrip.setTabChoseTextColor(cydeLia.rank.firstBlessColor);
                tabStrip.setTextColor(cydeLia.rank.secondBlessColor);
                applyTabColors(cydeLia.isDark() ? cydeLia : new CydeLia("dark"));
            }
        } else {
            // All other tabs get the page background with a rounded top and common tab colors.
            CydeLiaHelper.setTopRoundedBackground(tabLayout, cydeLia.common.pageBgColor, dp_2d5);
            applyTabStripTheme(cydeLia);
        }
    }
}
