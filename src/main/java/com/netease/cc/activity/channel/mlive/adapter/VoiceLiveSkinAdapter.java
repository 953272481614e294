/*
 * Shows voice-live skins in a RecyclerView, with header rows of view type 0 and skin cells for any
 * other type, though only type 1 is bound. Each cell shows the skin's name, whether it is in use,
 * an expiry or tvPresentToUse label computed from expiredAt and currentTimeSeconds, and an icon.
 * Icons are tried as SVGA first; on failure the image type is checked and a GIF or static image is
 * shown. Every asynchronous result is dropped unless its URL still equals the holder's
 * boundIconUrl, so a recycled cell does not show an earlier skin's icon.
 */
package com.netease.cc.activity.channel.mlive.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.activity.channel.mlive.model.VoiceLiveSkinModel;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.channel.R;
import com.netease.cc.channel.R2;
import com.netease.cc.gif.GifUtil;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.svgaplayer.rx.SvgaRxLoader;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.CircleRectangleImageView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.common.TimeUtils;
import app.ixradex.LifecycleProvider;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;

import org.jetbrains.annotations.NotNull;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class VoiceLiveSkinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Seconds per day; formatDeadline switches from whole days to a duration below it.
     */
    private static final long SECONDS_PER_DAY = 86400;
    /**
     * Ten years in seconds: 86400 × 365 × 10 = 315,360,000; remaining time above this hides both
     * labels.
     */
    private static final long EXPIRE_FOREVER_SECONDS = 86400 * 365 * 10L;

    /**
     * The adapter's notion of now, in seconds since the epoch; setCurrentTime must pass the same
     * unit because it is subtracted from expiredAt.
     */
    private long currentTimeSeconds = System.currentTimeMillis() / 1000;

    private LifecycleProvider lifecycleProvider;

    /**
     * One SVGA loader shared by all holders of this adapter.
     */
    private final SvgaRxLoader svgaLoader = SvgaImageUtil.createLoader(AppContext2.getApplication());

    public interface OnSkinClickListener {
        void onSkinSelected(VoiceLiveSkinModel skinData);
    }

    private OnSkinClickListener listener;
    private List<VoiceLiveSkinModel> skins;

    public VoiceLiveSkinAdapter(@Nonnull List<VoiceLiveSkinModel> skins,
                                OnSkinClickListener listener,
                                LifecycleProvider lifecycleProvider) {
        this.skins = skins;
        this.listener = listener;
        this.lifecycleProvider = lifecycleProvider;
    }

    public void setCurrentTime(long currentTime) {
        currentTimeSeconds = currentTime;
    }

    @Override
    public int getItemCount() {
        return skins.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's viewType picks the row kind, so each item must carry it.
        return skins.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, int position) {
        // Header rows have nothing to bind; a viewType other than 0 or 1 gets a skin holder that
        // is never bound.
        if (getItemViewType(position) == 1) {
            ((VoiceLiveSkinViewHolder) holder).bind(skins.get(position));
        }
    }

    @NotNull
    @Override
    @SuppressLint("InflateParams")
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_live_skin_title, parent, false));
        } else {
            // Every non-zero type creates a skin cell.
            return new VoiceLiveSkinViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_live_skin_list, parent, false), lifecycleProvider);
        }
    }

    public class VoiceLiveSkinViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.layout_root)
        public ConstraintLayout layoutRoot;
        @BindView(R2.id.img_skin_thumbnail)
        public CircleRectangleImageView imgSkinThumbnail;
        @BindView(R2.id.img_skin_svga)
        public CCSVGAImageView imgSkinSvga;
        @BindView(R2.id.img_skin_gif)
        public GifImageView imgSkinGif;
        @BindView(R2.id.tv_skin_name)
        public TextView tvSkinName;
        @BindView(R2.id.tv_present_to_use)
        public TextView tvPresentToUse;
        @BindView(R2.id.tv_skin_deadline)
        public TextView tvSkinDeadline;

        private LifecycleProvider lifecycleProvider;

        /**
         * URL of the skin currently bound; async callbacks compare against it to ignore results
         * for an earlier bind.
         */
        private String boundIconUrl;

        public VoiceLiveSkinViewHolder(View itemView,
                                       LifecycleProvider lifecycleProvider) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each cell is a quarter of the screen width and 104 dp high, regardless of the
            // parent.
            layoutRoot.setLayoutParams(new ViewGroup.LayoutParams(DeviceInfo.getScreenWidth() / 4, DensityUtil.dpToPxApp(104.0F)));
            this.lifecycleProvider = lifecycleProvider;
        }

        public void bind(VoiceLiveSkinModel skinData) {
            // Selected state marks the skin that is in use.
            layoutRoot.setSelected(skinData.isInUsed());
            // String.valueOf shows "null" when the name is missing.
            tvSkinName.setText(String.valueOf(skinData.name));
            if (skinData.isSkinGot()) {
                // 已拥有该皮肤
                tvPresentToUse.setVisibility(View.GONE);
                tvSkinDeadline.setVisibility(View.VISIBLE);

                // Examples with now = 0: expiredAt 3 × 86400 + 500 shows "余3天"; 3600 shows a
                // formatted duration; 60 or less, including an already expired skin, shows
                // tvPresentToUse instead.
                long remainingSeconds = skinData.expiredAt - currentTimeSeconds;
                // More than ten years left hides both labels.
                if (remainingSeconds > EXPIRE_FOREVER_SECONDS) {
                    // 剩余时间超过十年视为永久有效
                    tvPresentToUse.setVisibility(View.GONE);
                    tvSkinDeadline.setVisibility(View.GONE);
                } else if (remainingSeconds > 60) {
                    tvSkinDeadline.setText(formatDeadline(remainingSeconds));
                } else {
                    tvPresentToUse.setVisibility(View.VISIBLE);
                    tvSkinDeadline.setVisibility(View.GONE);
                }
            } else {
                // 未拥有该皮肤
                tvPresentToUse.setVisibility(View.VISIBLE);
                tvSkinDeadline.setVisibility(View.GONE);
            }
            // Reset on every bind so a click reports the item now shown.
            layoutRoot.setOnClickListener(view -> onSkinClicked(skinData, view));

            // Set before loading so callbacks from the previous bind of this recycled holder are
            // discarded.
            boundIconUrl = skinData.iconUrl;
            // SVGA is tried first; loadSkinImage runs only from its error path.
            loadSvgaImage(skinData.iconUrl);
        }

        @SuppressLint("CheckResult")
        private void loadSkinImage(final String url) {
            // The work runs on IO, is delivered on the main thread, and ends with the lifecycle
            // provider.
            ImageUtil.checkImageType(url)
                    .compose(lifecycleProvider.bindToEnd2())
                    .compose(RxTransformers.getIoMainTransformer())
                    .subscribe(new NoErrorConsumer<String>() {
                        @Override
                        public void onNext(String imgType) {
                            if (!StringUtils.isEqual(url, boundIconUrl)) {
                                return;
                            }
                            // A "gif" type switches to the GIF view; any other type is loaded as a
                            // static image with the default placeholder.
                            if (StringUtils.isEqual("gif", imgType)) {
                                imgSkinThumbnail.setVisibility(View.GONE);
                                imgSkinSvga.setVisibility(View.GONE);
                                imgSkinGif.setVisibility(View.VISIBLE);
                                loadGifImage(url);
                            } else {
                                imgSkinThumbnail.setVisibility(View.VISIBLE);
                                imgSkinSvga.setVisibility(View.GONE);
                                imgSkinGif.setVisibility(View.GONE);
                                ImageLoaderUtil.loadImageWithDefault(url, imgSkinThumbnail);
                            }
                        }
                    });

        }

        @SuppressLint("CheckResult")
        private void loadGifImage(final String url) {
            GifUtil.observeGif(url)
                    .compose(lifecycleProvider.bindToEnd2())
                    .compose(RxTransformers.getIoMainTransformer())
                    .subscribe(new NoErrorConsumer<Pair<String, GifDrawable>>() {
                        @Override
                        public void onNext(Pair<String, GifDrawable> pair) {
                            if (!StringUtils.isEqual(url, boundIconUrl)) {
                                return;
                            }
                            // With no drawable the loading placeholder is shown in the thumbnail
                            // view instead.
                            Object result = pair.second;
                            if (result != null) {
                                imgSkinGif.setImageDrawable((Drawable) result);
                            } else {
                                imgSkinThumbnail.setImageResource(R.drawable.bg_mobile_live_loading);
                                imgSkinThumbnail.setVisibility(View.VISIBLE);
                                imgSkinSvga.setVisibility(View.GONE);
                                imgSkinGif.setVisibility(View.GONE);
                            }
                        }
                    });
        }

        private void loadSvgaImage(final String url) {
            // An empty URL shows the loading placeholder without any request.
            if (StringUtils.isEmpty(url)) {
                imgSkinThumbnail.setImageResource(R.drawable.bg_mobile_live_loading);
                imgSkinThumbnail.setVisibility(View.VISIBLE);
                imgSkinSvga.setVisibility(View.GONE);
                imgSkinGif.setVisibility(View.GONE);
                return;
            }

            svgaLoader.loadFromUrl(url)
                    .compose(lifecycleProvider.bindToEnd2())
                    .compose(RxTransformers.getIoMainTransformer())
                    .subscribe(new NoErrorConsumer<SVGAVideoEntity>() {
                        @Override
                        public void onNext(SVGAVideoEntity item) {
                            if (!StringUtils.isEqual(url, boundIconUrl)) {
                                return;
                            }
                            imgSkinSvga.setVisibility(View.VISIBLE);
                            imgSkinThumbnail.setVisibility(View.GONE);
                            imgSkinGif.setVisibility(View.GONE);
                            imgSkinSvga.setLoops(-1);
                            imgSkinSvga.setImageDrawable(new SVGADrawable(item));
                            imgSkinSvga.startAnimation();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Errors are also checked against boundIconUrl; a current failure
                            // hides the SVGA view and falls back to type detection.
                            if (!StringUtils.isEqual(url, boundIconUrl)) {
                                return;
                            }
                            imgSkinSvga.setVisibility(View.GONE);
                            loadSkinImage(url);
                        }
                    });
        }

        private void onSkinClicked(@Nonnull VoiceLiveSkinModel skinData, View view) {
            // Clicks are ignored when no listener was given.
            if (listener != null) {
                listener.onSkinSelected(skinData);
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static String formatDeadline(long remainingSeconds) {
        String result;
        // Whole days, truncated: 2 × 86400 + 3600 seconds gives "余2天"; under a day the seconds fit
        // an int and go to TimeUtils.formatDuration.
        if (remainingSeconds >= SECONDS_PER_DAY) {
            long day = remainingSeconds / SECONDS_PER_DAY;
            result = String.format(Locale.CHINA, "余%d天", day);
        } else {
            // 不足一天
            result = TimeUtils.formatDuration((int) remainingSeconds);
        }

        return result;
    }
}
