/*
 * Shows a user's cover images full screen in a swipeable pager, starting at a chosen index and
 * animating each image in from and out to the on-screen rectangle of the view that launched it.
 * launch packs the URL list, the rectangle and the index into the intent, and onCreate builds one
 * page bundle per URL. The first layout that finds the starting page added runs its entry
 * animation. Back runs the exit animation on the current page before finishing, and each page
 * change is posted on EventBus as a PageSelectedEvent.
 */
package com.netease.cc.userinfo.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.netease.com.userinfo.R;

import com.netease.cc.widget.SmoothImageView;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.userinfo.user.fragment.UserCoverFragment;
import com.netease.cc.widget.DoubleDeckRoundedPageIndicator;
import com.netease.cc.widget.TouchImageViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ui.immersion.ImmersionHelper;
import userinfo.gamelist.UserCoverPagerAdapter;

public class UserCoverDetailActivity extends BaseRxActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final String KEY_BOUND = "BOUND";
    public static final String KEY_IMG = "IMG";
    private static final String IMAGE_URL_KEY = "IMAGE_URL";
    private static final String INDEX_KEY = "INDEX";
    @BindView(6421)
    public TouchImageViewPager mVpCovers;
    @BindView(5353)
    public DoubleDeckRoundedPageIndicator mCoverPageIndicator;
    private UserCoverPagerAdapter pagerAdapter;
    private Rect bounds;
    private View rootView;
    private ArrayList<String> imageUrls;
    private int currentIndex;

    private void postPageSelected(int index) {
        EventBus.getDefault().post(new PageSelectedEvent(index));
    }

    public static void launch(Context context, List<String> imageUrls, int index, View boundsView) {
        Intent intent = new Intent(context, UserCoverDetailActivity.class);
        intent.putExtra(IMAGE_URL_KEY, new ArrayList<>(imageUrls));
        Rect bounds = new Rect();
        // The launching view's visible rectangle is recorded in screen coordinates and later
        // handed to every page.
        boundsView.getGlobalVisibleRect(bounds);
        intent.putExtra(KEY_BOUND, bounds);
        intent.putExtra(INDEX_KEY, index);
        context.startActivity(intent);
    }

    @Override
    public boolean disableFragmentRecover() {
        return false;
    }

    public List<Bundle> getFragments() {
        List<Bundle> bundles = new ArrayList<>();
        // Bundles follow the URL order, so pager position i shows imageUrls[i] and the INDEX extra
        // selects the same page.
        for (String url : imageUrls) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_IMG, url);
            bundle.putParcelable(KEY_BOUND, bounds);
            bundles.add(bundle);
        }
        return bundles;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_cover_detail);
        ButterKnife.bind(this);
        rootView = findViewById(R.id.layout_root);
        imageUrls = getIntent().getStringArrayListExtra(IMAGE_URL_KEY);
        bounds = getIntent().getParcelableExtra(KEY_BOUND);
        currentIndex = getIntent().getIntExtra(INDEX_KEY, 0);
        // Without bounds or URLs the activity finishes without building the pager, though the
        // status bar call below still runs.
        if (bounds == null || imageUrls == null) {
            finish();
        } else {
            pagerAdapter = new UserCoverPagerAdapter(getSupportFragmentManager(), getFragments());
            mVpCovers.setAdapter(pagerAdapter);
            mCoverPageIndicator.setViewPager(mVpCovers);
            mVpCovers.setCurrentItem(currentIndex);
            // The entry animation waits for layout because the fragment at currentIndex may not
            // exist until the pager has laid out its pages.
            mVpCovers.getViewTreeObserver().addOnGlobalLayoutListener(this);
            mVpCovers.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    postPageSelected(position);
                }
            });
        }
        ImmersionHelper.setActivityLightStatusBar(this, false);
    }

    @Override
    public void onGlobalLayout() {
        UserCoverFragment fragment = pagerAdapter.getFragment(currentIndex);
        // Until that fragment is added, the listener stays registered and retries on the next
        // layout; once the animation starts it removes itself so the animation runs only once.
        if (fragment != null && fragment.isAdded()) {
            fragment.transformIn(new SmoothImageView.StatusListener() {
                @Override
                public void onStatusChanged(SmoothImageView.Status status) {
                    // The black background is applied in the status callback for whatever status
                    // is reported.
                    rootView.setBackgroundColor(Color.BLACK);
                }
            });
            mVpCovers.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here in every case, and finishing happens only inside the exit
            // animation's callback.
            transformOut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void transformOut() {
        UserCoverFragment fragment = pagerAdapter.getFragment(mVpCovers.getCurrentItem());
        if (fragment != null && fragment.isAdded()) {
            mCoverPageIndicator.setVisibility(View.GONE);
            // Hiding the indicator and making the background transparent undoes the entry state
            // before the exit animation runs.
            rootView.setBackgroundColor(Color.TRANSPARENT);
            fragment.transformOut2(new SmoothImageView.StatusListener() {
                @Override
                public void onStatusChanged(SmoothImageView.Status status) {
                    UserCoverDetailActivity.this.finish();
                    // Passing 0 for both animations turns off the window transition, so only the
                    // image animation is seen.
                    UserCoverDetailActivity.this.overridePendingTransition(0, 0);
                }
            });
        }
    }

    public static class PageSelectedEvent {
        public int index;

        public PageSelectedEvent(int index) {
            this.index = index;
        }

        public int getPageNumber() {
            // One-based for display, so index 0 gives page 1.
            return index + 1;
        }
    }
}
