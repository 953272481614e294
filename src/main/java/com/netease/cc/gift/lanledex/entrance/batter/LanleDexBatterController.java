/*
 * Shows a floating combo send button on top of the activity window and keeps its look in step with
 * a fragment-scoped LanleDexBatterViewModel. onRoomResume, which refresh also reaches, first
 * watches the entrance view model's package flag. setupBatter then builds a full-screen layer on
 * the decor view, loads the animations and subscribes four observers: the running flag shows or
 * hides the button, the level picks one of three looks, the combo count feeds the number text and
 * the progress value turns the countdown ring. A tap sends once, and a long press sends every 200
 * ms until the finger lifts. The batterShowing flag and the static batterRect are shared by the
 * show, hide and visibility paths, and onDestroy removes the views, bindings and observers.
 */
package com.netease.cc.gift.lanledex.entrance.batter;

import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.DensityUtil;
import app.gift.quicksend.LanleDexReporter;
import app.gift.selection.SelectedGiftData;
import animation.effect.AnimationListenerAdapter;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.tip.CBaseTip;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.controller.SendGiftController;
import com.netease.cc.gift.lanledex.entrance.LanleDexEntranceController;
import com.netease.cc.gift.lanledex.entrance.send.LanleDexController;
import com.netease.cc.gift.lanledex.selectedgift.SelectedGiftConfig;
import com.netease.cc.gift.view.GiftBatterProgressBar;
import com.netease.cc.gift.view.GiftBatterTextView;
import com.netease.cc.gift.view.GiftBatterViewModel;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import svga.SvgaCallback;

import lanledex.Refreshable;
import lanledex.LanleDexEntranceViewModel;

import dagger.Lazy;

@SuppressLint({"NonConstantResourceId"})
@FragmentScope
public class LanleDexBatterController extends RxRoomController implements Refreshable {
    private static final String TAG = "LanleDexBatterController";
    // Filled with the button's on-screen bounds on every showBatterView call. Because it is
    // static, all instances share it and the last value can be read without a controller instance.
    public static Rect batterRect = new Rect();
    @BindView(5636)
    public FrameLayout batterBtn;
    @BindView(5637)
    public GiftBatterProgressBar batterTimer;
    public Animation enterAnimation;
    public Animation exitAnimation;
    public Animation hideAnimation;
    // Full-screen layer that ensureRootLayout creates once and adds to the window's decor view.
    // batterView lives inside it, and onDestroy removes both.
    public RelativeLayout rootLayout;
    public Animation showAnimation;
    public Unbinder unbinder;
    
    @BindView(6300)
    public ImageView ivBatterBtn;
    @BindView(6301)
    public ImageView ivBatterTxt;
    @BindView(6964)
    public CCSVGAImageView svgaBatterBtn;
    @BindView(6965)
    public CCSVGAImageView svgaBatterTxt;
    @BindView(7109)
    public GiftBatterTextView tvBatterNum;
    // Inflated once and then reused. It is null until the first show and again after onDestroy,
    // and the ButterKnife-bound views are its children.
    public ViewGroup batterView;
    private CTip batterTip;
    private LanleDexBatterViewModel viewModel;
    
    @Nullable
    private LanleDexEntranceViewModel flagViewModel;
    @Inject
    public Lazy<LanleDexEntranceController> configProvider;
    // Holds the repeating send subscription started by a long press. It is disposed before a new
    // one is made, and when the finger lifts or the gesture is cancelled.
    private Disposable batterTimerDisposable;
    // True from the moment the show animation starts until hideBatterView runs. It stops a second
    // show from replaying the animation, and it lets onVisibilityChanged restore the view only if
    // the view was showing.
    private volatile boolean batterShowing = false;

    // Only a true package flag hides the button; false leaves it as it is.
    private final Observer<Boolean> hideObserver = b -> {
        this.onHideChanged(b);
    };

    private final Observer<Boolean> visibilityObserver = this::onBatterVisibilityChanged;

    private final Observer<Integer> stateObserver = integer -> {
        this.onBatterStateChanged(integer);
    };

