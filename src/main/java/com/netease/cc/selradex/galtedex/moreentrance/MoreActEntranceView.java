/*
 * Shows a floating entrance button with a default icon and, in special rooms, temporarily swaps in
 * an activity icon supplied by a shared entrance model. When the model carries an icon URL, the
 * bitmap is downloaded and an SVGA effect plays; halfway through, the icon is swapped in. After
 * the model's reset delay, a fade-out is posted on the supplied handler, the default icon returns
 * while the view is invisible, and a fade-in ends by clearing the stored activity fields and the
 * model. A click loads the plugin for the stored activity id, resets everything at once and
 * dismisses play guides. Model updates arrive only through an observer registered when the context
 * is a FragmentActivity.
 */
package com.netease.cc.selradex.galtedex.moreentrance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.imageload.EmptyImageListener;
import app.stats2.ClickEventJsonBuilder;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.guide.PlayGuideViewModel;
import app.component.ServiceRegistry;
import app.services.GamePluginService;
import telmevia.SolneNiaView;
import animation.effect.AnimationListenerAdapter;
import svga.SvgaCallback;
import room.gametype.GameCategoryUtil;
import selradex.moreentrance.MoreEntranceViewModel;
import user.session.UserDataManager;

public class MoreActEntranceView extends FrameLayout {
    private ImageView redPointView;
    private ImageView playButton;
    private CCSVGAImageView svgaView;

    private Handler handler;

