/*
 * Keeps two observable banner lists and publishes their merge as one LiveData. Banners added one
 * at a time go ahead of the full list set from page data. Both sources feed one shared observer,
 * so a publish on either list rebuilds the whole merged list. For example, pending [A] with
 * banners [B, C] gives [A, B, C].
 */
package com.netease.cc.pay.pageinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.mvvm.DelegatingObservableList;
import app.mvvm.ValueObserver;

public class BannerViewModel extends ViewModel {

    /**
     * Full banner list. It is only replaced as a whole through setBanners.
     */
    private DelegatingObservableList<BannerVm> banners;
    /**
     * Banners added or removed one by one. They always come before the full list in the merged
     * output.
     */
    private DelegatingObservableList<BannerVm> pendingBanners;
    private MediatorLiveData<List<BannerVm>> bannerLiveData;

    public BannerViewModel() {
        this.bannerLiveData = new MediatorLiveData<>();
        this.banners        =new DelegatingObservableList<BannerVm>();
        this.pendingBanners = new DelegatingObservableList<BannerVm>();

        ValueObserver<List<BannerVm>> bannerListValueObserver = new ValueObserver<List<BannerVm>>() {
            @Override
            public void onValue(List<BannerVm> list) {
                // Reuses the list already held by the LiveData and refills it, so observers keep
                // getting the same instance with new contents.
                List<BannerVm> value = bannerLiveData.getValue();
                if (value == null) {
                    value = new ArrayList<>();
                }
                value.clear();
                value.addAll(pendingBanners.getItems());
                value.addAll(banners.getItems());
                bannerLiveData.setValue(value);
            }
        };

        // Both lists share one observer, so the merge order stays the same whichever list changed.
        bannerLiveData.addSource(banners, bannerListValueObserver);
        bannerLiveData.addSource(pendingBanners, bannerListValueObserver);
    }

    public void addBanner(BannerVm banner) {
        this.pendingBanners.add(banner);
        // Each change is followed by publishItems so the merged LiveData updates.
        pendingBanners.publishItems();
    }

    public LiveData<List<BannerVm>> getBanners() {
        return bannerLiveData;
    }

    public void removeBanner(BannerVm banner) {
        this.pendingBanners.remove(banner);
        this.pendingBanners.publishItems();
    }

    public void setBanners(List<BannerVm> bannerVms) {
        // A null or empty list is ignored, so the banners shown before stay in place.
        if (bannerVms != null && !bannerVms.isEmpty()) {
            this.banners.clear();
            this.banners.appendAll(bannerVms);
            this.banners.publishItems();
        }
    }

    /**
     * Plain display model for one banner. String fields start as empty strings rather than null.
     */
    public static final class BannerVm {
        public String pic ="";
        public String linkUrl ="";
        public int type;

        @Override
        public String toString() {
            StringBuilder b = new StringBuilder();
            b.append("BannerVm{");
            b.append("pic='").append(pic);b.append('\'');
            b.append(", linkUrl='").append(linkUrl);b.append('\'');
            b.append(", type=").append(type);
            b.append('}');
            return b.toString();
        }
    }
}
