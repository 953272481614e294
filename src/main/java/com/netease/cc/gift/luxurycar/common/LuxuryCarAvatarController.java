/*
 * Draws a sender avatar, an anchor avatar or both into a small view added to the activity's decor
 * view, then captures that view as a bitmap for the caller. onRegister inflates and attaches the
 * view. loadAvatar picks a layout by headId: 1 for the sender, 2 for the anchor, 3 for both. Each
 * avatar is downloaded, and an AvatarLoadCounter calls notifyAvatarReady once the expected number
 * of images have loaded, passing the captured bitmap to the AvatarCallback. loadAvatar does
 * nothing until onRegister has created the binding.
 */
package com.netease.cc.gift.luxurycar.common;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.CarParamInfo;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.CircleImageView;

import databinding.LuxuryCarAvatarBinding;

import app.imageload.EmptyImageListener;

import app.util6.ResHelper;

import app.roomcontroller.ControllerRegistry;

import app.room.di.RxRoomController;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

@FragmentScope
public class LuxuryCarAvatarController extends RxRoomController {
    private static final String LOG_TAG = "LuxuryCarAvatarController";

    private LuxuryCarAvatarBinding binding;

    @Inject
    public LuxuryCarAvatarController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Captures the whole avatar layout as it stands, so it must run after the image views have
     * their bitmaps. The load counter calls it when every expected load has finished.
     */
    private void notifyAvatarReady(String materialName, @NonNull CarParamInfo carParamInfo, @NonNull AvatarCallback avatarCallback) {
        Bitmap bitmap = UiTools.captureViewBitmap(binding.avatarLayout);
        avatarCallback.onAvatarReady(materialName, carParamInfo, bitmap);
    }

    /**
     * Width 0, zero margins, the small default background and a 1 dp border. Used for both avatars
     * in headId 3.
     */
    private void styleSmallAvatar(@NonNull CircleImageView avatarImageView) {
        setViewWidthAndMargin(avatarImageView, 0, 0);
        avatarImageView.setBackgroundResource(R.drawable.bg_luxury_car_mini_headpic_default);
        avatarImageView.setVisibility(View.VISIBLE);
        avatarImageView.setBorderWidth(DensityUtil.dpToPxApp(1.0F));
    }

    /**
     * 82.5 dp wide with 3 dp margins on each side, no border, and the divider hidden. Used when
     * only one avatar is shown.
     */
    private void styleLargeAvatar(@NonNull CircleImageView avatarImageView) {
        setViewWidthAndMargin(avatarImageView, DensityUtil.dpToPxApp(82.5f), DensityUtil.dpToPxApp(3.0F));
        avatarImageView.setVisibility(View.VISIBLE);
        avatarImageView.setBorderWidth(0);
        avatarImageView.setBackgroundResource(R.drawable.bg_luxury_car_headpic_default);
        binding.avatarDivider.setVisibility(View.GONE);
    }

    private AvatarLoadCounter createLoadCallback(int loadCount, String materialName, @NonNull CarParamInfo carParamInfo, @NonNull AvatarCallback avatarCallback) {
        return new AvatarLoadCounter(loadCount) {
            @Override
            public void onAllLoaded() {
                notifyAvatarReady(materialName, carParamInfo, avatarCallback);
            }
        };
    }

    /**
     * Loads the avatar by url and type through ImageLoaderUtil, ignoring a null view. Called from
     * onCloseRoom.
     */
    private void loadAvatarImage(ImageView avatarImageView, String pUrl, int pType) {
        if (avatarImageView != null) {
            ImageLoaderUtil.loadAvatarBySize(avatarImageView.getContext(), avatarImageView, pUrl, pType);
        }
    }

    /**
     * Downloads the url to a file and decodes it to a bitmap through the io/main transformer. With
     * a bitmap, it sets the image and counts one load. Without a file or bitmap, it hands the url
     * to ImgLoadUtils with the counter as listener. An empty url or null view starts nothing and
     * is never counted.
     */
    private void loadAvatarBitmap(ImageView avatarImageView, String pUrl, AvatarLoadCounter avatarLoadCallback) {
        if (avatarImageView != null && !StringUtils.isEmpty(pUrl)) {
            BaseImgUtils.downloadObservable(pUrl)
                    // Decode the downloaded file, or pair the url with null when there is no file
                    .<Pair<String, Bitmap>>map(memo -> {
                        if (memo.second == null || !memo.second.exists()) {
                            return new Pair<>(memo.first, null);
                        }
                        Bitmap bitmap = ImageUtil.loadFromFile(memo.second);
                        return new Pair<>(memo.first, bitmap);
                    })
                    .compose(RxTransformers.getIoMainTransformer())
                    .compose(bindToEnd2())
                    .subscribe(new NoErrorConsumer<Pair<String, Bitmap>>() {
                        @Override
                        public void onNext(@NonNull Pair<String, Bitmap> bitmapPair) {
                            if (bitmapPair.second != null) {
                                if (avatarLoadCallback != null) {
                                    avatarImageView.setImageBitmap(bitmapPair.second);
                                    avatarLoadCallback.onLoadComplete(pUrl, avatarImageView, bitmapPair.second);
                                }
                            } else {
                                // The counter is the listener here, so this load counts when that
                                // loader reports onLoadComplete.
                                ImgLoadUtils.displayWithDefaultsAndCallback(pUrl, avatarImageView, avatarLoadCallback);
                            }
                        }
                    });
        }
    }

    // Calls onAllLoaded once the expected number of avatars have finished loading
    public static abstract class AvatarLoadCounter extends EmptyImageListener {

