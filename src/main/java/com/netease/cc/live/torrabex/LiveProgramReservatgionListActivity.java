/*
 * Hosts a ViewPager of program pages under a sliding tab strip and carries the launch parameters
 * in its intent. The fragments inside read the "ID", "type" and "gametype" extras set by start,
 * and "tohotact" picks the first page to show. The back button finishes the activity.
 */
package com.netease.cc.live.torrabex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.main.R;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.widget.slidingtabstrip.CommonSlidingTabStrip;

import app.torrabex.ProgramPagerAdapter;
import app.ui.common.AppContext;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

@CCRouterPath("LiveProgramReservatgionListActivity")
public class LiveProgramReservatgionListActivity extends BaseRxActivity {
    @BindView(R.id.tab_strip)
    public CommonSlidingTabStrip mReservTabs;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    private void initViews() {
        ButterKnife.bind(this);
        setupTabs();
    }

    /**
     * Shortcut that always opens on page 0.
     */
    public static void start(Context context, String id, int type, String gametype) {
        start(context, false, id, type, gametype);
    }

    /**
     * Extras set here are read later by the pager fragments through getActivity().getIntent(), so
     * their keys must stay in sync with LiveProgramPagerFragment.
     */
    public static void start(Context context, boolean toHotAct, String id, int type, String gametype) {
        Intent intent = new Intent(context, LiveProgramReservatgionListActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("type", type);
        intent.putExtra("gametype", gametype);
        intent.putExtra("tohotact", toHotAct);
        context.startActivity(intent);
    }


    @OnClick(R.id.glive_reservation_back)
    public void onBack() {
        finish();
    }

    @Override
    public boolean disableFragmentRecover() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glive_program_reservation);
        initViews();
    }

    private void setupTabs() {
        // Keeps up to two pages on each side of the current page alive, so switching tabs does not
        // re-create their fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new ProgramPagerAdapter(getSupportFragmentManager()));
        mReservTabs.setTextColorResource(R.color.color_666666);
        mReservTabs.setTabChoseTextColorResource(R.color.color_333333);
        mReservTabs.setTextSizeInSP(16);
        mReservTabs.setTabChoseTextSizeInSP(16);
        mReservTabs.setTabChoseTextBold(true);
        mReservTabs.setIndicatorColor(ResHelper.getColor2(R.color.color_0093fb));
        mReservTabs.setIndicatorHeight(DensityUtil.dpToPx(AppContext.getApplication(), 4.0F));
        mReservTabs.setIndicatorWidth(DensityUtil.dpToPx(AppContext.getApplication(), 20.0F));
        mReservTabs.setTabPaddingLeftRight(DensityUtil.dpToPx(AppContext.getApplication(), 11.0F));
        mReservTabs.setUnderlineHeight(0);
        mReservTabs.setPaddingBottom(0);
        mReservTabs.setTabGravityCenter(true);
        mReservTabs.setUnderlineHeight(0);
        mReservTabs.setUnderlineColor(R.color.transparent);
        mReservTabs.setShouldExpand(false);
        mReservTabs.setDividerColorResource(R.color.transparent);
        mReservTabs.setUnderLineCircular(true);
        // Starts on page 1 when "tohotact" is true, otherwise on page 0.
        mReservTabs.setViewPager(viewPager, getIntent().getBooleanExtra("tohotact", false) ? 1 : 0);
        mReservTabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
    }
}
