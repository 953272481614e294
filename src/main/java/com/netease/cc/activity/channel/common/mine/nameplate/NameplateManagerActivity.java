/*
 * Screen that lists the user's nameplates in a ViewPager fed by NameplatePagerAdapter, with a
 * styled tab strip above it. onCreate sets the layout and title, adds a right-side text that opens
 * the help page in BannerActivity, then builds the tabs. The pager is found and given its adapter
 * before the strip is bound to it at page 0.
 */
package com.netease.cc.activity.channel.common.mine.nameplate;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.netease.cc.R;
import com.netease.cc.activity.banner.BannerActivity;
import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.widget.slidingtabstrip.CommonSlidingTabStrip;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import nameplate.NameplatePagerAdapter;

@CCRouterPath("NameplateManagerActivity")
public class NameplateManagerActivity extends BaseActivity {

    private ViewPager viewPager;

    private CommonSlidingTabStrip tabStrip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nameplate_manager);
        initTitle(ResHelper.getString4(R.string.text_my_nameplate));
        // The right text is wired through onHelpClicked, which only forwards to openHelpPage.
        setRightText(ResHelper.getString4(R.string.text_my_nameplate_desc), this::onHelpClicked);
        setupTabs();
    }

    /**
     * Returns false to the base activity's fragment-recovery hook.
     */
    @Override
    public boolean disableFragmentRecover() {
        return false;
    }

    /**
     * Sizes are given in dp and converted to pixels, so at a density of 3 the 4dp indicator height
     * becomes 12px, the 20dp width 60px and the 25dp padding 75px.
     */
    private void setupTabs() {
        viewPager = findViewById(R.id.view_pager_nameplate);
        viewPager.setAdapter(new NameplatePagerAdapter(getSupportFragmentManager()));
        tabStrip = findViewById(R.id.tab_nameplate);
        tabStrip.setTextColorResource(R.color.color_666666);
        tabStrip.setTabChoseTextColorResource(R.color.color_333333);
        tabStrip.setTextSizeInSP(16);
        tabStrip.setTabChoseTextSizeInSP(16);
        tabStrip.setTabChoseTextBold(true);
        tabStrip.setIndicatorColor(ResHelper.getColor2(R.color.color_0093fb));
        tabStrip.setIndicatorHeight(DensityUtil.dpToPx(AppContext2.getApplication(), 4.0F));
        tabStrip.setIndicatorWidth(DensityUtil.dpToPx(AppContext2.getApplication(), 20.0F));
        tabStrip.setTabPaddingLeftRight(DensityUtil.dpToPx(AppContext2.getApplication(), 25.0F));
        tabStrip.setTabGravityCenter(true);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setPaddingBottom(0);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setUnderlineColor(R.color.transparent); //设置tab下划线
        tabStrip.setShouldExpand(false);
        tabStrip.setDividerColorResource(R.color.transparent);
        tabStrip.setSmoothScroll(false);
        tabStrip.setUnderLineCircular(true);
        tabStrip.setViewPager(viewPager, 0);
    }

    private void onHelpClicked(View view) {
        openHelpPage();
    }

    /**
     * The help page is ApiConstants.nameplateHelpUrl, shown inside BannerActivity.
     */
    private void openHelpPage() {
        startActivity(BannerActivity.intentFor(this, ApiConstants.nameplateHelpUrl));
    }
}
