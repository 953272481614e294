/*
 * Drives the payment page's ad banner: it turns the list from BannerViewModel into
 * SimpleBannerInfo items, shows or hides the CBanner, opens a tapped banner's link and reports
 * clicks and shows to PayDataTracker. The constructor registers the controller on the activity
 * lifecycle, and init runs on ON_CREATE to bind the view and start observing. When a special gift
 * is available, the constructor returns early, so init never runs and viewModel stays null.
 */
package com.netease.cc.pay.pageinfo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.livedata.ActivityHolder;
import app.mvvm.ValueObserver;
import app.pay3.PayDataTracker;

import com.netease.cc.banner.SimpleBannerInfo;
import com.netease.cc.common.log.Logger;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.library.banner.CBanner;
import com.netease.cc.library.banner.CommonADBanner;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.R;
import com.netease.cc.pay.commoditypay.CommondityPayVController;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope public class BannerVController extends ActivityHolder<PaymentActivity> implements LifecycleObserver {

    @BindView(R.id.adBanner) public CBanner adBanner;

    public BannerViewModel viewModel;
    /**
     * Rebuilt on each banner update, and read by the show listener to find the picture of the
     * shown banner.
     */
    public List<SimpleBannerInfo> bannerInfos;

    @Inject public BannerVController(PaymentActivity paymentActivity, CommondityPayVController commondityPayVController) {
        super(paymentActivity);
        // Returning here skips both the lifecycle registration and the view model lookup.
        if (commondityPayVController.isSpecialGiftAvailable()) {
            Logger.info("BannerVController", "特定商品支付，不启用广告banner业务");
            return;
        }
        paymentActivity.getLifecycle().addObserver(this);
        viewModel = ViewModelProviders.of(paymentActivity).get(BannerViewModel.class);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE) public void init() {
        // Binds adBanner from the activity's views; the observer and listeners below all use it.
        ButterKnife.bind(this, activity);

        viewModel.getBanners().observe(activity, new ValueObserver<List<BannerViewModel.BannerVm>>() {
            @Override public void onValue(List<BannerViewModel.BannerVm> value) {
                // A new list replaces the old one on every emission instead of being appended to,
                // so banners that were removed disappear.
                bannerInfos = new ArrayList<>();
                for (BannerViewModel.BannerVm vm : value) {
                    SimpleBannerInfo simpleBannerInfo = new SimpleBannerInfo();
                    simpleBannerInfo.pic = vm.pic;
                    simpleBannerInfo.linkurl = vm.linkUrl;
                    bannerInfos.add(simpleBannerInfo);
                }
                // An empty list hides the banner view entirely.
                if (!bannerInfos.isEmpty()) {
                    adBanner.setVisibility(View.VISIBLE);
                    adBanner.setSimpleBannerData(bannerInfos, new CommonADBanner.OnSimpleBannerClickListener() {
                        @Override public void onBannerClick(View view, int position, SimpleBannerInfo data) {
                            // Taps on banners without a link do nothing and are not tracked.
                            if (!TextUtils.isEmpty(data.linkurl)) {
                                CcSchemeHelper.processScheme(activity, data.linkurl, false, IntentPath.REDIRECT_DEFAULT, null, null);
                                PayDataTracker.clickBannerPrimary(data.pic, position);
                            }
                        }
                    });
                } else {
                    adBanner.setVisibility(View.GONE);
                }
            }
        });

        adBanner.setOnBannerShowListener(new CBanner.OnBannerShowListener() {
            @Override public void onBannerShown(int position, boolean fromUser) {
                // Positions are treated as 1-based: position 1 reads the first entry, at index 0.
                if (bannerInfos != null && bannerInfos.size() >= position) {
                    PayDataTracker.clickBannerSecondary(bannerInfos.get(position - 1).pic, position);
                }
            }
        });

        // Logs the banner's size once, just before its first draw, then removes itself; returning
        // true lets the draw proceed.
        adBanner.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                Logger.infoFormat("PAY_UI", "width %s , height %s ", adBanner.getWidth(), adBanner.getHeight());
                adBanner.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
