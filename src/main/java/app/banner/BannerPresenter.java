/*
 * Passes queued items to a banner container on the main looper: each handled item goes to
 * showBanner, and the container's callback is wired to scheduleNext. The reset and flag hooks do
 * nothing.
 */
package app.banner;

import android.os.Looper;

import com.netease.cc.activity.channel.entertain.banner.ui.EntCommonBannerContainer;

import effects.QueuedEffectHandler;

public class BannerPresenter extends QueuedEffectHandler<Object> {

    private EntCommonBannerContainer banner;


    public BannerPresenter(EntCommonBannerContainer banner) {
        super(Looper.getMainLooper());

        this.banner = banner;
        banner.setCallback(this::scheduleNext);
    }


    @Override
    public void handleItem(Object data) {
        banner.showBanner(data);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onFlag(boolean showSlideIn) {
    }
}