    private AnimationSet fadeInSet;
    private AnimationSet fadeOutSet;
    /**
     * Set only after an activity icon has finished downloading, and cleared again by both reset
     * paths.
     */
    private String activeIcon;
    /**
     * Passed to loadPluginUrl on click, so it is null before any activity icon has loaded and
     * after a reset.
     */
    private String activeId;
    /**
     * Posted on the handler once the SVGA effect is halfway through, and starts the fade-out whose
     * end callback chains into the fade-in.
     */
    private Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            if (fadeOutSet != null) {
                startAnimation(fadeOutSet);
            }
        }
    };

    private boolean isGameRoom;

    /**
     * Only this constructor inflates the layout and wires the click listener, the animations and
     * the model observer; with a null handler the fade-out is never scheduled and the activity
     * icon stays until a click.
     */
    public MoreActEntranceView(@NonNull Context context, boolean isGameRoom, Handler handler) {
        super(context);
        this.isGameRoom = isGameRoom;
        this.handler = handler;
        initViews(context);
    }

    public MoreActEntranceView(@NonNull Context context) {
        super(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_more_act_entrance, this, true);
        redPointView = findViewById(R.id.play_more_point);
        playButton = findViewById(R.id.btn_play_more);
        svgaView = findViewById(R.id.btn_svga);
        updateIcon();
        initAnimations();
        setOnClickListener(v -> onEntranceClicked(context, v));
        if (context instanceof FragmentActivity) {
            // On each model change, the red point is updated first, then the activity icon is
            // considered.
            ViewModelProviders.of((FragmentActivity) context).get(MoreEntranceViewModel.class)
                    .observeRedPoint(model -> onModelChanged(model));
        }

    }

    /**
     * Prefers the seat icon from the registered service and otherwise picks the theme resource by
     * room type. The background is cleared so the themed activity background set during the SVGA
     * effect does not remain.
     */
    private void updateIcon() {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        Drawable seatIcon = null;
        if (solneNiaView != null) {
            seatIcon = solneNiaView.getSeatIcon();
        }
        if (seatIcon != null) {
            playButton.setImageDrawable(seatIcon);
        } else {
            playButton.setImageResource(isGameRoom ? ChannelDataController.getCydeLia().inputBottom.gamePlayBg : ChannelDataController.getCydeLia().inputBottom.entPlayBg);
        }
        playButton.setBackgroundResource(R.drawable.transparent);
    }

    private void onEntranceClicked(Context context, View view) {
        GamePluginService pluginService = ServiceRegistry.getService(GamePluginService.class);
        if (pluginService != null) {
            // activeId is null if no activity icon has loaded, and the service receives it as is.
            pluginService.loadPluginUrl(activeId);
            // Resets immediately instead of waiting for the fade sequence; this is skipped when
            // the service is absent.
            resetState();
        }
        if (context instanceof FragmentActivity) {
            ViewModelProviders.of(((FragmentActivity) context)).get(PlayGuideViewModel.class).postEvent(2, "dismiss_all_play_guide");
        }
        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_1_12_2").addLogFromPage("N7133", "253011").send();
    }

    private void onModelChanged(BaseEntranceModel model) {
        // Assumes the observed model is always a MoreEntranceModel; any other subtype throws a
        // ClassCastException here.
        MoreEntranceModel moreEntranceModel = (MoreEntranceModel) model;
        updateRedPoint(moreEntranceModel);
        loadActiveIcon(moreEntranceModel);
    }

    private void playSvgaIcon(Bitmap bitmap, final int resetDelay) {
        svgaView.setVisibility(VISIBLE);
        // Marks the bitmap as 320 dpi so BitmapDrawable scales it to the screen density. For
        // example, a 100 px bitmap is drawn at 150 px on a 480 dpi screen.
        bitmap.setDensity(320);
        //bitmap变drawable
        final BitmapDrawable bitmapDrawable = new BitmapDrawable(AppContext2.getApplication().getResources(), bitmap);
        // Stops any running fade on this view so it cannot overlap the new effect.
        clearAnimation();
        //设置svga动画
        svgaView.setCallback(new SvgaCallback() {
            // onStep fires every frame, so this flag keeps the swap and restore scheduling
            // to once per play.
            boolean half = false;

            @Override
            public void onStep(int frame, double percentage) {
                super.onStep(frame, percentage);
                Logger.info("testasd", "onStep %s  %s", frame, percentage);
                if (!half && percentage >= 0.5) {
                    // 0.5阶段更新图标
                    half = true;
                    playButton.setImageDrawable(bitmapDrawable);
                    if (ChannelDataController.getCydeLia().isDark()) {
                        playButton.setBackgroundResource(R.drawable.bg_more_act_entrance_dark_theme);
                    } else {
                        playButton.setBackgroundResource(R.drawable.bg_more_act_entrance_light_theme);
                    }
                    if (handler != null) {
                        handler.removeCallbacks(restartRunnable);
                        // resetDelay is in seconds, so 5 gives 5000 ms. Removing first keeps at
                        // most one restart pending.
                        handler.postDelayed(restartRunnable, resetDelay * 1000L);
                    }
                }
            }

            @Override
            public void onCancel() {
                svgaView.setVisibility(GONE);
            }

            @Override
            public void onFinished() {
                svgaView.setVisibility(GONE);
            }
        });
        svgaView.setSvgaUrl("http://files.example/file/609a33db96dee48ff72589f7RwCXxRp003");
        svgaView.startAnimation();
    }


    private void loadActiveIcon(MoreEntranceModel model) {
        GamePluginService pluginService = ServiceRegistry.getService(GamePluginService.class);
        // Skips icon changes while the plugin service is missing or still loading; a later model
        // change retries.
        if (pluginService == null || pluginService.isLoading()) {
            return;
        }
        // 非特殊模式不需要考虑活动换图标
        if (!GameCategoryUtil.isSpecialRoom()) {
            return;
        }
        //如果动画正在展示则不需要执行图标更换逻辑
        if (svgaView.isAnimating()) {
            return;
        }
        // Uses the model captured when the load started, so a newer model arriving during the
        // download does not change which id is stored.
        if (StringUtils.isNotEmpty(model.showActiveIcon)) {
            //有图标展示下载图标后展示动画
            ImgLoadUtils.loadNoViewWithTarget(model.showActiveIcon, new EmptyImageListener() {
                @Override
                public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadComplete(imageUri, view, loadedImage);
                    activeIcon = model.showActiveIcon;
                    activeId = model.showActiveId;
                    playSvgaIcon(loadedImage, model.resetDelay);
                    //设置下次触发活动闪烁的的间隔
                    AppConfig.setUserRoomMoreEntranceFlickerTime(UserDataManager.getUid(), System.currentTimeMillis() + model.flickerDelay * 1000L);
                }
            });
        } else {
            // With an id but no icon, the current icon is kept; only when both are empty is the
            // default restored.
            if (StringUtils.isEmpty(model.showActiveId)) {
                updateIcon();
            }
            svgaView.stopAnimation();
            svgaView.setVisibility(GONE);
        }
    }


    private void updateRedPoint(MoreEntranceModel model) {
        UiTools.setViewVisibility(redPointView, model.showRedPoint ? VISIBLE : GONE);
    }

    /**
     * Does nothing unless getContext() is a FragmentActivity. Mutates the current model in place and
     * reposts it; the guard skips the post when it is already cleared.
     */
    private void resetActiveModel() {
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }
        MoreEntranceViewModel mViewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(MoreEntranceViewModel.class);
        MoreEntranceModel model = (MoreEntranceModel) mViewModel.getModelLiveData().getValue();
        if (model != null && (model.showActiveIcon != null || model.showActiveId != null)) {
            model.showActiveIcon = null;
            model.showActiveId = null;
            model.flickerDelay = 0;
            model.resetDelay = 0;
            // postValue delivers on the main thread later, and the observer then runs
            // loadActiveIcon with both fields empty, which restores the default icon and hides the
            // SVGA view.
            mViewModel.getModelLiveData().postValue(model);
        }
    }

    private void resetState() {
        updateIcon();
        activeIcon = null;
        activeId = null;
        resetActiveModel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the fade animations with their listeners, which detach drops.
        if (fadeOutSet != null) {
            initAnimations();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling and removing the listeners stops the end callbacks from swapping icons or
        // resetting the model after the view has left the window.
        clearAnimation();
        if (fadeOutSet != null) {
            fadeOutSet.cancel();
            fadeOutSet.setAnimationListener(null);
        }
        if (fadeInSet != null) {
            fadeInSet.cancel();
            fadeInSet.setAnimationListener(null);
        }
    }


    /**
     * Builds the fade-out as alpha 1 to 0 with a shrink to half size around the centre over 500
     * ms. The fade-in is alpha 0 to 1 over 500 ms while the scale snaps back in 1 ms. Both sets
     * share a linear interpolator.
     */
    public void initAnimations() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 0.5f, 1f, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        ScaleAnimation scaleAnimation1 = new ScaleAnimation(
                0.5f, 1.0f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(1L);
        scaleAnimation.setDuration(500L);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        alpha.setDuration(500L);
        AlphaAnimation alpha1 = new AlphaAnimation(0f, 1f);
        alpha1.setDuration(500L);

        fadeOutSet = new AnimationSet(true);
        fadeOutSet.addAnimation(alpha);
        fadeOutSet.addAnimation(scaleAnimation);
        fadeOutSet.setInterpolator(new LinearInterpolator());
        fadeOutSet.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // Swapping while fully transparent and half-sized hides the change of icon.
                updateIcon();
                startAnimation(fadeInSet);
            }
        });

        fadeInSet = new AnimationSet(true);
        fadeInSet.addAnimation(alpha1);
        fadeInSet.addAnimation(scaleAnimation1);

        fadeInSet.setInterpolator(new LinearInterpolator());
        fadeInSet.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // Activity state is cleared only after the fade-in completes, so a click during
                // the fade still uses the old id.
                activeIcon = null;
                activeId = null;
                resetActiveModel();
            }
        });
    }
}