    private final Observer<Integer> numberObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer num) {
            // The text view is null before the layout is bound and after unbind, so updates that
            // arrive then are dropped.
            if (LanleDexBatterController.this.tvBatterNum != null) {
                LanleDexBatterController.this.tvBatterNum.setBatterText(num);
            }
        }
    };

    private final Observer<Integer> progressObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer progress) {
            if (progress != null && LanleDexBatterController.this.batterTimer != null) {
                float remainingMs = viewModel.getRemainingMs();
                float value = progress.floatValue();
                // Fills the ring with the share of time still left. With remainingMs 3000 and
                // progress 1000 the ring is set to (3000 - 1000) / 3000 * 360 = 240. Once progress
                // reaches remainingMs, the ring keeps its last value.
                if (remainingMs > value) {
                    // 转换为角度
                    LanleDexBatterController.this.batterTimer.setProgress((remainingMs - value) / remainingMs * 360f);
                }
            }
        }
    };


    // The button animation is visible only while it plays. On start 0 (View.VISIBLE) is set, and
    // on finish 4 (View.INVISIBLE), which keeps the view's layout space.
    private final SvgaCallback svgaCallback = new SvgaCallback() {
        @Override
        public void onStart() {
            UiTools.setViewVisibility(LanleDexBatterController.this.svgaBatterBtn, 0);
        }

        @Override
        public void onFinished() {
            UiTools.setViewVisibility(LanleDexBatterController.this.svgaBatterBtn, 4);
        }
    };

    @Inject
    public LanleDexBatterController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    // Does nothing until ensureRootLayout has run. removeView is a no-op for a view that isn't a
    // child, but it stops addView from throwing when the same view is attached again, since a view
    // can have only one parent.
    private void attachBatterView(ViewGroup viewGroup) {
        RelativeLayout relativeLayout = this.rootLayout;
        if (relativeLayout != null) {
            relativeLayout.removeView(viewGroup);
            // -2 is WRAP_CONTENT. Rules 21 and 12 are ALIGN_PARENT_END and ALIGN_PARENT_BOTTOM, so
            // the button sits in the bottom end corner, 62dp from the right edge and 95dp from the
            // bottom edge.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(21);
            layoutParams.addRule(12);
            layoutParams.rightMargin = DensityUtil.dpToPxApp(62.0f);
            layoutParams.bottomMargin = DensityUtil.dpToPxApp(95.0f);
            this.rootLayout.addView(viewGroup, layoutParams);
            // Each fresh attach starts the count text at 1. tvBatterNum is already bound here
            // because inflateBatterView binds before it attaches.
            this.tvBatterNum.setBatterText(1);
        }
    }

    // Sends one gift of the combo. With no selected gift, nothing is sent and the button is
    // hidden. Otherwise it vibrates and asks LanleDexController to send. When the view model is
    // enabled, it also restarts the button animation and the combo. Unless combo effects are
    // turned off, it then plays the gift effect for a count of 1 and reports the click. A missing
    // controller or missing gift data skips only its own step.
    private void sendBatterGift() {
        // configProvider is a dagger Lazy, so the entrance controller is created on the first get
        // and the same instance is returned after that.
        if (this.configProvider.get().hasSelectedGift()) {
            resetBatter();
            LanleDexController controller = RoomController.getController(LanleDexController.class);
            if (controller != null) {
                controller.sendGift(true);
            }
            GiftBatterViewModel batterViewModel = this.viewModel;
            // startAnimation plays whichever SVGA asset the last level change loaded into
            // svgaBatterBtn.
            if (batterViewModel != null && batterViewModel.isEnabled()) {
                this.svgaBatterBtn.startAnimation();
                this.viewModel.startBatter();
            }
            SendGiftController sendGiftController = RoomController.getController(SendGiftController.class);
            if (!(sendGiftController == null || sendGiftController.isComboGiftDisabled())) {
                SelectedGiftData selectedGiftData = SelectedGiftConfig.getSelectedGiftData();
                if (selectedGiftData != null) {
                    sendGiftController.showGiftEffects(1, selectedGiftData.gift);
                    LanleDexReporter.reportClickSendGift(selectedGiftData.gift);
                    return;
                }
                return;
            }
            return;
        }
        Logger.warn(TAG, "allowBatter:false");
        hideBatterView();
    }

    // Only triggers the view model's vibrate, and does nothing before initViewModel has found a
    // fragment.
    private void resetBatter() {
        if (this.viewModel != null) {
            this.viewModel.vibrate();
        }
    }

    // The observers are tied to the fragment's lifecycle. LiveData delivers to them only while the
    // fragment is started and drops them when it is destroyed. A current value, if there is one,
    // arrives as soon as the fragment is active.
    private void observeViewModel() {
        Fragment fragment = getFragment3();
        if (this.viewModel != null && fragment != null) {
            this.viewModel.getRunning().observe(fragment, visibilityObserver);
            this.viewModel.getLevel().observe(fragment, stateObserver);
            this.viewModel.getComboCount().observe(fragment, numberObserver);
            this.viewModel.getProgressValue().observe(fragment, progressObserver);
        }
    }

    // Any of the four may still be null if loadAnimations found no fragment or context.
    private void cancelAnimations() {
        if (this.showAnimation != null) {
            this.showAnimation.cancel();
        }
        if (this.hideAnimation != null) {
            this.hideAnimation.cancel();
        }
        if (this.enterAnimation != null) {
            this.enterAnimation.cancel();
        }
        if (this.exitAnimation != null) {
            this.exitAnimation.cancel();
        }
    }

    // The body runs only while the button is showing, so repeated hides are harmless. 8 is
    // View.GONE, which also frees the button's layout space.
    private void hideBatterView() {
        if (this.batterShowing) {
            UiTools.setViewVisibility(this.batterView, 8);
            CBaseTip cBaseTip = this.batterTip;
            if (cBaseTip != null) {
                cBaseTip.dismiss();
            }
            this.batterShowing = false;
        }
    }

    // Loads fresh Animation objects on every setup. With no fragment or context, the fields keep
    // their earlier values. If they were never loaded, showBatterView cannot start the show
    // animation and batterShowing stays false.
    private void loadAnimations() {
        Fragment fragment = getFragment3();
        if (fragment != null) {
            Context context = fragment.getContext();
            if (context != null) {
                this.showAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_anim_quick_send_gift_batter_show);
                this.hideAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_anim_quick_send_gift_batter_hide);
                this.enterAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_anim_quick_send_gift_entrance_send_btn_enter);
                this.exitAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_anim_quick_send_gift_entrance_send_btn_exit);
            }
        }
    }

    // Needs a live activity. The decor view is cast to FrameLayout, and the new layer fills it
    // with MATCH_PARENT (-1) in both directions. Later calls reuse the same layer.
    private void ensureRootLayout() {
        if (this.rootLayout == null) {
            this.rootLayout = new RelativeLayout(getActivity3());
            this.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            ((FrameLayout) getActivity3().getWindow().getDecorView()).addView(this.rootLayout);
        }
    }

    // On later shows, the existing view is only made visible (0 is View.VISIBLE). The first time,
    // the layout is inflated with rootLayout supplying only layout params (attach false). It is
    // then bound by ButterKnife so that the @BindView fields and listeners exist, and placed by
    // attachBatterView.
    private void inflateBatterView() {
        ViewGroup viewGroup = this.batterView;
        if (viewGroup != null) {
            viewGroup.setVisibility(0);
            return;
        }
        this.batterView = (ViewGroup) LayoutInflater.from(getActivity3()).inflate(R.layout.gift_quick_send_gift_entrance_batter_container, this.rootLayout, false);
        this.unbinder = ButterKnife.bind(this, this.batterView);
        attachBatterView(this.batterView);
    }

    // The order matters. inflateBatterView later inflates against rootLayout, and the animations
    // must be loaded before initViewModel subscribes, because LiveData can deliver the running
    // flag straight away and call showBatterView.
    private void setupBatter() {
        ensureRootLayout();
        loadAnimations();
        initViewModel();
    }

    private void initViewModel() {
        Fragment fragment = getFragment3();
        if (fragment != null) {
            // ViewModelProviders returns the same instance for the same fragment, so repeated
            // resumes reuse one view model and its state, such as the tip flag.
            this.viewModel = ViewModelProviders.of(fragment).get(LanleDexBatterViewModel.class);
            this.viewModel.setEnabled(true);
            fragment.getLifecycle().addObserver(this.viewModel);
            observeViewModel();
        } else {
            // Cleared so that the later null checks skip view model work when no fragment is
            // attached.
            this.viewModel = null;
        }
    }

    private void onHideChanged(Boolean bool) {
        if (bool) {
            hideBatterView();
        }
    }

    // A value that matches none of the three levels leaves the current look unchanged.
    private void onBatterStateChanged(Integer num) {
        if (num.equals(GiftBatterViewModel.COMBO_LEVEL_SMALL)) {
            showStateOne();
        } else if (num.equals(GiftBatterViewModel.COMBO_LEVEL_MEDIUM)) {
            showStateTwo();
        } else if (num.equals(GiftBatterViewModel.COMBO_LEVEL_LARGE)) {
            showStateThree();
        }
    }

    // Sends on each tick unless a view model exists and is disabled; with no view model, the tick
    // still sends.
    private void onBatterTick(Long l) throws Exception {
        GiftBatterViewModel batterViewModel = this.viewModel;
        if (batterViewModel != null && !batterViewModel.isEnabled()) {
            return;
        }
        sendBatterGift();
    }

    // Inflation comes first, so batterView is non-null below. The show animation plays only when
    // the button is not already showing, a view model exists, and both showAnimation and
    // enterAnimation are loaded. enterAnimation is only checked here, never started.
    private void showBatterView() {
        inflateBatterView();
        if (!this.batterShowing && this.viewModel != null) {
            Animation animation = this.showAnimation;
            if (!(animation == null || this.enterAnimation == null)) {
                animation.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        UiTools.setViewVisibility(LanleDexBatterController.this.batterView, 0);
                        // The hint tip appears once per view model. It is built the first time it
                        // is needed, anchored to the button 50px above it, and closes itself after
                        // 2000 ms. markTipsShown stops it from showing again.
                        if (!LanleDexBatterController.this.viewModel.getHasShownTips()) {
                            if (LanleDexBatterController.this.batterTip == null) {
                                LanleDexBatterController.this.batterTip = (CTip) ((CTip.CTipBuilder) new CTip.CTipBuilder().lifecycle(LanleDexBatterController.this.getFragment3()).setText("长按也可以触发连击哦").outsideTouchable(false).anchorView(LanleDexBatterController.this.batterBtn).yOffset(-50).delayDismiss(2000L)).build();
                            }
                            LanleDexBatterController.this.batterTip.show();
                            LanleDexBatterController.this.viewModel.markTipsShown();
                        }
                    }
                });
                this.batterView.startAnimation(animation);
                // Set when the animation starts rather than when it ends, so calls made during the
                // animation do not start it again.
                this.batterShowing = true;
            }
        }
        // Runs on every call, even when already showing, so batterRect and the exposure report
        // follow each show request.
        this.batterView.getGlobalVisibleRect(batterRect);
        LanleDexReporter.reportExposureBatter();
    }

    // Level one look: the static text image with the first text picture, the first button
    // background, and the svga_batter_one asset, set to play once when a send starts it.
    private void showStateOne() {
        UiTools.setViewVisibility(this.svgaBatterTxt, 8);
        UiTools.setViewVisibility(this.ivBatterTxt, 0);
        CCSVGAImageView sVGAImageView = this.svgaBatterTxt;
        if (sVGAImageView != null) {
            sVGAImageView.stopAnimation();
        }
        ImageView imageView = this.ivBatterBtn;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.gift_pic_quick_send_gift_batter_throb_btn_bg);
        }
        ImageView imageView2 = this.ivBatterTxt;
        if (imageView2 != null) {
            imageView2.setImageResource(R.drawable.gift_pic_quick_send_gift_batter_txt_one);
        }
        CCSVGAImageView sVGAImageView2 = this.svgaBatterBtn;
        if (sVGAImageView2 != null) {
            sVGAImageView2.setAssetsName("svga_batter_one.svga");
            this.svgaBatterBtn.setLoops(1);
            this.svgaBatterBtn.setCallback(this.svgaCallback);
        }
    }

    // The level three look swaps the static text for the animated svga_batter_baqi text, which
    // starts at once. It also loads the third button background and the one-loop button asset.
    private void showStateThree() {
        UiTools.setViewVisibility(this.svgaBatterTxt, 0);
        UiTools.setViewVisibility(this.ivBatterTxt, 8);
        CCSVGAImageView sVGAImageView = this.svgaBatterTxt;
        if (sVGAImageView != null) {
            sVGAImageView.setAssetsName("svga_batter_baqi.svga");
            this.svgaBatterTxt.startAnimation();
        }
        ImageView imageView = this.ivBatterBtn;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.gift_pic_quick_send_gift_batter_throb_btn_bg_3);
        }
        CCSVGAImageView sVGAImageView2 = this.svgaBatterBtn;
        if (sVGAImageView2 != null) {
            sVGAImageView2.setAssetsName("svga_batter_three.svga");
            this.svgaBatterBtn.setLoops(1);
            this.svgaBatterBtn.setCallback(this.svgaCallback);
        }
    }

    // Same as the level one look, but with the second background, the second text image and the
    // svga_batter_two asset.
    private void showStateTwo() {
        UiTools.setViewVisibility(this.svgaBatterTxt, 8);
        UiTools.setViewVisibility(this.ivBatterTxt, 0);
        CCSVGAImageView sVGAImageView = this.svgaBatterTxt;
        if (sVGAImageView != null) {
            sVGAImageView.stopAnimation();
        }
        ImageView imageView = this.ivBatterBtn;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.gift_pic_quick_send_gift_batter_throb_btn_bg_2);
        }
        ImageView imageView2 = this.ivBatterTxt;
        if (imageView2 != null) {
            imageView2.setImageResource(R.drawable.gift_pic_quick_send_gift_batter_txt_two);
        }
        CCSVGAImageView sVGAImageView2 = this.svgaBatterBtn;
        if (sVGAImageView2 != null) {
            sVGAImageView2.setAssetsName("svga_batter_two.svga");
            this.svgaBatterBtn.setLoops(1);
            this.svgaBatterBtn.setCallback(this.svgaCallback);
        }
    }

    // Removes each observer by instance, undoing observeViewModel for whichever view model is
    // current.
    private void removeObservers() {
        if (this.viewModel != null) {
            this.viewModel.getRunning().removeObserver(visibilityObserver);
            this.viewModel.getLevel().removeObserver(stateObserver);
            this.viewModel.getComboCount().removeObserver(numberObserver);
            this.viewModel.getProgressValue().removeObserver(progressObserver);
        }
    }

    // Teardown order: stop the package observer and the animations, detach batterView and then the
    // root layer from the decor view, and last release the bindings and observers.
    @Override
    public void onDestroy() {
        if (this.flagViewModel != null) {
            this.flagViewModel.getShowPackageLiveData().removeObserver(hideObserver);
        }
        cancelAnimations();
        RelativeLayout relativeLayout = this.rootLayout;
        if (relativeLayout != null) {
            ViewGroup viewGroup = this.batterView;
            if (viewGroup != null) {
                relativeLayout.removeView(viewGroup);
                this.batterView = null;
            }
            ((ViewGroup) this.rootLayout.getParent()).removeView(this.rootLayout);
        }
        // A second unbind throws IllegalStateException ("Bindings already cleared."). It is logged
        // here so super.onDestroy still runs, though removeObservers is skipped in that case.
        try {
            if (this.unbinder != null) {
                this.unbinder.unbind();
            }
            removeObservers();
        } catch (IllegalStateException e) {
            Logger.error(TAG, e.getMessage());
        }
        super.onDestroy();
    }

    // Shows the button only when a view model exists, it reports running, and the new value is
    // true; every other combination hides it.
    public void onBatterVisibilityChanged(boolean z) {
        GiftBatterViewModel batterViewModel = this.viewModel;
        if (batterViewModel == null || !batterViewModel.isRunning() || !z) {
            hideBatterView();
        } else {
            showBatterView();
        }
    }

    /**
     * Sets the batter up again, as on room resume, when quick send is switched on.
     */
    @Override
    public void refresh() {
        onRoomResume();
    }

    @Override
    public void onRoomResume() {
        Fragment fragment = getFragment3();
        if (fragment != null) {
            this.flagViewModel = ViewModelProviders.of(fragment).get(LanleDexEntranceViewModel.class);
            this.flagViewModel.getShowPackageLiveData().observe(fragment, hideObserver);
            setupBatter();
        }
    }

    // A true value hides the view (GONE) and its tip without changing batterShowing. A later false
    // therefore brings the view back (VISIBLE) only if it was showing before.
    @Override
    public void onVisibilityChanged(boolean z) {
        super.onVisibilityChanged(z);
        if (z) {
            UiTools.setViewVisibility(this.batterView, 8);
            CBaseTip cBaseTip = this.batterTip;
            if (cBaseTip != null) {
                cBaseTip.dismiss();
            }
        } else if (this.batterShowing) {
            UiTools.setViewVisibility(this.batterView, 0);
        }
    }

    // Each tap sends once. The id check matches the send button that the binding attaches this
    // handler to.
    @OnClick({5636})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_send) {
            sendBatterGift();
        }
    }

    // Any earlier repeat timer is disposed first, so two never run together. The interval has no
    // initial delay, so the first send happens at once. Holding for one second after the long
    // press fires sends at 0, 200, 400, 600, 800 and 1000 ms, which is six gifts.
    @OnLongClick({5636})
    public boolean onLongClick(View view) {
        RxUtils.disposeAll(this.batterTimerDisposable);
        this.batterTimerDisposable = Observable.interval(0L, 200L, TimeUnit.MILLISECONDS).compose(RxTransformers.getIoMainTransformer()).compose(bindToEnd2()).subscribe(l -> this.onBatterTick(l));
        // Returning true consumes the long press, so the platform does not deliver onClick on
        // release.
        return true;
    }

    // Returning false leaves the event unconsumed, so the view's own click and long-press
    // detection still runs.
    @OnTouch({5636})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 1 is MotionEvent.ACTION_UP and 3 is ACTION_CANCEL. Either one stops the repeated sends.
        if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            RxUtils.disposeAll(this.batterTimerDisposable);
        }
        return false;
    }
}