        /**
         * Atomic so that completions from any thread are each counted once. onAllLoaded fires only
         * on the call that reaches expectedCount exactly: with 2 expected, the second completion
         * fires it and a third would not.
         */
        private final AtomicInteger loadedCount = new AtomicInteger(0);
        private final int expectedCount;

        public AvatarLoadCounter(int expectedCount) {
            this.expectedCount = expectedCount;
        }

        @Override
        public void onLoadComplete(String url, View view, Bitmap bitmap) {
            Logger.infoFormat(LOG_TAG, "load avatar %s, %s", url, expectedCount);
            if (loadedCount.incrementAndGet() == expectedCount) {
                onAllLoaded();
            }
        }

        public abstract void onAllLoaded();
    }

    /**
     * headId 2: only the anchor, shown large, with the sender hidden; one load is expected. An
     * empty anchor url starts no load, so no callback follows.
     */
    private void showHeadTwoLayout(String materialName, @NonNull CarParamInfo carParamInfo, @NonNull AvatarCallback avatarCallback) {
        binding.senderAvatar.setVisibility(View.GONE);
        styleLargeAvatar(binding.anchorAvatar);
        AvatarLoadCounter loadCallback = createLoadCallback(1, materialName, carParamInfo, avatarCallback);
        loadAvatarBitmap(binding.anchorAvatar, carParamInfo.anchorPUrl, loadCallback);
    }

    /**
     * headId 3: anchor and sender, both small with the divider shown. One load is expected per
     * avatar that has a url.
     */
    private void showHeadThreeLayout(String materialName, @NonNull CarParamInfo carParamInfo, @NonNull AvatarCallback avatarCallback) {
        binding.avatarDivider.setVisibility(View.VISIBLE);
        styleSmallAvatar(binding.anchorAvatar);
        styleSmallAvatar(binding.senderAvatar);
        // Example: anchor url set and sender url empty gives a count of 1, and the sender's
        // loadAvatarBitmap returns without loading. With both urls empty the count is 0, nothing
        // loads and onAvatarReady is not called.
        int loadCount = (StringUtils.isEmpty(carParamInfo.anchorPUrl) ? 0 : 1) + (StringUtils.isEmpty(carParamInfo.senderPUrl) ? 0 : 1);
        AvatarLoadCounter loadCallback = createLoadCallback(loadCount, materialName, carParamInfo, avatarCallback);
        loadAvatarBitmap(binding.anchorAvatar, carParamInfo.anchorPUrl, loadCallback);
        loadAvatarBitmap(binding.senderAvatar, carParamInfo.senderPUrl, loadCallback);
    }

    /**
     * headId 1: only the sender, shown large, with the anchor hidden; one load is expected.
     */
    private void showHeadOneLayout(String materialName, @NonNull CarParamInfo carParamInfo, @NonNull AvatarCallback avatarCallback) {
        binding.anchorAvatar.setVisibility(View.GONE);
        styleLargeAvatar(binding.senderAvatar);
        AvatarLoadCounter loadCallback = createLoadCallback(1, materialName, carParamInfo, avatarCallback);
        loadAvatarBitmap(binding.senderAvatar, carParamInfo.senderPUrl, loadCallback);
    }

    /**
     * headIds other than 1, 2 and 3 match no case, which leaves the view unchanged and calls no
     * callback. LuxuryCarAvatarManager handles headId 0 itself without calling here.
     */
    public void loadAvatar(String materialName, @NonNull CarParamInfo carParamInfo, @NonNull AvatarCallback avatarCallback) {
        if (binding == null) return;
        Logger.infoFormat(LOG_TAG, "load avatar headId:%s", carParamInfo.headId);
        switch (carParamInfo.headId) {
            case 1: {
                showHeadOneLayout(materialName, carParamInfo, avatarCallback);
                break;
            }
            case 2: {
                showHeadTwoLayout(materialName, carParamInfo, avatarCallback);
                break;
            }
            case 3: {
                showHeadThreeLayout(materialName, carParamInfo, avatarCallback);
                break;
            }
        }
    }

    /**
     * Changes the view's current layout params in place. Margins are applied only when those
     * params are MarginLayoutParams.
     */
    private void setViewWidthAndMargin(@NonNull ImageView targetImageView, int width, int margin) {
        ViewGroup.LayoutParams layoutParams = targetImageView.getLayoutParams();
        layoutParams.width = width;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(margin, margin, margin, margin);
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();
        View rootView = LayoutInflater.from(getActivity3()).inflate(R.layout.ccgroomsdk__view_luxury_car_avatar, null);
        int size = ResHelper.getDimensionPixelSize2(R.dimen.ccgroomsdk__luxury_car_avatar_size);
        FrameLayout decorView = (FrameLayout) getActivity3().getWindow().getDecorView();
        View staleView = decorView.findViewWithTag(LOG_TAG);
        if (staleView != null) {
            decorView.removeView(staleView);
        }
        decorView.addView(rootView, new ViewGroup.LayoutParams(size, size));
        binding = LuxuryCarAvatarBinding.bind(rootView);
        rootView.setTag(LOG_TAG);
    }

    @Override
    public void onCloseRoom() {
        super.onCloseRoom();
        SpeakerModel anchorInfo = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
        if (binding != null && anchorInfo != null) {
            Logger.infoFormat(LOG_TAG, "display anchor avatar: %s, %s", anchorInfo.pUrl, anchorInfo.pType);
            loadAvatarImage(binding.anchorAvatar, anchorInfo.pUrl, anchorInfo.pType);
        }
    }

    /**
     * Receives the captured layout bitmap together with the material name and car info that were
     * passed to loadAvatar.
     */
    public interface AvatarCallback {
        void onAvatarReady(String materialName, @NonNull CarParamInfo carParamInfo, Bitmap bitmap);
    }
}
